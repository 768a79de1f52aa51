package com.ixverix.book.model;

import java.util.List;

/**
 * Response of novel/chapter-list/{book_id}: the book's chapters in reading order.
 */
public class ChapterListBean extends BaseResposeBean {

    private List<ChapterContent> result;

    public List<ChapterContent> getResult() {
        return result;
    }

    public void setResult(List<ChapterContent> result) {
        this.result = result;
    }
}
