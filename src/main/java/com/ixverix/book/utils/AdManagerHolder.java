package com.ixverix.book.utils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixverix.book.R;
import com.ixverix.book.YMApplication;

/**
 * Holds the ad SDK: get() sets it up with this app's registration on first use and returns its
 * manager.
 */
public class AdManagerHolder {
    private static final String APP_ID = "YOUR_APP_ID";

    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            TTAdSdk.init(YMApplication.getInstance(), new TTAdConfig.Builder()
                    .appId(APP_ID)
                    .appName(YMApplication.getInstance().getString(R.string.app_name))
                    .build());
            sInit = true;
        }
        return TTAdSdk.getAdManager();
    }
}
