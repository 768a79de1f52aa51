package com.ixverix.book.readbook.view;

import com.ixverix.book.basemvp.IPresenter;
import com.ixverix.book.basemvp.IView;
import com.ixverix.book.model.ChapterContent;
import com.ixverix.book.model.CollBookBean;

import java.util.List;

/**
 * The reader screen and its presenter.
 */
public interface ReadContract {

    interface View extends IView {
        /** The book's chapter list arrived, in reading order. */
        void showCategory(List<ChapterContent> chapters);

        /** One requested chapter was downloaded and kept. */
        void finishChapter();

        /** The chapter list, or a requested chapter, could not be loaded or kept. */
        void errorChapter();
    }

    interface Presenter extends IPresenter {
        void loadCategory(CollBookBean collBookBean);

        /** Downloads, decrypts and keeps the given chapters, in order. */
        void loadChapter(String bookId, List<TxtChapter> bookChapters);
    }
}
