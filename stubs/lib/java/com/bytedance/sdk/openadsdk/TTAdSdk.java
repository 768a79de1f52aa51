/*
 * A plain stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk), written for this app.
 * Ad services are not rebuilt: no network, no real ads; it only lets the app's ad code run.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Set-up and entry point: init once with the app's config, then getAdManager(). */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(final Context context) {
            return new TTAdNative() {
                @Override
                public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
                    // Answers at once, on the main thread, with the placeholder splash.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSplashAdLoad(new PlaceholderSplashAd(context));
                        }
                    });
                }
            };
        }
    };

    private TTAdSdk() {
    }

    /** Nothing to register: the stand-in reaches no ad service. */
    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
