/*
 * View contract for the bookshelf: callbacks to refresh the list, report the end of a refresh or
 * an error, and read the current shelf.
 */
package com.ixverix.book.main.home.view;

import com.ixverix.book.basemvp.IView;
import com.ixverix.book.model.CollBookBean;

import java.util.List;

public interface IBookShelvesFragmentView extends IView {

    void activityRefreshView();

    void refreshFinish();

    void refreshError(String s);

    void refreshBookShelf(List<CollBookBean> list);

    List<CollBookBean> getShelfData();
}
