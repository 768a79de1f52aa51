/*
 * Gson-mapped login reply; result holds the user's id, name, avatar, gender and token, and all of
 * them stay at their defaults when the reply has no result.
 */
package com.ixverix.book.model;

/**
 * Response of user/thirdLogin: the logged-in user and the token. LoginManager also builds one
 * from its stored values.
 */
public class LoginInfoEntity extends BaseResposeBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        /**
         * A primitive int, so a reply without id reads as 0 rather than null.
         */
        private int id;
        private String name;
        private String avatar;
        /**
         * Kept as the raw number from the server; no mapping to labels happens here.
         */
        private int gender;
        /**
         * The token the app keeps after login; RefreshCodeEntity carries a replacement for it.
         */
        private String token;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
