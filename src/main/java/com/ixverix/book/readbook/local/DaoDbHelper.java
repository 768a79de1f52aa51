/*
 * Holds the one greenDAO session that BookRepository and ReadActivity share. It is created lazily,
 * on first use, from the application instance, and guarded by double-checked locking on a volatile
 * field. Every caller therefore sees the same writable database named by DB_NAME.
 */
package com.ixverix.book.readbook.local;

import com.ixverix.book.YMApplication;
import com.ixverix.book.model.gen.DaoMaster;
import com.ixverix.book.model.gen.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's greenDAO database once, on the application context, and hands out its session.
 */
public class DaoDbHelper {

    private static final String DB_NAME = "ixverix_book.db";

    private static volatile DaoDbHelper sInstance;

    private final DaoSession mSession;

    private DaoDbHelper() {
        Database db = new DaoMaster.DevOpenHelper(YMApplication.getInstance(), DB_NAME).getWritableDb();
        mSession = new DaoMaster(db).newSession();
    }

    public static DaoDbHelper getInstance() {
        if (sInstance == null) {
            synchronized (DaoDbHelper.class) {
                if (sInstance == null) {
                    sInstance = new DaoDbHelper();
                }
            }
        }
        return sInstance;
    }

    public DaoSession getSession() {
        return mSession;
    }
}
