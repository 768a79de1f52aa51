package com.ixverix.book.presenter;

import com.ixverix.book.basemvp.IPresenter;

/**
 * Presenter contract that adds nothing to the base presenter.
 */
public interface IBookStorePresenter extends IPresenter {
}
