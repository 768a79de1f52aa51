package com.ixverix.book.presenter;

import com.ixverix.book.basemvp.IPresenter;

/**
 * Presenter contract for paged loading: a first fetch, page setting and fetching more.
 */
public interface IBookNewPresenter extends IPresenter {
    void getNewBook();
    void setCurrentPage(int page);

    void getMoreData();



}
