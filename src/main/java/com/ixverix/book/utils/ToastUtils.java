package com.ixverix.book.utils;

import android.widget.Toast;

import com.ixverix.book.YMApplication;

public class ToastUtils {
    /**
     * A short toast on the application context, so it outlives a closing screen.
     */
    public static void showNormal(String msg) {
        Toast.makeText(YMApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
