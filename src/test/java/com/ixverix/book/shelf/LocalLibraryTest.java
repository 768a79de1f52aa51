/*
 * Checks the bookshelf tab of MainActivity, ReadHistoryActivity and the BookRepository calls
 * beneath them, on books fetched from TestServer or built by hand. setUp empties the book, chapter
 * and record tables and clears the DAO session, so each test starts with no shelf, history or
 * saved position. Screen tests idle the main looper until a DAO or adapter condition holds, since
 * adds and removals reach the screens asynchronously, in part through RxBus posts. The repository
 * tests call its methods directly and assert at once.
 */
package com.ixverix.book.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.ixverix.book.R;
import com.ixverix.book.TestServer;
import com.ixverix.book.YMApplication;
import com.ixverix.book.basemvp.view.adapter.BookShelfAdapter;
import com.ixverix.book.main.MainActivity;
import com.ixverix.book.model.BannerEntity;
import com.ixverix.book.model.BookInfoEntity;
import com.ixverix.book.model.BookRecordBean;
import com.ixverix.book.model.ChapterContent;
import com.ixverix.book.model.ChapterListBean;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.model.gen.CollBookBeanDao;
import com.ixverix.book.model.gen.DaoSession;
import com.ixverix.book.network.HttpMethods;
import com.ixverix.book.readbook.BookShelUtils;
import com.ixverix.book.readbook.ReadActivity;
import com.ixverix.book.readbook.local.BookRepository;
import com.ixverix.book.readbook.local.DaoDbHelper;
import com.ixverix.book.utils.Constants;
import com.ixverix.book.utils.SharedPreferenceUtil;
import com.ixverix.book.view.impl.ReadHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Bookshelf, reading history and the repository rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class LocalLibraryTest {

    private DaoSession session;
    private CollBookBeanDao books;
    private final BookRepository repo = BookRepository.getInstance();

    @Before
    public void setUp() {
        TestServer.url();
        session = DaoDbHelper.getInstance().getSession();
        books = session.getCollBookBeanDao();
        books.deleteAll();
        session.getChapterContentDao().deleteAll();
        session.getBookRecordBeanDao().deleteAll();
        session.clear();
    }

    /**
     * Fetches a book's details by id through HttpMethods, blocking in TestServer.await until the
     * answer comes, and returns its result as a CollBookBean.
     */
    private static CollBookBean fetchBook(int id) {
        return TestServer.<BookInfoEntity>await(s -> HttpMethods.getInstance().getBookInfo(s, id)).getResult();
    }

    /**
     * Fetches a chapter list the same way; the tests compare its size with what the repository
     * kept.
     */
    private static List<ChapterContent> fetchChapters(int id) {
        return TestServer.<ChapterListBean>await(s -> HttpMethods.getInstance().getChapterList(s, id)).getResult();
    }

    private static void idleUntil(BooleanSupplier done) {
        assertTrue("timed out", TestServer.idleUntil(done, 10_000));
    }

    /**
     * Clicks the shelf tab and runs the main looper once, so the shelf's list is in place before a
     * test looks it up.
     */
    private static ActivityController<MainActivity> hostShelf() {
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        host.get().findViewById(R.id.main_tab_bookshelves).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /**
     * Builds a book with just an id, a lastRead time and chapters named after their ids; for
     * example, book(1, t, 101, 102) has chapters c101 and c102.
     */
    private static CollBookBean book(int id, String lastRead, int... chapterIds) {
        CollBookBean book = new CollBookBean();
        book.setId(id);
        book.setLastRead(lastRead);
        List<ChapterContent> chapters = new ArrayList<>();
        for (int chapterId : chapterIds) {
            ChapterContent chapter = new ChapterContent();
            chapter.setId(chapterId);
            chapter.setName("c" + chapterId);
            chapters.add(chapter);
        }
        book.setChapters(chapters);
        return book;
    }

    @Test
    public void bookAddedThroughShelUtilsShowsOnShelfOpensAndIsRemovedOnLongPress() {
        // The second argument is null here; the add is asynchronous, so the test waits for the row
        // to appear.
        BookShelUtils.getInstance().addToBookShelfUtils(fetchBook(1), null);
        idleUntil(() -> books.load(1L) != null);
        assertEquals(fetchChapters(1).size(), repo.getChapterContent("1").size());
        // Adding also sets the IS_ADDED preference, whose default read here is false.
        assertTrue((boolean) SharedPreferenceUtil.get(YMApplication.getInstance(), Constants.IS_ADDED, false));

        MainActivity activity = hostShelf().get();
        RecyclerView rv = activity.findViewById(R.id.rv_bookshelves);
        assertEquals(2, rv.getAdapter().getItemCount()); // the book and the footer
        // Child 0 is the book's cell; the footer comes after it.
        View cell = rv.getChildAt(0);
        assertEquals(fetchBook(1).getName(), ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());

        cell.performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(1, (int) ((CollBookBean) read.getSerializableExtra("extra_coll_book")).getId());
        // A book opened from the shelf is passed to the reader as collected.
        assertTrue(read.getBooleanExtra("extra_is_collected", false));

        assertTrue(cell.performLongClick()); // handled, so lifting the finger opens no reader
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveTextView).performClick();
        // Confirming in the dialog deletes the book at once, with no wait, and leaves only the
        // footer.
        assertNull(books.load(1L));
        assertEquals(1, rv.getAdapter().getItemCount());

        ((BookShelfAdapter) rv.getAdapter()).getFooterLayout().getChildAt(0).performClick();
        // Tapping the footer's first child switched the main screen to the store tab.
        assertTrue(((RadioButton) activity.findViewById(R.id.main_tab_store)).isChecked());
    }

    @Test
    public void emptyShelfIsSeededOnceWithTwoRecommendedBooks() {
        List<BannerEntity.Result.RecommenBook> recommended = new ArrayList<>();
        // Three candidates, books 4, 1 and 2, are cached under 1; the empty shelf is expected to
        // take two of them.
        for (int id : new int[]{4, 1, 2}) {
            BannerEntity.Result.RecommenBook item = new BannerEntity.Result.RecommenBook();
            item.setInfo(fetchBook(id));
            recommended.add(item);
        }
        BookShelUtils.getInstance().putCacheRecommend(1, recommended);

        ActivityController<MainActivity> host = hostShelf();
        RecyclerView rv = host.get().findViewById(R.id.rv_bookshelves);
        // Both adds reach the shelf through the rxbus_add_book reload.
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        // Three adapter items are the two books plus the footer, matching two rows in the table.
        assertEquals(2, books.count());

        // Removed as the detail screen removes a book: from the repository, then announced.
        for (CollBookBean book : repo.getCollBooks()) {
            repo.deleteCollBookSync(book);
            RxBus.get().post("rxbus_remove_book", book);
        }
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        // Pausing and resuming with an empty shelf gives the seeding another chance. The wait
        // condition turns true after one second whatever happens, so it cannot time out. The
        // assert then expects no book, so seeding happens only once.
        host.pause().resume();
        long resumed = System.currentTimeMillis();
        idleUntil(() -> books.count() > 0 || System.currentTimeMillis() > resumed + 1000);
        assertEquals(0, books.count());
    }

    @Test
    public void readUnshelvedBookIsInHistoryAndAddToShelfCollectsIt() {
        // Book 2 is read but not collected, with its chapter list and a last-read time; book 3 is
        // collected and flagged as updated.
        CollBookBean read = fetchBook(2);
        read.setLastRead("2024-03-01 20:15:00");
        List<ChapterContent> chapters = fetchChapters(2);
        read.setChapters(chapters);
        repo.saveCollBooktoShelf(read);
        CollBookBean shelved = fetchBook(3);
        shelved.setIsUpdate(true);
        shelved.setIsColleced(true);
        repo.saveCollBooktoShelf(shelved);
        BookRecordBean record = new BookRecordBean();
        record.setBookId("2");
        record.setChapter(1);
        // The record points at chapter 1, counted from 0, so the history row should name the
        // second chapter.
        repo.saveBookRecord(record);
        // Drops cached entities so the screen loads what was just written.
        session.clear();

        ReadHistoryActivity activity = Robolectric.buildActivity(ReadHistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
        RecyclerView rv = activity.findViewById(R.id.rv_history);
        // One row, book 2: the collected book 3 is expected to be left out of the history.
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        assertEquals(chapters.get(1).getName(), ((TextView) row.findViewById(R.id.tv_first_chapter)).getText().toString());
        assertEquals("2024-03-01 20:15:00", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

        row.findViewById(R.id.tv_addshelf).performClick();
        idleUntil(() -> {
            // Cleared on each poll, so load reads the table rather than the entity cached before
            // the click.
            session.clear();
            return books.load(2L).isColleced();
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.tv_in_shelf).getVisibility());

        rv.getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), open.getComponent().getClassName());
        // Opened from history after the add, the book now goes to the reader as collected.
        assertTrue(open.getBooleanExtra("extra_is_collected", false));
    }

    @Test
    public void historyWithoutBooksShowsTheEmptyView() {
        ReadHistoryActivity activity = Robolectric.buildActivity(ReadHistoryActivity.class).setup().get();
        // With no books at all, the empty view is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void removalTakesTheChaptersRecordAndKeptTextWithIt() throws Exception {
        CollBookBean gone = book(1, "2024-01-01 00:00:00", 101, 102);
        CollBookBean kept = book(2, "2024-01-01 00:00:00", 201);
        repo.saveCollBooktoShelf(gone);
        repo.saveCollBooktoShelf(kept);
        BookRecordBean record = new BookRecordBean();
        record.setBookId("1");
        repo.saveBookRecord(record);
        repo.saveChapterInfo("1", "c101", "第一章的正文");
        // Kept text is stored under the book id and the chapter name, not the chapter id.
        assertEquals("第一章的正文", repo.getChapterInfo("1", "c101"));

        // One call removes the book with its chapters, record and kept text, and leaves book 2 and
        // its single chapter alone.
        repo.deleteCollBookSync(gone);
        assertNull(books.load(1L));
        assertTrue(repo.getChapterContent("1").isEmpty());
        assertNull(repo.getRecordBook("1"));
        assertFalse(repo.isChapterCached("1", "c101"));
        assertEquals(1, repo.getChapterContent("2").size());
    }

    @Test
    public void booksComeBackNewestReadFirst() {
        // The times are fixed-width, so text order and time order agree here. The 10th comes first
        // even though its clock time, 07:59:59, is earlier than the 9th's 08:00:00.
        repo.saveCollBooktoShelf(book(1, "2024-01-09 08:00:00"));
        repo.saveCollBooktoShelf(book(2, "2024-01-10 07:59:59"));
        repo.saveCollBooktoShelf(book(3, "2023-12-31 23:59:59"));
        List<Integer> ids = new ArrayList<>();
        for (CollBookBean book : repo.getCollBooks()) ids.add(book.getId());
        assertEquals(Arrays.asList(2, 1, 3), ids);
    }
}
