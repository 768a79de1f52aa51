package com.ixverix.book.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {
    /**
     * Formats a time in milliseconds with the given pattern, e.g. "yyyy-MM-dd' 'HH:mm:ss".
     */
    public static String dateConvert(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Removes spaces (full-width ones too), tabs and line breaks; null gives "".
     */
    public static String replaceBlank(String str) {
        return str == null ? "" : str.replaceAll("[\\s\\u3000]", "");
    }
}
