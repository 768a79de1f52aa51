/*
 * View contract exposing the current category and count as integers.
 */
package com.ixverix.book.main.home.view;

import com.ixverix.book.basemvp.IView;

public interface SubCategoryView extends IView {
    int getCurrentCategory();

    int getCurrentCount();
}
