/*
 * Fetches book category data over the network and hands it to the attached view. getCategoryVPdata
 * builds a subscriber and passes it to a freshly made HttpMethods; a response code of 200 is the
 * only case that reaches the view, through setFrData, while any other code or an error shows the
 * same short toast.
 */
package com.ixverix.book.presenter.impl;

import android.util.Log;
import android.widget.Toast;

import com.ixverix.book.YMApplication;
import com.ixverix.book.basemvp.impl.BasePresenterImpl;
import com.ixverix.book.model.BookCategoryBean;
import com.ixverix.book.network.HttpMethods;
import com.ixverix.book.presenter.ICategoryPresenter;
import com.ixverix.book.view.ICategoryVPView;

import rx.Subscriber;

public class BookCategoryPresenterImpl extends BasePresenterImpl<ICategoryVPView> implements ICategoryPresenter {


	@Override
	public void getCategoryVPdata() {
		Subscriber subscriber = new Subscriber<BookCategoryBean>() {



			@Override
			public void onCompleted() {

			}
			@Override
			public void onError(Throwable e) {
				// The view gets no callback, so it keeps whatever it last showed; the failure is
				// told as for a non-200 code.
				Log.e("RRRRRR", "onError == ");
				e.printStackTrace();
				Toast.makeText(YMApplication.getInstance(), "获取分类失败!", Toast.LENGTH_SHORT).show();
			}


			@Override
			public void onNext(BookCategoryBean bean) {
				// The view must already be attached when the answer arrives, because mView is read
				// here without a check.
				if (bean.getCode() == 200){
					mView.setFrData(bean);
					Log.e("RRRRRR", "BookCategoryBean == " + 200);
				}else {
					Toast.makeText(YMApplication.getInstance(), "获取分类失败!", Toast.LENGTH_SHORT).show();
				}

			}
		};
		new HttpMethods().getBookCategory(subscriber);

	}

	@Override
	public void detachView() {

	}


}
