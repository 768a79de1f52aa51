package com.ixverix.book.model;

import java.util.List;

/**
 * Response of novel/book-list/c_id/.../page/{page}, the books of a category.
 * The books of the requested page are in result.data.
 */
public class SubCategoryBookEntity extends BaseResposeBean {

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
