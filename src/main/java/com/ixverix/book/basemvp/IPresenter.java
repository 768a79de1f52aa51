package com.ixverix.book.basemvp;

/**
 * A presenter is attached to its view when the screen is built and detached when it goes away.
 */
public interface IPresenter {
    void attachView(IView iView);

    void detachView();
}
