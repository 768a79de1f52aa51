package com.ixverix.book.readbook;

import com.ixverix.book.basemvp.IView;
import com.ixverix.book.basemvp.impl.BasePresenterImpl;

/**
 * Base of the reader's presenter; a subclass cancels its running requests in detachView and calls
 * super.
 */
public abstract class RxPresenter<T extends IView> extends BasePresenterImpl<T> {
}
