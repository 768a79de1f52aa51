package com.ixverix.book.presenter;

import com.ixverix.book.basemvp.IPresenter;

/**
 * Presenter contract with one action that loads category pager data.
 */
public interface ICategoryPresenter extends IPresenter {
	void getCategoryVPdata();
}
