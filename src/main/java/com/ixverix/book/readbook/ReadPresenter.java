/*
 * Fetches a book's chapter list and downloads chapter texts for the read view. loadCategory hands
 * the list from a 200 reply to showCategory and reports any other reply or failure through
 * errorChapter. loadChapter cancels a download still running, builds one request per chapter and
 * runs them in order on an IO thread. On the main thread it decrypts and saves each text under its
 * title. The latest subscription is kept so that a new load or detachView can stop it.
 */
package com.ixverix.book.readbook;

import android.util.Log;

import com.ixverix.book.model.ChapterListBean;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.model.SingleChapterContent;
import com.ixverix.book.model.impl.YMBookModeImpl;
import com.ixverix.book.network.HttpMethods;
import com.ixverix.book.readbook.local.BookRepository;
import com.ixverix.book.readbook.view.ReadContract;
import com.ixverix.book.readbook.view.TxtChapter;
import com.ixverix.book.utils.EncryptionAES;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import org.reactivestreams.Subscription;

import rx.Subscriber;

public class ReadPresenter extends RxPresenter<ReadContract.View>
        implements ReadContract.Presenter {

    private static final String TAG = "ReadPresenter";

    private Subscription mChapterSub;

    @Override
    public void loadCategory(CollBookBean collBookBean) {
        Subscriber subscriber = new Subscriber<ChapterListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("RRRRRRR","getChapterInfo onError===");
                mView.errorChapter();
            }

            @Override
            public void onNext(ChapterListBean bean) {
                if (bean.getCode() == 200) {
                    Log.e("RRRRRRR", "getChapterInfo 200===");
                    mView.showCategory(bean.getResult());
                } else {
                    mView.errorChapter();
                }
            }
        };
        HttpMethods.getInstance().getChapterList(subscriber,collBookBean.getId());
    }

    @Override
    public void loadChapter(final String bookId, final List<TxtChapter> bookChapters) {
        int size = bookChapters.size();
        // 取消上一次未完成的章节下载
        if (mChapterSub != null) mChapterSub.cancel();
        List<Single<SingleChapterContent>> chapters = new ArrayList<>(bookChapters.size());
        // Titles are queued in the same order as the requests, and concat emits replies in that
        // order. Each reply is therefore paired with the title at the head of the queue.
        final Queue<String> titles = new ArrayDeque<>(bookChapters.size());
        TxtChapter bookChapter;
        for (int i = 0; i < size; ++i) {
            bookChapter = bookChapters.get(i);
            // Each chapter's book id must parse as an int, or the exception is thrown here before
            // any request runs.
            chapters.add(YMBookModeImpl.getInstance().getSingleBookChapters(Integer.parseInt(bookChapter.getBookId()), bookChapter.getChapterId()));
            titles.add(bookChapter.getTitle());
        }
        Single.concat(chapters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new org.reactivestreams.Subscriber<SingleChapterContent>() {

                    // Holds the title for the reply now awaited, starting with the first chapter's
                    // title.
                    String title = titles.poll();

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests without limit, so each reply is passed on as soon as its
                        // request finishes.
                        s.request(Integer.MAX_VALUE);
                        mChapterSub = s;
                    }

                    @Override
                    public void onNext(SingleChapterContent chapter) {
                        // The view is told the chapter finished once it is kept; a failure to decrypt
                        // or save is told as an error. Either way the next title is taken.
                        try {
                            BookRepository.getInstance().saveChapterInfo(bookId, title, EncryptionAES.aesDecrypt(chapter.getResult().getContent()));
                            mView.finishChapter();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.errorChapter();
                        }
                        title = titles.poll();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // concat stops at the first failed request. The failure is reported only
                        // when the awaited title equals the first chapter's title. With three
                        // chapters, a failure on the first is shown but a failure on the second is
                        // not.
                        if (bookChapters.get(0).getTitle().equals(title)) {
                            mView.errorChapter();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels any download still running so that no further reply reaches the detached view.
        if (mChapterSub != null) {
            mChapterSub.cancel();
        }
    }
}
