package com.ixverix.book.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;

/**
 * One chapter: an entry of the chapter list, a book's first or last chapter, or one chapter's
 * content. Stored by ChapterContentDao as a row of its book's chapter list (keyed by the
 * server's chapter id, grouped by book_id); the content is not stored.
 */
@Entity
public class ChapterContent implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Integer id;
    private Integer book_id;
    private String name;
    /**
     * AES-encrypted text, only in a chapter content response and a book's first_chapter.
     */
    @Transient
    private String content;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getBook_id() {
        return book_id;
    }

    public void setBook_id(Integer book_id) {
        this.book_id = book_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
