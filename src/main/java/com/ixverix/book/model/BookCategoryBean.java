/*
 * Gson-mapped category tree; result is a list of top categories, and each one holds its own list
 * of CategoryGroup children.
 */
package com.ixverix.book.model;

import java.util.List;

/**
 * Response of novel/book-category: the top categories, each with its sub-categories.
 */
public class BookCategoryBean extends BaseResposeBean {

    private List<BookCategory> result;

    public List<BookCategory> getResult() {
        return result;
    }

    public void setResult(List<BookCategory> result) {
        this.result = result;
    }

    public static class BookCategory {

        /**
         * Boxed Integer, so a category without id reads as null rather than 0.
         */
        private Integer id;
        private String name;
        /**
         * Null when the JSON has no childlist field; a category with no children may also arrive
         * as an empty list.
         */
        private List<CategoryGroup> childlist;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CategoryGroup> getChildlist() {
            return childlist;
        }

        public void setChildlist(List<CategoryGroup> childlist) {
            this.childlist = childlist;
        }
    }
}
