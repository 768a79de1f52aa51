/*
 * A plain stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk), written for this app.
 * Ad services are not rebuilt: no network, no real ads; it only lets the app's ad code run.
 */
package com.bytedance.sdk.openadsdk;

/** The app's registration with the ad service, given to TTAdSdk.init. */
public class TTAdConfig {
    private String appId;
    private String appName;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
