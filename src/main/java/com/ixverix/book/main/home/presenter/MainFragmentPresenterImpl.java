/*
 * Presenter with no behavior; detachView is overridden to do nothing.
 */
package com.ixverix.book.main.home.presenter;

import com.ixverix.book.basemvp.impl.BasePresenterImpl;

public class MainFragmentPresenterImpl extends BasePresenterImpl {

    @Override
    public void detachView() {
    }
}
