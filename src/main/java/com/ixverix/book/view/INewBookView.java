/*
 * View contract that supplies a gender value and receives a first page of new-book data and then
 * further pages.
 */
package com.ixverix.book.view;

import com.ixverix.book.basemvp.IView;
import com.ixverix.book.model.NewBookEntity;

public interface INewBookView extends IView {

    int getGender();

    void setNewBookData(NewBookEntity entitie);

    void setMoreData(NewBookEntity entitie);

}
