/*
 * View contract that supplies a gender value, is initialised from rank group info and then
 * receives ranked book lists.
 */
package com.ixverix.book.view;

import com.ixverix.book.basemvp.IView;
import com.ixverix.book.model.RankGroupInfo;
import com.ixverix.book.model.RankListBookEntity;

public interface IRankView extends IView {

    int getGender();

    void onTypeListinit(RankGroupInfo entitie);

    void setListData(RankListBookEntity entitie);

}
