/*
 * Keeps one lazily created BookModelImpl, built under a class-level lock on the first getInstance
 * call and returned to every later caller.
 */
package com.ixverix.book.model.impl;

import com.ixverix.book.model.SingleChapterContent;

import io.reactivex.Single;

public class BookModelImpl {

    private static BookModelImpl bookModel;

    public static BookModelImpl getInstance() {
        if (bookModel == null) {
            synchronized (BookModelImpl.class) {
                // Rechecked inside the lock so that two threads which both saw null still build
                // only one instance.
                if (bookModel == null) {
                    bookModel = new BookModelImpl();
                }
            }
        }
        return bookModel;
    }

    public Single<SingleChapterContent> getChapterInfo(String path) {
            return null;
    }

}
