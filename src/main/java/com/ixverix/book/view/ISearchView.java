package com.ixverix.book.view;

import com.ixverix.book.basemvp.IView;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.model.SearchHistoryBean;

import java.util.List;

/**
 * Search view: shows the history tags, the first page of a search and the pages that follow.
 */
public interface ISearchView extends IView {

    void showSearchHistory(List<SearchHistoryBean> history);

    void refreshSearchBook(List<CollBookBean> books);

    void loadMoreSearchBook(List<CollBookBean> books);
}
