/*
 * Opens ReadActivity and BookCatalogActivity with a bare book in the intent and waits on the main
 * looper, through TestServer.idleUntil, until the shown page or list holds the expected content.
 * setUp calls TestServer.url() and then empties the book, chapter and record tables, so every test
 * begins with no shelf, no chapter list and no saved position. Between them the tests follow a
 * chapter turn, the saved record that reopens a book where it was left, a jump extra that wins
 * over that record, a chapter list that fails and the catalog tap that reopens the reader.
 */
package com.ixverix.book.readbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ixverix.book.R;
import com.ixverix.book.TestServer;
import com.ixverix.book.YMApplication;
import com.ixverix.book.model.BookRecordBean;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.model.gen.DaoSession;
import com.ixverix.book.readbook.local.BookRepository;
import com.ixverix.book.readbook.local.DaoDbHelper;
import com.ixverix.book.readbook.view.PageView;
import com.ixverix.book.view.impl.BookCatalogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Reading a book from the stub server, its catalog, and the saved reading position. */
@RunWith(RobolectricTestRunner.class)
public class ReadBookTest {

    @Before
    public void setUp() {
        TestServer.url();
        DaoSession session = DaoDbHelper.getInstance().getSession();
        session.getCollBookBeanDao().deleteAll();
        session.getChapterContentDao().deleteAll();
        session.getBookRecordBeanDao().deleteAll();
        // deleteAll empties the tables, but the greenDAO session can still hold cached entities;
        // clearing it makes later loads read the empty tables.
        session.clear();
    }

    /**
     * Only id and name are set and the book is marked not collected, so the screens have to get
     * its chapters by id.
     */
    private static Intent intent(Class<?> screen, int bookId) {
        CollBookBean book = new CollBookBean();
        book.setId(bookId);
        book.setName("book " + bookId);
        return new Intent(YMApplication.getInstance(), screen)
                .putExtra("extra_coll_book", book)
                .putExtra("extra_is_collected", false);
    }

    private static ActivityController<ReadActivity> open(Intent intent) {
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, intent).setup().visible();
        View root = controller.get().getWindow().getDecorView();
        // The decor view is sized by hand to 480 by 800 so the PageView inside gets a real size
        // before any tap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return controller;
    }

    private static void await(BooleanSupplier done) {
        assertTrue("timed out", TestServer.idleUntil(done, 10_000));
    }

    private static void awaitPage(ReadActivity reader, String text) {
        PageView page = reader.findViewById(R.id.read_pv_page);
        // Only the current page is searched, so a match also confirms which page is showing.
        await(() -> page.getPageCount() > 0 && String.join("", page.getPageLines(page.getPagePos())).contains(text));
    }

    @Test
    public void readsDecryptedChaptersAndTurnsIntoTheNext() {
        ReadActivity reader = open(intent(ReadActivity.class, 1)).get();
        awaitPage(reader, "晨雾散尽，少年背着一柄旧剑走下青山。");

        PageView page = reader.findViewById(R.id.read_pv_page);
        // x = 470 is the right edge of the 480-pixel width; a tap there moves on, here into the
        // next chapter.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 470, 400, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 470, 400, 0));
        awaitPage(reader, "山脚的小镇热闹非凡");

        // Opened from outside the repository: kept as reading history, with its chapter list.
        CollBookBean kept = BookRepository.getInstance().getCollBooks().get(0);
        assertEquals(1, (int) kept.getId());
        // Expected false: a book kept this way is not flagged as updated.
        assertFalse(kept.isUpdate());
        assertEquals(3, BookRepository.getInstance().getChapterContent("1").size());
    }

    @Test
    public void savedRecordReopensWhereLeftAndJumpGoesFirst() {
        ActivityController<ReadActivity> controller = open(intent(ReadActivity.class, 2));
        awaitPage(controller.get(), "一颗流星落进后山");
        controller.get().findViewById(R.id.read_tv_next_chapter).performClick();
        awaitPage(controller.get(), "石板上的星图会随夜空转动");
        // Closing the reader stores the position; chapter 1 counted from 0 is the second chapter,
        // the one turned to above.
        controller.pause().stop().destroy();

        BookRecordBean record = BookRepository.getInstance().getRecordBook("2");
        assertEquals(1, record.getChapter());
        awaitPage(open(intent(ReadActivity.class, 2)).get(), "石板上的星图会随夜空转动");
        // A jump extra of 2 opens the third chapter even though the record says 1.
        awaitPage(open(intent(ReadActivity.class, 2).putExtra("jump", 2)).get(), "星光连成一条路");
    }

    @Test
    public void chapterListThatFailsIsTold() {
        // Book 999 is one whose chapter list request fails, so the reader is expected to show this
        // toast.
        open(intent(ReadActivity.class, 999));
        await(() -> "章节加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void catalogOpensTheReaderAtTheTappedChapter() {
        ActivityController<BookCatalogActivity> controller =
                Robolectric.buildActivity(BookCatalogActivity.class, intent(BookCatalogActivity.class, 1)).setup().visible();
        ListView list = controller.get().findViewById(R.id.read_iv_category);
        await(() -> list.getAdapter().getCount() == 3);

        // Tapping item 2 passes its index as the jump extra and finishes the catalog, so going
        // back does not return to it.
        shadowOf(list).performItemClick(2);
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("jump", -1));
        assertTrue(controller.get().isFinishing());
    }
}
