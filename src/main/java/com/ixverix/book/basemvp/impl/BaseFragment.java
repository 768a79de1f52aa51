package com.ixverix.book.basemvp.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixverix.book.basemvp.IPresenter;
import com.ixverix.book.basemvp.IView;

/**
 * Template base of the presenter-driven fragments. onCreateView creates the presenter and attaches
 * this view, keeps the root from createView in view, then calls initSDK, initData, bindView,
 * bindEvent and firstRequest in that order. Hooks a subclass does not override do nothing.
 */
public abstract class BaseFragment<T extends IPresenter> extends Fragment implements IView {
    protected View view;
    protected T mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPresenter = initInjector();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        view = createView(inflater, container);
        initSDK();
        initData();
        bindView();
        bindEvent();
        firstRequest();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * Returns the fragment's presenter, or null for a fragment without one.
     */
    protected abstract T initInjector();

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected void initSDK() {
    }

    protected void initData() {
    }

    protected void bindView() {
    }

    protected void bindEvent() {
    }

    protected void firstRequest() {
    }
}
