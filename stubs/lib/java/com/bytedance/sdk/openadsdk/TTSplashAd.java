/*
 * A plain stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk), written for this app.
 * Ad services are not rebuilt: no network, no real ads; it only lets the app's ad code run.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A loaded splash ad: its view, and the listener told of what happens to it. */
public interface TTSplashAd {

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
