package com.ixverix.book.model;

import java.io.Serializable;

/**
 * Shelf entry type returned by IBookDetailPresenter.getBookShelf. No caller reads a member of it;
 * the shelf itself is kept as CollBookBean rows.
 */
public class BookShelfBean implements Serializable {
}
