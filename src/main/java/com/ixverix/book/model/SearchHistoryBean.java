package com.ixverix.book.model;

/**
 * One keyword of the search history. The history is kept as a JSON list of these, newest first,
 * in the app preferences (SearchPresenterImpl).
 */
public class SearchHistoryBean {

    private String content;

    public SearchHistoryBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
