package com.ixverix.book.model;

import io.reactivex.Single;

import rx.Observable;

/**
 * Network calls of the reader: one chapter's content, and a keyword search.
 */
public interface IReaderBookModel {

    Single<SingleChapterContent> getSingleBookChapters(int bookId, int cID);

    Observable<SearchBookEntity> searchBook(String keyWord, int page);
}
