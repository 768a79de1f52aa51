package com.ixverix.book.presenter;

import com.ixverix.book.basemvp.IPresenter;

/**
 * Presenter contract for pager data, a first content page, the next page and setting the page
 * counter.
 */
public interface IBookStoreManPresenter extends IPresenter{

    void initVpdata();

    void initContentRvData();

    void getNextPageContent();

    void setCurrentPage(int currentPage);


}
