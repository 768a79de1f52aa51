/*
 * A plain stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk), written for this app.
 * Ad services are not rebuilt: no network, no real ads; it only lets the app's ad code run.
 */
package com.bytedance.sdk.openadsdk;

/** What an ad request asks for: the ad position's code id and the accepted view size. */
public class AdSlot {
    private String codeId;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewAcceptedWidth = width;
            slot.expressViewAcceptedHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
