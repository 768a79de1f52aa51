/*
 * Empty presenter on the raw base presenter type; detaching does nothing.
 */
package com.ixverix.book.presenter.impl;

import com.ixverix.book.basemvp.impl.BasePresenterImpl;
import com.ixverix.book.presenter.IBookStorePresenter;

public class BookStoreFragmentPresenterImpl extends BasePresenterImpl implements IBookStorePresenter{

    @Override
    public void detachView() {

    }
}
