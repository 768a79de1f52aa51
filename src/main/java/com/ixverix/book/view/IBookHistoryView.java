/*
 * View type for reading history that adds no methods beyond IView.
 */
package com.ixverix.book.view;

import com.ixverix.book.basemvp.IView;

public interface IBookHistoryView extends IView {
}
