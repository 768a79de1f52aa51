package com.ixverix.book.presenter;

import com.ixverix.book.basemvp.IPresenter;

/**
 * Presenter contract to load rank groups and one page of a ranking by type.
 */
public interface IRankResenter extends IPresenter {
	void getRankGroup();

	void getRankData(int page,int type);
}
