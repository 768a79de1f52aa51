/*
 * View contract for the bookstore home page, which supplies a gender value and receives banner,
 * recommendation and further book data, as well as a request to refresh its list.
 */
package com.ixverix.book.view;

import com.ixverix.book.basemvp.IView;
import com.ixverix.book.model.BannerEntity;
import com.ixverix.book.model.GuessLikeEntity;

public interface IBookStoreManView  extends IView{
    void setBannerData(BannerEntity entitie);

    int getGender();

    void setRecommondData(GuessLikeEntity entitie);

    void setMoreData(GuessLikeEntity entitie);

    void notifyRecyclerView();
}
