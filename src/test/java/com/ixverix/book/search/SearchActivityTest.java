/*
 * Drives SearchActivity through its keyword box and search button, then reads the outcome from the
 * result adapter's list and from the TextViews in the history FlowLayout. Results arrive
 * asynchronously from TestServer, so checks on them idle the main looper until the list reaches
 * the expected size, while history is asserted right after a click. A newly built activity is
 * expected to show the keywords of an earlier one, so history outlives the screen. setUp empties
 * the book and chapter tables so the shelf add in the first test starts from nothing.
 */
package com.ixverix.book.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixverix.book.R;
import com.ixverix.book.TestServer;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.model.gen.DaoSession;
import com.ixverix.book.readbook.local.DaoDbHelper;
import com.ixverix.book.view.adapter.SearchBookAdapter;
import com.ixverix.book.view.impl.BookDetailActivity;
import com.ixverix.book.view.impl.SearchActivity;
import com.ixverix.book.widget.flowlayout.FlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Search against the stub server, and the history and keyword rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        TestServer.url();
        DaoSession session = DaoDbHelper.getInstance().getSession();
        session.getCollBookBeanDao().deleteAll();
        session.getChapterContentDao().deleteAll();
        session.clear();
    }

    /** Idles the main looper until done, for at most ms; tells whether done holds. */
    private static boolean idle(long ms, BooleanSupplier done) {
        return TestServer.idleUntil(done, ms);
    }

    /**
     * Types the keyword and clicks the search button, the same path a user takes; it returns
     * without waiting for an answer.
     */
    private static void search(SearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        activity.findViewById(R.id.tv_search).performClick();
    }

    private static List<CollBookBean> results(SearchActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_search);
        return ((SearchBookAdapter) rv.getAdapter()).getSearchBooks();
    }

    private static List<String> tags(SearchActivity activity) {
        FlowLayout flowLayout = activity.findViewById(R.id.fl_history);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            // Every child of the history layout is expected to be a TextView; anything else makes
            // this cast throw.
            tags.add(((TextView) flowLayout.getChildAt(i)).getText().toString());
        }
        return tags;
    }

    @Test
    public void keywordShowsBooksPagesOnOpensDetailAddsToShelfAndStaysInHistory() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        RecyclerView rv = activity.findViewById(R.id.rv_search);
        search(activity, "青山");
        // The first page for this keyword has five books, and showing them hides the history
        // block.
        assertTrue(idle(10_000, () -> results(activity).size() == 5));
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_history).getVisibility());

        rv.scrollToPosition(4);
        // Scrolling to the last row asks for the next page, which adds one book, 12, for six in
        // all.
        assertTrue(idle(10_000, () -> results(activity).size() == 6));
        assertEquals(12, (int) results(activity).get(5).getId());

        rv.scrollToPosition(0);
        // Waits up to a second for row 0 to be bound again after scrolling back.
        assertTrue(idle(1_000, () -> rv.findViewHolderForAdapterPosition(0) != null));
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opened from search, the detail screen gets from = 1 and the tapped book as data.
        assertEquals(1, detail.getIntExtra("from", 0));
        assertEquals(1, (int) ((CollBookBean) detail.getSerializableExtra("data")).getId());

        row.performLongClick();
        // A long press adds the book to the shelf table; the write is asynchronous, hence the
        // wait.
        assertTrue(idle(10_000, () -> DaoDbHelper.getInstance().getSession().getCollBookBeanDao().load(1L) != null));

        controller.pause().stop().destroy();
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_search_history).getVisibility());
        // The keyword outlives the destroyed activity and is stored once.
        assertEquals(Arrays.asList("青山"), tags(again));
    }

    @Test
    public void emptyKeywordIsRefusedAndSendsNothing() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "顾念");
        assertTrue(idle(10_000, () -> results(activity).size() == 2));

        search(activity, "  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // An answer for "  " (no book) would empty the results.
        assertFalse(idle(500, () -> results(activity).size() != 2));
        // The blank keyword is not kept in the history either.
        assertEquals(Arrays.asList("顾念"), tags(activity));
    }

    @Test
    public void historyKeepsEachKeywordOnceNewestFirstAndClearEmptiesIt() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "青山");
        search(activity, "顾念");
        search(activity, "青山");
        // Searching 青山 again moves it to the front instead of adding a second tag.
        assertEquals(Arrays.asList("青山", "顾念"), tags(activity));

        activity.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, tags(activity).size());
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Clearing empties the stored history too, not just the tags on screen.
        assertEquals(0, tags(again).size());
    }
}
