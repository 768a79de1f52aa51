/*
 * View contract that receives book lists, which it either appends to the shown list or uses to
 * replace it.
 */
package com.ixverix.book.view;

import com.ixverix.book.basemvp.IView;
import com.ixverix.book.model.CollBookBean;

import java.util.List;

public interface ISubcategoryView extends IView {

    void addDataList(List<CollBookBean> collBookListBeans);

    void refreshList(List<CollBookBean> collBookListBeans);
}
