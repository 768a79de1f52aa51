/*
 * Loads a gendered bookstore page: a banner recommendation and a paged recommendation list, both
 * through the shared HttpMethods with the view's gender. currentPage starts at 1 and is the page
 * sent on each list request; it only moves inside success callbacks. initContentRvData feeds
 * setRecommondData and getNextPageContent feeds setMoreData, while setCurrentPage replaces the
 * counter before either. Errors and non-200 codes only show a toast.
 */
package com.ixverix.book.presenter.impl;

import android.util.Log;
import android.widget.Toast;

import com.ixverix.book.YMApplication;
import com.ixverix.book.basemvp.impl.BasePresenterImpl;
import com.ixverix.book.model.BannerEntity;
import com.ixverix.book.model.GuessLikeEntity;
import com.ixverix.book.network.HttpMethods;
import com.ixverix.book.presenter.IBookStoreManPresenter;
import com.ixverix.book.view.IBookStoreManView;

import rx.Subscriber;

public class BookManFragmentPresenterImpl extends BasePresenterImpl<IBookStoreManView> implements IBookStoreManPresenter {
    /**
     * Bumped by callbacks, never by the request, so two calls made before either answers both ask
     * for the same page.
     */
    private int currentPage = 1;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public void initVpdata() {

        Subscriber subscriber = new Subscriber<BannerEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(YMApplication.getInstance(), "获取推荐失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNext(BannerEntity entity) {
                // The code is unboxed, so a response without a code throws instead
                // of reaching the else branch.
                if (entity.getCode() == 200) {
                    mView.setBannerData(entity);
                } else {
                    Toast.makeText(YMApplication.getInstance(), "获取推荐失败 code=" + entity.getCode()+entity.getResult(), Toast.LENGTH_SHORT).show();
                }

            }
        };
        // The gender is read from the view when the request is sent, not when it answers.
        HttpMethods.getInstance().getBannerRecommend(subscriber, mView.getGender());
    }

    @Override
    public void initContentRvData() {
        Subscriber subscriber = new Subscriber<GuessLikeEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(YMApplication.getInstance(), "获取失败 ", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNext(GuessLikeEntity entity) {
                // Any 200 answer advances the page, even an empty one: page 1 succeeds,
                // currentPage becomes 2 before the view gets the items.
                if (entity.getCode() == 200) {
                    currentPage++;
                    mView.setRecommondData(entity);
                } else {
                    Toast.makeText(YMApplication.getInstance(), "获取失败 code=" + entity.getCode()+ entity.getResult(), Toast.LENGTH_SHORT).show();
                }

            }
        };

        Log.e("RRRRRR","initContentRvData gender == " + mView.getGender());
        HttpMethods.getInstance().getGuessLike(subscriber,getCurrentPage(),mView.getGender());

    }

    @Override
    public void getNextPageContent() {
        // getCurrentPage is read when the call is made, so the increment in the callback only
        // affects the next call.
        HttpMethods.getInstance().getGuessLike(new Subscriber<GuessLikeEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(YMApplication.getInstance(), "获取列表网络加载失败!", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNext(GuessLikeEntity entity) {
                if (entity.getCode() == 200) {
                    // only advance the page when this page returned items
                    if (entity.getResult().getData() != null && entity.getResult().getData().size() > 0) {
                        currentPage++;
                    }
                    // The view is fed even for an empty page; if page 3 comes back empty,
                    // currentPage stays 3 and the next call asks for page 3 again.
                    mView.setMoreData(entity);
                } else {
                    Toast.makeText(YMApplication.getInstance(), "加载失败 code=" + entity.getCode()+entity.getResult(), Toast.LENGTH_SHORT).show();
                }
            }
        },getCurrentPage(),mView.getGender());


    }




    @Override
    public void detachView() {

    }
}
