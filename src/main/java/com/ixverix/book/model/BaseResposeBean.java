package com.ixverix.book.model;

/**
 * Common part of every API response: the status code (200 on success) and the server's message.
 * Subclasses add their own result field.
 */
public class BaseResposeBean {

    private Integer code;
    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
