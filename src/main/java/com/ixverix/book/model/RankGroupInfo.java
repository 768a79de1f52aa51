package com.ixverix.book.model;

import java.util.List;

/**
 * Response of novel/rank-list: the rank types.
 */
public class RankGroupInfo extends BaseResposeBean {

    private List<BookType> result;

    public List<BookType> getResult() {
        return result;
    }

    public void setResult(List<BookType> result) {
        this.result = result;
    }

    /**
     * One rank type: id is the type sent to the rank book list, name its label.
     */
    public static class BookType {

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
}
