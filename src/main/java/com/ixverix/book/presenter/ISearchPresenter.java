package com.ixverix.book.presenter;

import com.ixverix.book.basemvp.IPresenter;
import com.ixverix.book.model.CollBookBean;

/**
 * Presenter contract for search: history upkeep, a query that can load more, adding results to the
 * shelf, plus flags and a resettable page counter.
 */
public interface ISearchPresenter extends IPresenter {
	void cleanSearchHistory();

	void insertSearchHistory();

	void querySearchHistory();

	void toSearchBooks(String query,Boolean isLoad);

	void addBookToShelf(final CollBookBean bean);

	Boolean getHasSearch();

	void setHasSearch(Boolean firstSearch);

	Boolean getInput();

	void setInput(Boolean input);

	void initPage();

	int getPage();
}
