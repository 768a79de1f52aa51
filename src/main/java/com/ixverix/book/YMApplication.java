package com.ixverix.book;

import android.app.Application;

/**
 * The Application named in the manifest. It keeps itself as the app-wide context that utilities
 * and toasts use.
 */
public class YMApplication extends Application {
    /**
     * The distribution channel sent in the request headers and shown on the about page.
     */
    private static final String APP_CHANNEL = "official";

    private static YMApplication instance;

    public static YMApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public String getAppChannel() {
        return APP_CHANNEL;
    }
}
