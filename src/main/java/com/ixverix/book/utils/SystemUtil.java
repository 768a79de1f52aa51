/*
 * Gathers app and device details as plain strings. The version name and code come from the package
 * manager, the model, OS release and brand from Build, and the package name and channel from the
 * application instance.
 */
package com.ixverix.book.utils;

import android.content.pm.PackageManager;
import android.os.Build;

import com.ixverix.book.YMApplication;

/**
 * App and device details sent in the request headers and handed to the web pages.
 */
public class SystemUtil {
    /**
     * Gives an empty string instead of throwing when the package info cannot be read.
     */
    public static String getVersionName() {
        YMApplication app = YMApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The version code as text.
     */
    public static String getVersion() {
        // Delegates to PackageAndDeviceUtils, so an unreadable package gives "0".
        return String.valueOf(PackageAndDeviceUtils.getVersionCode());
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getPckName() {
        return YMApplication.getInstance().getPackageName();
    }

    public static String getChannel() {
        return YMApplication.getInstance().getAppChannel();
    }
}
