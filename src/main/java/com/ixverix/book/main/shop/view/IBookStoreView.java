package com.ixverix.book.main.shop.view;

import com.ixverix.book.basemvp.IView;

/**
 * 书城fragment 的view
 */
public interface IBookStoreView extends IView {


}
