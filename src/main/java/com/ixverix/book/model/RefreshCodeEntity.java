package com.ixverix.book.model;

/**
 * Response of user/refreshToken: the result is the new token.
 */
public class RefreshCodeEntity extends BaseResposeBean {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
