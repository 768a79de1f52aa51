package com.ixverix.book.readbook.view;

/**
 * One entry of the reader's chapter list: the book it belongs to, its title and the server's
 * chapter id.
 */
public class TxtChapter {

    public String bookId;
    public String title;
    public int chapterId;

    public String getBookId() {
        return bookId;
    }

    public String getTitle() {
        return title;
    }

    public int getChapterId() {
        return chapterId;
    }
}
