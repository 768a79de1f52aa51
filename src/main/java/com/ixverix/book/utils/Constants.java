package com.ixverix.book.utils;

/**
 * Preference keys and the WeChat app id.
 */
public class Constants {
    /**
     * The chosen reading channel: 0 none yet, 1 male, 2 female.
     */
    public static final String SELECTED_GENDER = "selected_gender";
    /**
     * True once a book was put on the shelf, so the empty shelf is seeded only once.
     */
    public static final String IS_ADDED = "is_added";
    /**
     * The app id registered with WeChat.
     */
    public static final String WX_KEY = "wx0000000000000000";
}
