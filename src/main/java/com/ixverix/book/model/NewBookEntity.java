package com.ixverix.book.model;

/**
 * Response of novel/book-list/new/c_id/{c_id}/page/{page}, the new books.
 */
public class NewBookEntity extends BookPageEntity {
}
