/*
 * View contract that supplies a gender value and receives book category data.
 */
package com.ixverix.book.view;

import com.ixverix.book.basemvp.IView;
import com.ixverix.book.model.BookCategoryBean;

public interface ICategoryVPView extends IView {

    void setFrData(BookCategoryBean entitie);

    int getGender();

}
