/*
 * Loads a sub-category book list page by page for the attached view. The gender is fixed when the
 * presenter is built, while the top and mid category ids are set from outside before a load.
 * getBookList sends these ids and the current page to HttpMethods. On a 200 reply it either
 * replaces or extends the view's list, then moves on to the next page.
 */
package com.ixverix.book.presenter.impl;

import android.util.Log;
import android.widget.Toast;

import com.ixverix.book.basemvp.impl.BasePresenterImpl;
import com.ixverix.book.model.SubCategoryBookEntity;
import com.ixverix.book.network.HttpMethods;
import com.ixverix.book.presenter.ISubBookCategoryPresenter;
import com.ixverix.book.view.ISubcategoryView;

import rx.Subscriber;

public class SubBookCategoryPresneteImpl extends BasePresenterImpl<ISubcategoryView> implements ISubBookCategoryPresenter {

    /**
     * Both category ids stay 0 until their setters are called, and that 0 is sent in the request
     * as it is.
     */
    private int topCategory = 0;
    private int midCategory = 0;
    private int gender = 1;

    /**
     * Next page to request: it starts at 1, a refresh resets it, and only a 200 reply advances it.
     */
    private int currentPage = 1;


    public SubBookCategoryPresneteImpl(int gender) {
        this.gender = gender;
    }

    @Override
    public void setTopCategory(int topCategory) {
        this.topCategory = topCategory;
    }

    @Override
    public void setMidCategory(int midCategory) {
        this.midCategory = midCategory;
    }

    @Override
    public int getTopCategory() {
        return topCategory;
    }

    @Override
    public int getMidCategory() {
        return midCategory;
    }

    @Override
    public void getBookList(final boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
        }
        Subscriber subscriber = new Subscriber<SubCategoryBookEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request is only logged; the view gets no call and the page is not
                // changed.
                Log.e("RRRRRR","getBookList onError ==="+e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(SubCategoryBookEntity entity) {
                // A non-200 code shows a toast and leaves currentPage as it is, so the next load
                // asks for the same page again.
                if (entity.getCode()==200){
                    if (isRefresh){
                        mView.refreshList(entity.getResult().getData());
                    }else {
                        mView.addDataList(entity.getResult().getData());
                    }
                    currentPage ++;
                }else {
                    Toast.makeText(mView.getContext(),"获取出错!",Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpMethods httpMethods = new HttpMethods();
        httpMethods.getSubCategoryBookList(subscriber,gender,topCategory,midCategory,1,currentPage);
        Log.e("RRRRRR","gender = "+gender+" topCategory="+topCategory+" midCategory"+midCategory+" currentPage="+currentPage);
    }

    @Override
    public void detachView() {

    }
}
