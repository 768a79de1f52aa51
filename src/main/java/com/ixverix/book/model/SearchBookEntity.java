package com.ixverix.book.model;

/**
 * Response of novel/book-search/keyword/{keyword}/page/{page}.
 */
public class SearchBookEntity extends BookPageEntity {
}
