package com.ixverix.book.presenter;

import com.ixverix.book.basemvp.IPresenter;
import com.ixverix.book.model.CollBookBean;

import java.util.List;

/**
 * Presenter contract that returns a list of history books and adds one to the shelf.
 */
public interface IBookHistoryPresenter extends IPresenter {
	List<CollBookBean> getHistoryBook();

	void addToShelf(CollBookBean coll);
}
