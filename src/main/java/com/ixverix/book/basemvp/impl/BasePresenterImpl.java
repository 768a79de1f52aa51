package com.ixverix.book.basemvp.impl;

import com.ixverix.book.basemvp.IPresenter;
import com.ixverix.book.basemvp.IView;

/**
 * Keeps the attached view as mView, typed as the view interface the presenter drives.
 */
public abstract class BasePresenterImpl<T extends IView> implements IPresenter {
    protected T mView;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(IView iView) {
        mView = (T) iView;
    }

    /**
     * Subclasses release what they hold. mView stays set, so a reply that arrives late does not
     * meet a null view.
     */
    @Override
    public void detachView() {
    }
}
