/*
 * Loads the bookshelf for its view and reacts to RxBus events. It registers on the bus when a view
 * is attached and unregisters on detach, so add, remove and progress events re-run queryBookShelf
 * only in between. queryBookShelf reads BookRepository on an io thread, keeps the collected books,
 * and hands them on the main thread to refreshBookShelf. Recommendations are added, from
 * getRecommend or a bus event, only to an empty shelf while the added flag is false.
 */
package com.ixverix.book.main.home.view.impl;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ixverix.book.YMApplication;
import com.ixverix.book.basemvp.IView;
import com.ixverix.book.basemvp.impl.BasePresenterImpl;
import com.ixverix.book.basemvp.observer.SimpleObserver;
import com.ixverix.book.main.home.view.IBookShelvesFragmentView;
import com.ixverix.book.main.home.view.IBookShelvesPresenter;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.readbook.BookShelUtils;
import com.ixverix.book.readbook.local.BookRepository;
import com.ixverix.book.utils.Constants;
import com.ixverix.book.utils.SharedPreferenceUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IBookShelvesPresenterImpl extends BasePresenterImpl<IBookShelvesFragmentView> implements IBookShelvesPresenter {

    @Override
    public void attachView(IView iView) {
        super.attachView(iView);
        RxBus.get().register(this);
    }

    @Override
    public void detachView() {
        RxBus.get().unregister(this);
    }

    @Override
    public void queryBookShelf(final boolean needRefresh) {
        // Only a user refresh shows the refresh state; event-driven reloads pass false.
        if (needRefresh) {
            mView.activityRefreshView();
        }
        Observable.create(new ObservableOnSubscribe<List<CollBookBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CollBookBean>> e) throws Exception {
                List<CollBookBean> collBookBeans = BookRepository.getInstance().getCollBooks();
                // A null repository result becomes an empty list, so the view is cleared instead
                // of left unchanged.
                if (collBookBeans == null) {
                    e.onNext(new ArrayList<CollBookBean>());
                } else {
                    List<CollBookBean> needcollBookBeans=new ArrayList<CollBookBean>();
                    for(int i=0;i<collBookBeans.size();i++){
                        if(collBookBeans.get(i).isColleced()){
                            needcollBookBeans.add(collBookBeans.get(i));
                        }
                    }
                    e.onNext(needcollBookBeans);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<List<CollBookBean>>() {

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<CollBookBean> list) {
                        // Errors are only printed, so refreshFinish runs only after a successful
                        // load.
                        if (list != null) {
                            mView.refreshBookShelf(list);
                            mView.refreshFinish();
                        }
                    }
                });
    }

    @Override
    public void getRecommend() {
        // The argument is not read; this runs the same checks as the rxbus_recommend_update event.
        onRecommendUpdate(1);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD,
            tags = {@Tag("rxbus_add_book"),
                    @Tag("rxbus_remove_book"),
                    @Tag("rxbus_update_book_progress")})
    public void hadddOrRemoveBook(CollBookBean collBookBean) {
        queryBookShelf(false);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD,
            tags = {@Tag("rxbus_recommend_update")})
    public void onRecommendUpdate(Integer normal) {
        boolean isAdded = (boolean) SharedPreferenceUtil.get(YMApplication.getInstance(), Constants.IS_ADDED, false);
        // Returns when the view has no list, the shelf holds books, or IS_ADDED is true; an empty
        // shelf with the flag false goes on.
        if(mView.getShelfData() == null || mView.getShelfData().size() > 0 || isAdded) {
            return;
        }
        // Gender defaults to 1 and selects which cached recommendation list is read.
        int gender = (int) SharedPreferenceUtil.get(mView.getContext(),Constants.SELECTED_GENDER, 1);
        List<CollBookBean> collBookBeans = BookShelUtils.getInstance().getCacheRecommedData(gender);
        if (collBookBeans != null) {
            //只添加两本推荐书籍
            if (collBookBeans.size() >= 2) {
                for (int i = 0; i < 2; i++) {
                    BookShelUtils.getInstance().addToBookShelfUtils(collBookBeans.get(i), null);
                }
            }
        }
    }
}
