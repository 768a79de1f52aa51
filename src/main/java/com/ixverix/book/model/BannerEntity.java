/*
 * Gson-mapped shape of the banner-and-recommend response; code and message come from
 * BaseResposeBean, and result holds one list of banner entries and one list of wrappers around
 * CollBookBean.
 */
package com.ixverix.book.model;

import java.util.List;

/**
 * Response of novel/banner-recommend/c_id/{c_id}: the store's banners and its recommend block.
 */
public class BannerEntity extends BaseResposeBean {

    /**
     * Stays null when the response carries no result field, so a caller reading the lists has to
     * check it first.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        /**
         * Each list is null, not empty, when its field is absent from the JSON.
         */
        private List<Banners> banners;
        private List<RecommenBook> recommend_books;

        public List<Banners> getBanners() {
            return banners;
        }

        public void setBanners(List<Banners> banners) {
            this.banners = banners;
        }

        public List<RecommenBook> getRecommend_books() {
            return recommend_books;
        }

        public void setRecommend_books(List<RecommenBook> recommend_books) {
            this.recommend_books = recommend_books;
        }

        /**
         * One banner: type "book" opens the book book_id, type "url" opens the page url. pic is
         * the banner image.
         */
        public static class Banners {

            private String type;
            /**
             * A primitive int, so for a banner without book_id, such as a "url" banner, Gson
             * leaves it at 0 rather than null.
             */
            private int book_id;
            private String url;
            /**
             * The image address is loaded as given; no URL building happens here.
             */
            private String pic;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getBook_id() {
                return book_id;
            }

            public void setBook_id(int book_id) {
                this.book_id = book_id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }

        /**
         * One entry of the recommend block; the book is in info.
         */
        public static class RecommenBook {

            /**
             * Each recommend entry nests its book under info instead of being the book itself, so
             * readers unwrap it with getInfo before using CollBookBean fields.
             */
            private CollBookBean info;

            public CollBookBean getInfo() {
                return info;
            }

            public void setInfo(CollBookBean info) {
                this.info = info;
            }
        }
    }
}
