package com.ixverix.book.presenter.impl;

import android.content.Intent;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ixverix.book.basemvp.IView;
import com.ixverix.book.basemvp.impl.BasePresenterImpl;
import com.ixverix.book.model.BookInfoEntity;
import com.ixverix.book.model.BookShelfBean;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.network.HttpMethods;
import com.ixverix.book.presenter.IBookDetailPresenter;
import com.ixverix.book.readbook.BookShelUtils;
import com.ixverix.book.readbook.RxBusTag;
import com.ixverix.book.readbook.local.BookRepository;
import com.ixverix.book.readbook.local.DaoDbHelper;
import com.ixverix.book.view.IBookDetailView;

import rx.Subscriber;

/**
 * The book of the detail screen, taken from its launch intent: "from" 0 (a list), 1 (new books, a
 * category or a topic) and 2 (the rankings) carry the book in "data", 3 (a banner) only its id in
 * "bookid". getBookShelfInfo shows what the intent carried, then fetches the full record. The
 * book's add and collected flags tell whether it is on the shelf.
 */
public class BookDetailPresenterImpl extends BasePresenterImpl<IBookDetailView> implements IBookDetailPresenter {
    public static final int FROM_BANNER = 3;

    private final int from;
    private final int bookId;
    private CollBookBean searchBook;
    /** Set while the book is on the shelf, else null. */
    private BookShelfBean bookShelf;

    public BookDetailPresenterImpl(Intent intent) {
        from = intent.getIntExtra("from", 0);
        if (from == FROM_BANNER) {
            bookId = intent.getIntExtra("bookid", 0);
        } else {
            searchBook = (CollBookBean) intent.getSerializableExtra("data");
            bookId = searchBook.getId();
        }
    }

    @Override
    public void attachView(IView iView) {
        super.attachView(iView);
        RxBus.get().register(this);
    }

    @Override
    public void detachView() {
        RxBus.get().unregister(this);
    }

    @Override
    public Boolean getInBookShelf() {
        CollBookBean stored = DaoDbHelper.getInstance().getSession().getCollBookBeanDao().load((long) bookId);
        return stored != null && stored.isColleced();
    }

    private void setInShelf(boolean inShelf) {
        searchBook.setAdd(inShelf);
        searchBook.setIsColleced(inShelf);
        bookShelf = inShelf ? new BookShelfBean() : null;
    }

    @Override
    public void getBookShelfInfo() {
        if (searchBook != null) {
            setInShelf(getInBookShelf());
            mView.preFillData();
        }
        HttpMethods.getInstance().getBookInfo(new Subscriber<BookInfoEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.getBookShelfError();
            }

            @Override
            public void onNext(BookInfoEntity entity) {
                if (entity.getCode() == 200 && entity.getResult() != null) {
                    searchBook = entity.getResult();
                    setInShelf(getInBookShelf());
                    mView.updateBookDetail();
                } else {
                    mView.getBookShelfError();
                }
            }
        }, bookId);
    }

    @Override
    public BookShelfBean getBookShelf() {
        return bookShelf;
    }

    /**
     * BookShelUtils fetches the chapter list, saves the book and posts HAD_ADD_BOOK, which
     * onBookAdded answers.
     */
    @Override
    public void addToBookShelf() {
        BookShelUtils.getInstance().addToBookShelfUtils(searchBook, mView);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag(RxBusTag.HAD_ADD_BOOK)})
    public void onBookAdded(CollBookBean book) {
        if (searchBook != null && book.getId() != null && book.getId() == bookId) {
            setInShelf(true);
            mView.updateBookDetail();
        }
    }

    @Override
    public void removeFromBookShelf() {
        BookRepository.getInstance().deleteCollBookSync(searchBook);
        setInShelf(false);
        RxBus.get().post(RxBusTag.HAD_REMOVE_BOOK, searchBook);
        mView.updateBookDetail();
    }

    @Override
    public int getFrom() {
        return from;
    }

    @Override
    public CollBookBean getSearchBook() {
        return searchBook;
    }
}
