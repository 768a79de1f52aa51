/*
 * Drives the topic screens against the test server: SubjectActivity, given a gender, lists topics.
 * Clicking a topic starts SubjectListActivity with that topic's id and cover, and clicking a book
 * there starts BookDetailActivity. Each screen is built from the intent the previous screen
 * started, so the extras checked here are the ones the next screen receives. Lists fill
 * asynchronously, so every check on a list first waits through idleUntil.
 */
package com.ixverix.book.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixverix.book.R;
import com.ixverix.book.TestServer;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.view.impl.BookDetailActivity;
import com.ixverix.book.view.impl.SubjectActivity;
import com.ixverix.book.view.impl.SubjectListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Topics: the topic list of a gender, a topic's books, a topic without books. */
@RunWith(RobolectricTestRunner.class)
public class SubjectActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, ahead of any activity being built; the returned value is not
        // used.
        TestServer.url();
    }

    private static void idleUntil(BooleanSupplier done) {
        // Fails the test with "timed out" when TestServer.idleUntil reports that done never held
        // within the 10_000 limit.
        assertTrue("timed out", TestServer.idleUntil(done, 10_000));
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerview);
    }

    @Test
    public void topicOfGenderOpensItsBooksAndABookItsDetail() {
        Intent intent = new Intent().putExtra("gender", 2);
        SubjectActivity topics = Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
        // Gender 2 must yield exactly one topic row before that row is read.
        idleUntil(() -> list(topics).getChildCount() == 1);
        View topic = list(topics).getChildAt(0);
        assertEquals("古风言情专场", ((TextView) topic.findViewById(R.id.tv_name)).getText().toString());

        topic.performClick();
        Intent open = shadowOf(topics).getNextStartedActivity();
        assertEquals(SubjectListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("id", 0));
        assertTrue(open.getStringExtra("cover").endsWith("pic/subject-3.png"));

        SubjectListActivity books = Robolectric.buildActivity(SubjectListActivity.class, open).setup().get();
        // Waits on the adapter's count rather than on attached rows, so the empty-view check sees
        // all 4 books loaded.
        idleUntil(() -> list(books).getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, books.findViewById(R.id.empty_view).getVisibility());
        // A row is clicked next, so at least one must also be attached to the RecyclerView.
        idleUntil(() -> list(books).getChildCount() > 0);
        list(books).getChildAt(0).performClick();
        Intent detail = shadowOf(books).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives from as 1 and the first book itself as a serialized
        // CollBookBean, here with id 9.
        assertEquals(1, detail.getIntExtra("from", 0));
        assertEquals(9, (int) ((CollBookBean) detail.getSerializableExtra("data")).getId());
    }

    @Test
    public void topicWithoutBooksShowsEmptyView() {
        // Built straight from an id, without going through the topic list; topic 2 has no books.
        Intent intent = new Intent().putExtra("id", 2);
        SubjectListActivity books = Robolectric.buildActivity(SubjectListActivity.class, intent).setup().get();
        View empty = books.findViewById(R.id.empty_view);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list(books).getAdapter().getItemCount());
    }
}
