/*
 * Holds the string tags used to post and receive events on RxBus; a sender and its receivers must
 * use the same constant.
 */
package com.ixverix.book.readbook;

/**
 * BookShelUtils posts HAD_ADD_BOOK with the saved book as the event.
 */
public class RxBusTag {

    /**
     * 性别改变
     */
    public static final String GENDER_UPDATE = "rxbus_gender_update";

    /**
     * 推荐改变
     */
    public static final String ON_RECOMMEND_UPDATE = "rxbus_recommend_update";

    /**
     * 收藏成功
     */
    public static final String HAD_ADD_BOOK = "rxbus_add_book";

    /**
     * 移出书架
     */
    public static final String HAD_REMOVE_BOOK = "rxbus_remove_book";

    /**
     * 更新书架里的书籍进度
     */
    public static final String UPDATE_BOOK_PROGRESS = "rxbus_update_book_progress";

    /**
     * 登陆成功
     */
    public static final String LOGIN_SUCCESS = "rxbus_login_success";

}
