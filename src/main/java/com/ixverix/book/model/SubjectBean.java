package com.ixverix.book.model;

import java.util.List;

/**
 * Response of the topic list for a gender.
 */
public class SubjectBean extends BaseResposeBean {

    private List<Subject> result;

    public List<Subject> getResult() {
        return result;
    }

    public void setResult(List<Subject> result) {
        this.result = result;
    }

    /**
     * One topic: its id selects the topic's books (SubjectListBean), cover is its image.
     */
    public static class Subject {

        private int id;
        private String name;
        private String cover;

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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
