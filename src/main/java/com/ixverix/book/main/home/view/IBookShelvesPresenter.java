/*
 * Presenter contract: reload the bookshelf and add recommended books.
 */
package com.ixverix.book.main.home.view;

import com.ixverix.book.basemvp.IPresenter;

public interface IBookShelvesPresenter extends IPresenter {

    void queryBookShelf(boolean pullout);

    void getRecommend();

}
