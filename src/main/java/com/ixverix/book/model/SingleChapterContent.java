package com.ixverix.book.model;

/**
 * Response of novel/book-content/{book_id}/{chapter_id}: one chapter whose content is
 * AES-encrypted (EncryptionAES.aesDecrypt).
 */
public class SingleChapterContent extends BaseResposeBean {

    private ChapterContent result;

    public ChapterContent getResult() {
        return result;
    }

    public void setResult(ChapterContent result) {
        this.result = result;
    }
}
