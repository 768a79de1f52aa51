/*
 * Loads rank groups and one page of ranked books for the view's gender through the shared
 * HttpMethods, passing 200 answers to onTypeListinit or setListData. Failures and other codes are
 * only logged, so the user sees no message and the view keeps its old data. No page state is held:
 * the caller supplies page and type on every call.
 */
package com.ixverix.book.presenter.impl;

import android.util.Log;

import com.ixverix.book.basemvp.impl.BasePresenterImpl;
import com.ixverix.book.model.RankGroupInfo;
import com.ixverix.book.model.RankListBookEntity;
import com.ixverix.book.network.HttpMethods;
import com.ixverix.book.presenter.IRankResenter;
import com.ixverix.book.view.IRankView;

import rx.Subscriber;

public class RankPresenterImpl extends BasePresenterImpl<IRankView> implements IRankResenter {

	@Override
	public void getRankGroup() {
		Subscriber subscriber = new Subscriber<RankGroupInfo>() {


			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				Log.e("RRRRRR", "getRankGroup ==onError" + e.toString() );

			}

			@Override
			public void onNext(RankGroupInfo info) {
				if (info.getCode() == 200) {
					mView.onTypeListinit(info);
					Log.e("RRRRRR", "getRankGroup ==" );
				} else {
					Log.e("RRRRRR", "getRankGroup ==" + info.getCode() + "   " + info.getMessage());
				}
			}
		};

		HttpMethods.getInstance().getRankGroupData(subscriber, mView.getGender());
	}

	@Override
	public void getRankData(int page,int type) {
		Log.e("RRRRRR", "page == " + page);
		Subscriber subscriber = new Subscriber<RankListBookEntity>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				Log.e("RRRRRR", "getRankData ==onError" + e.toString() );

			}

			@Override
			public void onNext(RankListBookEntity entity) {
				// Only a 200 code reaches the view; the message is logged only when the code is
				// something else.
				if (entity.getCode() == 200){
					mView.setListData(entity);
					Log.e("RRRRRR", "getRankData ==" );

				}else {
					Log.e("RRRRRR", "getRankData ==" + entity.getCode() + "   " + entity.getMessage());

				}

			}
		};
		// page and type go straight to the request; nothing here checks their range.
		HttpMethods.getInstance().getRankCategoryGroup(subscriber,page,type,mView.getGender());

	}

	@Override
	public void detachView() {

	}
}
