/*
 * Callbacks that BookStoreManAdapter passes to its view holders: banner taps, item clicks, layout
 * clicks carrying a book, and content changes carrying a position and a string id.
 */
package com.ixverix.book.view;

import android.view.View;

import com.ixverix.book.model.BannerEntity;
import com.ixverix.book.model.CollBookBean;

public interface OnBStoreAdapterClickListerner {
    void onBannerClickListner(BannerEntity.Result.Banners entitie);

    void onItemClickListener(View view);

    void onLayoutClickListener(View view, CollBookBean collBookBean);

    void onContentChangeClickListener(int contentPosition, String ckhId);
}
