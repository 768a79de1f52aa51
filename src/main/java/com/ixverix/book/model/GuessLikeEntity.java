package com.ixverix.book.model;

/**
 * Response of novel/book-list/guess/c_id/{c_id}/page/{page}, the "guess you like" list.
 */
public class GuessLikeEntity extends BookPageEntity {
}
