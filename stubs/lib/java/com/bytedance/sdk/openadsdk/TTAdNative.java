/*
 * A plain stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk), written for this app.
 * Ad services are not rebuilt: no network, no real ads; it only lets the app's ad code run.
 */
package com.bytedance.sdk.openadsdk;

/** Loads ads for one context. */
public interface TTAdNative {

    /** Answers on the main thread through listener; timeout is in milliseconds. */
    void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout);

    interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
