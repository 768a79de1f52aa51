/*
 * Female book-store channel: BookManFragment with getGender returning BOOK_WOMAN.
 */
package com.ixverix.book.main.shop.view;

public class BookWomanFragment extends BookManFragment{


    @Override
    public int getGender() {
        return BOOK_WOMAN;
    }


}
