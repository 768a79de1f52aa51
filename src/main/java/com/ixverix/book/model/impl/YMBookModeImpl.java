/*
 * Forwards chapter requests to a fresh ReadBookModelImpl; the private constructor means instances
 * come only from getInstance, which builds a new one on every call.
 */
package com.ixverix.book.model.impl;

import com.ixverix.book.model.SingleChapterContent;
import com.ixverix.book.model.net.MBaseModelImpl;

import io.reactivex.Single;

public class YMBookModeImpl extends MBaseModelImpl {

    public static final String TAG = "https://app.novelreader.example";


    public static YMBookModeImpl getInstance() {
        return new YMBookModeImpl();
    }

    private YMBookModeImpl() {

    }

    public Single<SingleChapterContent> getSingleBookChapters(int bookId, int cId) {
        // Each call makes a new ReadBookModelImpl, and with it a new Retrofit and a new header
        // snapshot.
        return ReadBookModelImpl.getInstance().getSingleBookChapters(bookId, cId);
    }

}
