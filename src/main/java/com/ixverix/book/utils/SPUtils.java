/*
 * Reads and writes string values in one private preferences file, "sp_utils", opened through the
 * application instance so that callers need no Context. Every caller shares the single instance.
 */
package com.ixverix.book.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixverix.book.YMApplication;

/**
 * String values in the "sp_utils" preferences; a missing key reads as "".
 */
public class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return YMApplication.getInstance().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp().getString(key, "");
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getString right after this already sees the new value.
     */
    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
