package com.ixverix.book.presenter;

import com.ixverix.book.basemvp.IPresenter;
import com.ixverix.book.model.BookShelfBean;
import com.ixverix.book.model.CollBookBean;

/**
 * Presenter contract that reports, adds and removes shelf membership, loads shelf info and exposes
 * the shelf entry, an origin code and a book.
 */
public interface IBookDetailPresenter extends IPresenter {
    Boolean getInBookShelf();

    void addToBookShelf();

    void removeFromBookShelf();

    void getBookShelfInfo();

    BookShelfBean getBookShelf();

    int getFrom();

    CollBookBean getSearchBook();
}
