/*
 * View callbacks for a book detail screen: prefill, detail refresh and bookshelf error.
 */
package com.ixverix.book.view;

import com.ixverix.book.basemvp.IView;

/**
 * 小说详细信息
 */
public interface IBookDetailView extends IView {

    void preFillData();

    void updateBookDetail();

    void getBookShelfError();
}
