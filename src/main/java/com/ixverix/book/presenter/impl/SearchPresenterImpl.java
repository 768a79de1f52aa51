package com.ixverix.book.presenter.impl;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixverix.book.YMApplication;
import com.ixverix.book.basemvp.impl.BasePresenterImpl;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.model.SearchBookEntity;
import com.ixverix.book.model.SearchHistoryBean;
import com.ixverix.book.network.HttpMethods;
import com.ixverix.book.presenter.ISearchPresenter;
import com.ixverix.book.readbook.BookShelUtils;
import com.ixverix.book.utils.SharedPreferenceUtil;
import com.ixverix.book.utils.ToastUtils;
import com.ixverix.book.view.ISearchView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Pages a keyword search and keeps the search history in the app preferences. page is the next
 * page to request; a new search starts again at 1.
 */
public class SearchPresenterImpl extends BasePresenterImpl<ISearchView> implements ISearchPresenter {
    private static final String SEARCH_HISTORY = "search_history";

    private int page = 1;
    private Boolean hasSearch = false;
    private Boolean input = false;
    /** The keyword of the search shown, which load-more continues. */
    private String keyword;
    private Subscriber<SearchBookEntity> subscriber;
    private boolean loading;
    /** False once a page came back empty: the search shown has no more pages. */
    private boolean hasMore;

    @Override
    public void cleanSearchHistory() {
        saveHistory(new ArrayList<SearchHistoryBean>());
        querySearchHistory();
    }

    /**
     * Puts the current keyword first, dropping its older entry.
     */
    @Override
    public void insertSearchHistory() {
        List<SearchHistoryBean> history = readHistory();
        for (int i = history.size() - 1; i >= 0; i--) {
            if (keyword.equals(history.get(i).getContent())) {
                history.remove(i);
            }
        }
        history.add(0, new SearchHistoryBean(keyword));
        saveHistory(history);
        querySearchHistory();
    }

    @Override
    public void querySearchHistory() {
        mView.showSearchHistory(readHistory());
    }

    /**
     * isLoad false: a new search of query from page 1, whose answer replaces the results; an
     * empty query is refused with a toast. isLoad true: the next page of the search shown, once
     * the previous answer is in and until a page comes back empty.
     */
    @Override
    public void toSearchBooks(String query, Boolean isLoad) {
        if (!isLoad) {
            if (query == null || query.trim().length() == 0) {
                ToastUtils.showNormal("请输入搜索内容");
                return;
            }
            keyword = query.trim();
            hasMore = true;
            initPage();
            insertSearchHistory();
        } else if (loading || !hasMore) {
            return;
        }
        // An answer still out for an earlier search is dropped.
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        final int requested = page;
        loading = true;
        subscriber = new Subscriber<SearchBookEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loading = false;
            }

            @Override
            public void onNext(SearchBookEntity entity) {
                loading = false;
                if (entity.getCode() == 200) {
                    List<CollBookBean> books = entity.getResult().getData();
                    if (requested == 1) {
                        hasSearch = true;
                        mView.refreshSearchBook(books);
                    } else {
                        mView.loadMoreSearchBook(books);
                    }
                    page = requested + 1;
                    hasMore = books != null && books.size() > 0;
                } else {
                    Toast.makeText(YMApplication.getInstance(), "获取出错", Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpMethods.getInstance().searchBook(subscriber, keyword, requested);
    }

    @Override
    public void addBookToShelf(final CollBookBean bean) {
        BookShelUtils.getInstance().addToBookShelfUtils(bean, mView);
    }

    @Override
    public Boolean getHasSearch() {
        return hasSearch;
    }

    @Override
    public void setHasSearch(Boolean firstSearch) {
        hasSearch = firstSearch;
    }

    @Override
    public Boolean getInput() {
        return input;
    }

    @Override
    public void setInput(Boolean input) {
        this.input = input;
    }

    @Override
    public void initPage() {
        page = 1;
    }

    @Override
    public int getPage() {
        return page;
    }

    private List<SearchHistoryBean> readHistory() {
        String json = (String) SharedPreferenceUtil.get(YMApplication.getInstance(), SEARCH_HISTORY, "");
        List<SearchHistoryBean> history = new Gson().fromJson(json, new TypeToken<List<SearchHistoryBean>>() {
        }.getType());
        return history == null ? new ArrayList<SearchHistoryBean>() : history;
    }

    private void saveHistory(List<SearchHistoryBean> history) {
        SharedPreferenceUtil.put(YMApplication.getInstance(), SEARCH_HISTORY, new Gson().toJson(history));
    }

    @Override
    public void detachView() {
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
    }
}
