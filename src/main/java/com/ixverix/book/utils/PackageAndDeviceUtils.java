package com.ixverix.book.utils;

import android.content.pm.PackageManager;

import com.ixverix.book.YMApplication;

public class PackageAndDeviceUtils {
    /**
     * The app's version code, or 0 when the package info cannot be read.
     */
    public static int getVersionCode() {
        YMApplication app = YMApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
