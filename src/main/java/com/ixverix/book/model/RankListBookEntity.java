package com.ixverix.book.model;

/**
 * Response of novel/book-list/rank/c_id/{c_id}/type/{type}/page/{page}, one rank type.
 */
public class RankListBookEntity extends BookPageEntity {
}
