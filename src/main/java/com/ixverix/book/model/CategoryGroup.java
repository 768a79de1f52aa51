/*
 * Serializable pair of id and name, so a sub-category can be passed whole between screens.
 */
package com.ixverix.book.model;

import java.io.Serializable;

/**
 * A sub-category of a top category (BookCategoryBean.BookCategory.childlist).
 */
public class CategoryGroup implements Serializable {

    /**
     * Boxed, so a missing id is null rather than 0.
     */
    private Integer id;
    private String name;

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
}
