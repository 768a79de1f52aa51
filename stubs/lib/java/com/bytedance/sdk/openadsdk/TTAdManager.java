/*
 * A plain stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk), written for this app.
 * Ad services are not rebuilt: no network, no real ads; it only lets the app's ad code run.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** The SDK's entry, from TTAdSdk.getAdManager(). */
public interface TTAdManager {

    TTAdNative createAdNative(Context context);
}
