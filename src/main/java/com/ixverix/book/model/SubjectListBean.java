/*
 * Models a response that carries a list of books, plus a nested Result type describing one book in
 * detail. SubjectListBean inherits the status code from BaseResposeBean and adds only the result
 * list. SubjectListActivity reads getCode() and getResult() from it: it treats 200 as success and
 * a null or empty list as nothing to show. Result nests three more types: Intro for the
 * descriptive text, SubCategory for a category entry, and Tags, whose Pivot pairs a book_id with a
 * tag_id. None of these classes validates or links its fields; each accessor only stores or
 * returns the value it was given.
 */
package com.ixverix.book.model;

import java.util.List;

/**
 * Its element type is CollBookBean, not the nested Result, so SubjectListActivity can hand the
 * list straight to its adapter and pass each item to BookDetailActivity.
 */
public class SubjectListBean extends BaseResposeBean {

    /**
     * May be null; SubjectListActivity checks both null and size before deciding whether to show
     * its empty view.
     */
    private List<CollBookBean> result;

    public List<CollBookBean> getResult(){
        return result;
    }

    public void setResult(List<CollBookBean> result) {
        // Keeps the caller's list reference itself, so later changes to that list show through
        // getResult.
        this.result = result;
    }

    /**
     * One book with author, category, chapter, pricing and tag details; the snake_case names stand
     * as they are in the getters and setters.
     */
    public static class Result{

        /**
         * Every numeric and boolean field uses a wrapper type, so any of them can be null when
         * unset, and unboxing a null into an int or boolean throws NullPointerException.
         */
        private Integer author_id;
        private String author_name;
        private Integer book_grade;
        private String book_pic;
        private Integer category_id;
        private Integer channel;
        private Integer channel_book_id;
        private Integer chapter_count;
        private String editor_name;
        private String grade;
        private Integer id;
        private Intro intro;
        private Boolean is_finished;
        /**
         * Both date-like values are kept as plain String; nothing here parses them, so any format
         * reaches callers unchanged.
         */
        private String last_chapter_at;
        private String licence_exp_at;
        private String name;
        private Integer price;
        /**
         * The sub_category object and sub_category_id are set independently; nothing keeps their
         * ids equal.
         */
        private SubCategory sub_category;
        private Integer sub_category_id;
        /**
         * The single tag string and the tags list are separate fields with separate setters;
         * setting one does not touch the other.
         */
        private String tag;
        private List<Tags> tags;
        private Integer third_category_id;
        private Integer word_count;

        public Integer getAuthor_id() {
            return author_id;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public Integer getBook_grade() {
            return book_grade;
        }

        public String getBook_pic() {
            return book_pic;
        }

        public Integer getCategory_id() {
            return category_id;
        }

        public Integer getChannel() {
            return channel;
        }

        public Integer getChannel_book_id() {
            return channel_book_id;
        }

        public Integer getChapter_count() {
            return chapter_count;
        }

        public String getEditor_name() {
            return editor_name;
        }

        public String getGrade() {
            return grade;
        }

        public Integer getId() {
            return id;
        }

        public Intro getIntro() {
            return intro;
        }

        public String getLast_chapter_at() {
            return last_chapter_at;
        }

        public String getLicence_exp_at() {
            return licence_exp_at;
        }

        public String getName() {
            return name;
        }

        public Integer getPrice() {
            return price;
        }

        public SubCategory getSub_category() {
            return sub_category;
        }

        public Integer getSub_category_id() {
            return sub_category_id;
        }

        public String getTag() {
            return tag;
        }

        public List<Tags> getTags() {
            return tags;
        }

        public Integer getThird_category_id() {
            return third_category_id;
        }

        public Integer getWord_count() {
            return word_count;
        }

        /**
         * Returns the Boolean wrapper, so a caller writing if (isIs_finished()) gets a
         * NullPointerException when the value was never set.
         */
        public Boolean isIs_finished() {
            return is_finished;
        }

        public void setAuthor_id(Integer author_id) {
            this.author_id = author_id;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public void setBook_grade(Integer book_grade) {
            this.book_grade = book_grade;
        }

        public void setBook_pic(String book_pic) {
            this.book_pic = book_pic;
        }

        public void setCategory_id(Integer category_id) {
            this.category_id = category_id;
        }

        public void setChannel(Integer channel) {
            this.channel = channel;
        }

        public void setChannel_book_id(Integer channel_book_id) {
            this.channel_book_id = channel_book_id;
        }

        public void setChapter_count(Integer chapter_count) {
            this.chapter_count = chapter_count;
        }

        public void setEditor_name(String editor_name) {
            this.editor_name = editor_name;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIntro(Intro intro) {
            this.intro = intro;
        }

        public void setIs_finished(Boolean is_finished) {
            this.is_finished = is_finished;
        }

        public void setLast_chapter_at(String last_chapter_at) {
            this.last_chapter_at = last_chapter_at;
        }

        public void setLicence_exp_at(String licence_exp_at) {
            this.licence_exp_at = licence_exp_at;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(Integer price) {
            this.price = price;
        }

        public void setSub_category(SubCategory sub_category) {
            this.sub_category = sub_category;
        }

        public void setSub_category_id(Integer sub_category_id) {
            this.sub_category_id = sub_category_id;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTags(List<Tags> tags) {
            this.tags = tags;
        }

        public void setThird_category_id(Integer third_category_id) {
            this.third_category_id = third_category_id;
        }

        public void setWord_count(Integer word_count) {
            this.word_count = word_count;
        }

        /**
         * Description text for a book, with its own id and the book_id it refers to; nothing
         * checks that book_id equals the enclosing Result id.
         */
        public static class Intro{

            private Integer book_id;
            private String book_intro;
            private Integer id;

            public Integer getBook_id() {
                return book_id;
            }

            public String getBook_intro() {
                return book_intro;
            }

            public Integer getId() {
                return id;
            }

            public void setBook_id(Integer book_id) {
                this.book_id = book_id;
            }

            public void setBook_intro(String book_intro) {
                this.book_intro = book_intro;
            }

            public void setId(Integer id) {
                this.id = id;
            }
        }


        /**
         * One category entry with id, name, layer and parent_id, stored as given; nothing here
         * checks that parent_id names another existing entry.
         */
        public static class SubCategory{

            private Integer id;
            private Integer layer;
            private String name;
            private Integer parent_id;

            public Integer getId() {
                return id;
            }

            public Integer getLayer() {
                return layer;
            }

            public String getName() {
                return name;
            }

            public Integer getParent_id() {
                return parent_id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setLayer(Integer layer) {
                this.layer = layer;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParent_id(Integer parent_id) {
                this.parent_id = parent_id;
            }
        }


        /**
         * A tag label paired with a Pivot; the label is held here, while the Pivot holds only the
         * two ids.
         */
        public static class Tags{

            private Pivot pivot;
            private String tag;

            public Pivot getPivot() {
                return pivot;
            }

            public String getTag() {
                return tag;
            }

            public void setPivot(Pivot pivot) {
                this.pivot = pivot;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            /**
             * Pairs a book_id with a tag_id; both are nullable wrappers, so an absent id stays
             * null rather than 0.
             */
            public static class Pivot{

                private Integer book_id;
                private Integer tag_id;

                public Integer getBook_id() {
                    return book_id;
                }

                public Integer getTag_id() {
                    return tag_id;
                }

                public void setBook_id(Integer book_id) {
                    this.book_id = book_id;
                }

                public void setTag_id(Integer tag_id) {
                    this.tag_id = tag_id;
                }
            }
        }

    }
}
