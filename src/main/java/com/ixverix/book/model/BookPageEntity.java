package com.ixverix.book.model;

import java.util.List;

/**
 * A page of books, as every paged book list of the API answers it: the books of the requested
 * page are in result.data.
 */
public class BookPageEntity extends BaseResposeBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        private List<CollBookBean> data;

        public List<CollBookBean> getData() {
            return data;
        }

        public void setData(List<CollBookBean> data) {
            this.data = data;
        }
    }
}
