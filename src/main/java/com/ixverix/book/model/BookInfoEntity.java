package com.ixverix.book.model;

/**
 * Response of novel/book-info/{book_id}: the full record of one book.
 */
public class BookInfoEntity extends BaseResposeBean {

    private CollBookBean result;

    public CollBookBean getResult() {
        return result;
    }

    public void setResult(CollBookBean result) {
        this.result = result;
    }
}
