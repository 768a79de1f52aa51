package com.ixverix.book.basemvp.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An RxJava 2 observer that leaves onSubscribe and onComplete empty.
 */
public abstract class SimpleObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
