/*
 * Pages through new-book listings for the view's gender via the shared HttpMethods. getNewBook and
 * getMoreData send the same request with currentPage and differ only in the view method they feed,
 * setNewBookData or setMoreData. Each 200 answer advances currentPage, empty or not; errors and
 * other codes show the same toast.
 */
package com.ixverix.book.presenter.impl;

import android.widget.Toast;

import com.ixverix.book.YMApplication;
import com.ixverix.book.basemvp.impl.BasePresenterImpl;
import com.ixverix.book.model.NewBookEntity;
import com.ixverix.book.network.HttpMethods;
import com.ixverix.book.presenter.IBookNewPresenter;
import com.ixverix.book.view.INewBookView;

import rx.Subscriber;

public class BookNewPresenterImpl extends BasePresenterImpl<INewBookView> implements IBookNewPresenter {
    /**
     * Page sent by the next request; starts at 1. To reload from the top, setCurrentPage(1) must
     * come first, or getNewBook fetches the page after the last loaded one, e.g. 3 after two
     * successes.
     */
    private int currentPage = 1;

    @Override
    public void getNewBook() {
        Subscriber subscriber = new Subscriber<NewBookEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(YMApplication.getInstance(), "获取出错", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(NewBookEntity entity) {
                if (entity.getCode() == 200) {
                    currentPage++;
                    mView.setNewBookData(entity);
                } else {
                    Toast.makeText(YMApplication.getInstance(), "获取出错", Toast.LENGTH_SHORT).show();

                }
            }
        };
        HttpMethods.getInstance().getNewBook(subscriber, currentPage, mView.getGender());
    }

    @Override
    public void setCurrentPage(int page) {
        currentPage = page;
    }

    @Override
    public void getMoreData() {
        Subscriber subscriber = new Subscriber<NewBookEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(YMApplication.getInstance(), "获取出错", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(NewBookEntity entity) {
                if (entity.getCode() == 200) {
                    currentPage++;
                    mView.setMoreData(entity);
                } else {
                    Toast.makeText(YMApplication.getInstance(), "获取出错", Toast.LENGTH_SHORT).show();

                }
            }
        };
        HttpMethods.getInstance().getNewBook(subscriber, currentPage, mView.getGender());

    }

    @Override
    public void detachView() {

    }
}
