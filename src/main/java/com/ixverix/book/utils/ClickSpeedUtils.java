package com.ixverix.book.utils;

public class ClickSpeedUtils {
    private static long lastClickTime;

    /**
     * True when the previous click came less than interval milliseconds ago; every call counts
     * as a click.
     */
    public static boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }
}
