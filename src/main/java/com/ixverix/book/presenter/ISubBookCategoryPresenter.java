package com.ixverix.book.presenter;

import com.ixverix.book.basemvp.IPresenter;

/**
 * Presenter contract that loads a book list, with a refresh flag, filtered by top and mid category
 * values it holds.
 */
public interface ISubBookCategoryPresenter extends IPresenter {
    void getBookList(boolean isRefresh);

    int getTopCategory();

    int getMidCategory();

    void setTopCategory(int topCategory);

    void setMidCategory(int midCategory);


}
