/*
 * Presenter contract with three no-argument loading actions, none returning a value.
 */
package com.ixverix.book.presenter;

import com.ixverix.book.basemvp.IPresenter;

public interface BookStoreManPresenter extends IPresenter {
    public void getBookVpData();

    void initManData();

    void initWomanData();


}
