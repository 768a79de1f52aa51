package com.ixverix.book.basemvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Template base of the presenter-driven screens. onCreate creates the presenter and attaches this
 * view, then calls onCreateActivity, initData, bindView, bindEvent and firstRequest in that order.
 * Hooks a subclass does not override do nothing.
 */
public abstract class MBaseActivity<T extends IPresenter> extends AppCompatActivity implements IView {
    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initInjector();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        onCreateActivity();
        initData();
        bindView();
        bindEvent();
        firstRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * Returns the screen's presenter, or null for a screen without one.
     */
    protected abstract T initInjector();

    /**
     * Sets the content view.
     */
    protected abstract void onCreateActivity();

    protected void initData() {
    }

    protected void bindView() {
    }

    protected void bindEvent() {
    }

    protected void firstRequest() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void startActivityByAnim(Intent intent, int enterAnim, int exitAnim) {
        startActivity(intent);
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Full screen, for a splash page; call before setContentView.
     */
    public void setupWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
