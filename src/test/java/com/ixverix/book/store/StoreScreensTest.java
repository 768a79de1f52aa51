/*
 * Exercises the store screens, checking the two channel pages inside MainActivity, RankActivity,
 * CategoryVPActivity, NewBookActivity and BookDetailActivity. It also checks the channel presenter
 * on its own, all fed by TestServer. The tall w360dp-h2000dp screen lets lists lay out many rows
 * at once, so view holders at later positions exist without scrolling. Checks wait with waitFor,
 * which advances the main looper's clock in 50 ms steps so delayed posts also run, then read row
 * texts, adapter counts or the Intent a click started. setUp empties the book and chapter tables
 * so the detail screen's shelf toggle starts from a book that is not shelved.
 */
package com.ixverix.book.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixverix.book.R;
import com.ixverix.book.TestServer;
import com.ixverix.book.main.MainActivity;
import com.ixverix.book.main.shop.view.BookManFragment;
import com.ixverix.book.main.shop.view.BookWomanFragment;
import com.ixverix.book.model.BannerEntity;
import com.ixverix.book.model.CategoryGroup;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.model.GuessLikeEntity;
import com.ixverix.book.presenter.impl.BookManFragmentPresenterImpl;
import com.ixverix.book.readbook.BookShelUtils;
import com.ixverix.book.readbook.local.DaoDbHelper;
import com.ixverix.book.utils.Constants;
import com.ixverix.book.utils.SharedPreferenceUtil;
import com.ixverix.book.view.IBookStoreManView;
import com.ixverix.book.view.impl.BookCatalogActivity;
import com.ixverix.book.view.impl.BookDetailActivity;
import com.ixverix.book.view.impl.CategoryVPActivity;
import com.ixverix.book.view.impl.NewBookActivity;
import com.ixverix.book.view.impl.RankActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Store channel, rankings, categories, new books, book detail, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class StoreScreensTest {

    @Before
    public void setUp() {
        TestServer.url();
        DaoDbHelper.getInstance().getSession().getCollBookBeanDao().deleteAll();
        DaoDbHelper.getInstance().getSession().getChapterContentDao().deleteAll();
        DaoDbHelper.getInstance().getSession().clear();
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 10 s. */
    private static void waitFor(BooleanSupplier condition) {
        // The ten-second limit is wall-clock time, while each idleFor moves the looper's own clock
        // 50 ms ahead.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static int count(Activity activity, int recyclerId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(recyclerId)).getAdapter();
        // A list with no adapter yet counts as 0, so the helper can be polled before the first
        // answer.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String row(RecyclerView list, int position, int id) {
        // Throws if the row is not bound; callers wait for the holder first.
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    /** The sub-category list requests the presenter logged that start with the given text. */
    private static long requests(String prefix) {
        // The lines come from Robolectric's ShadowLog under the tag RRRRRR; each matching line
        // counts once, so 1 means one request.
        return ShadowLog.getLogsForTag("RRRRRR").stream().filter(log -> log.msg.startsWith(prefix)).count();
    }

    /** The channel page's list; the pages live in the store fragment's own manager. */
    private static RecyclerView channelList(AppCompatActivity host, Class<?> channel) {
        for (Fragment store : host.getSupportFragmentManager().getFragments()) {
            for (Fragment f : store.getChildFragmentManager().getFragments()) {
                if (f.getClass() == channel && f.getView() != null) return f.getView().findViewById(R.id.book_man_recyclerview);
            }
        }
        // Null until that page has a view, which is why callers poll it.
        return null;
    }

    @Test
    public void storeOpensSavedChannelWithBannersRecommendAndPages() {
        // Saves gender 2 and empties the cache under 1, so the assertNull below shows that the
        // other channel wrote nothing.
        SharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), Constants.SELECTED_GENDER, 2);
        BookShelUtils.getInstance().putCacheRecommend(1, null);
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> channelList(host, BookWomanFragment.class) != null && channelList(host, BookManFragment.class) != null);
        // The saved gender picks page index 1, the BookWomanFragment page.
        assertEquals(1, ((ViewPager) host.findViewById(R.id.mp_bookr_viewpager)).getCurrentItem());
        RecyclerView list = channelList(host, BookWomanFragment.class);
        RecyclerView other = channelList(host, BookManFragment.class);
        // Both pages load 3 fixed rows and then their first 5 books. The text check also waits for
        // the recommend card to be bound and filled.
        waitFor(() -> list.getAdapter().getItemCount() == 3 + 5 && other.getAdapter().getItemCount() == 3 + 5
                && list.findViewHolderForAdapterPosition(1) != null
                && text(list.findViewHolderForAdapterPosition(1).itemView, R.id.cardFourText).length() > 0);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        ViewGroup banner = header.findViewById(R.id.loop_view);
        // The banner's second child is expected to hold three entries.
        assertEquals(3, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        // Recommend block of channel 2: books 9, 15, 11, 10, 13 (of 9, 15, 11, 10, 13, 16).
        assertEquals("凤栖梧桐", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.cardBookName));
        assertEquals("盛夏的风", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.cardFourText));
        // "Guess you like" is by score: 9 (9.2) first.
        assertEquals("9.2分", row(list, 3, R.id.recommend_list_item_rate));
        // Only the channel of the saved gender caches its recommendations for the shelf.
        assertEquals(6, BookShelUtils.getInstance().getCacheRecommedData(2).size());
        assertNull(BookShelUtils.getInstance().getCacheRecommedData(1));

        List<Integer> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Records each insertion as its start and count, so a full reload would show up as
                // different numbers.
                inserted.addAll(Arrays.asList(positionStart, itemCount));
            }
        });
        ((SmartRefreshLayout) list.getParent()).autoLoadMore();
        // Load more asks for page 2, and the wait ends at 8 books after the 3 fixed rows.
        waitFor(() -> list.getAdapter().getItemCount() == 3 + 8 && list.findViewHolderForAdapterPosition(10) != null);
        assertEquals("总裁的契约新娘", row(list, 10, R.id.recommend_list_item_bookname));
        // The three books of page 2 are inserted after the three fixed rows and the first five.
        assertEquals(Arrays.asList(8, 3), inserted);

        // The first banner is book 9; the rank entry carries the channel's gender.
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The banner passes from = 3 and the book id to the detail screen.
        assertEquals(3, detail.getIntExtra("from", -1));
        assertEquals(9, detail.getIntExtra("bookid", -1));
        header.findViewById(R.id.ll_book_rank).performClick();
        Intent rank = shadowOf(host).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals(2, rank.getIntExtra("gender", 0));
    }

    @Test
    public void rankTypeReplacesBooksAndPages() {
        RankActivity activity = Robolectric.buildActivity(RankActivity.class,
                new Intent().putExtra("gender", 1)).setup().get();
        RecyclerView books = activity.findViewById(R.id.rv_book_list);
        // 人气榜 (by readers): 4, 1, 2, 3, 6.
        waitFor(() -> count(activity, R.id.rv_book_list) == 5 && books.findViewHolderForAdapterPosition(3) != null);
        assertEquals("雷霆战神", row(books, 3, R.id.tv_name));
        RecyclerView types = activity.findViewById(R.id.rv_type_list);
        // Three rank types; the click below picks the third.
        assertEquals(3, types.getAdapter().getItemCount());
        // 好评榜 (by score): 4, 1, 2, 6, 8.
        types.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Waits until row 3 shows the new type's book, so the old rows were replaced rather than
        // kept.
        waitFor(() -> books.findViewHolderForAdapterPosition(3) != null
                && row(books, 3, R.id.tv_name).equals("商海沉浮"));
        ((SmartRefreshLayout) activity.findViewById(R.id.srl_book_list)).autoLoadMore();
        // Load more on the new type brings three more books, for eight.
        waitFor(() -> count(activity, R.id.rv_book_list) == 8);
    }

    @Test
    public void rankPullBeforeTheTypesCameWaitsForThem() {
        // Every IO scheduler lookup made while the screen is built and refreshed returns this
        // TestScheduler, so the rank types and the book request stay queued until triggerActions.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        RankActivity activity;
        try {
            activity = Robolectric.buildActivity(RankActivity.class, new Intent().putExtra("gender", 1)).setup().get();
            ((SmartRefreshLayout) activity.findViewById(R.id.srl_book_list)).autoRefresh();
            // Two seconds of looper time let the pull start while the types still have not come.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            // Reset in finally so later tests get the normal schedulers even when building the
            // screen throws.
            RxJavaHooks.reset();
        }
        // Runs the queued IO work; the list must still fill, so the early pull is not lost.
        io.triggerActions();
        waitFor(() -> count(activity, R.id.rv_book_list) == 5);
    }

    @Test
    public void categoryChoicesReachTheList() {
        CategoryVPActivity activity = Robolectric.buildActivity(CategoryVPActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.mp_book_viewpager);
        // 玄幻 (10), all sub-categories, most read first: 1, 2, 3, 7.
        waitFor(() -> activity.findViewById(R.id.sub_categorylist_rv) != null && count(activity, R.id.sub_categorylist_rv) == 4);
        assertEquals(4, pager.getAdapter().getCount());
        // Page 1 is asked once on opening, so the first load-more asks page 2.
        assertEquals(1, requests("gender = 10 topCategory=0 midCategory0 currentPage=1"));
        // The word-count choices keep their fixed 68dp width.
        assertEquals(68, activity.findViewById(R.id.rb_subcount_all).getMeasuredWidth());
        ((SmartRefreshLayout) activity.findViewById(R.id.book_refreshLayout)).autoLoadMore();
        waitFor(() -> requests("gender = 10 topCategory=0 midCategory0 currentPage=2") == 1);
        GridView grid = activity.findViewById(R.id.grid_sub_top);
        // Item 0 of the grid is the all choice, so the click below on position 1 picks the first
        // real sub-category.
        assertEquals("全部", ((CategoryGroup) grid.getAdapter().getItem(0)).getName());
        // 东方玄幻 (11): 1, 3; then over a million words: 1; then under 300,000: none.
        grid.performItemClick(null, 1, 1);
        waitFor(() -> count(activity, R.id.sub_categorylist_rv) == 2);
        activity.findViewById(R.id.rb_subcount_large).performClick();
        waitFor(() -> count(activity, R.id.sub_categorylist_rv) == 1);
        activity.findViewById(R.id.rb_subcount_mini).performClick();
        waitFor(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // With no books the empty view shows and the adapter reports 0 items.
        assertEquals(0, count(activity, R.id.sub_categorylist_rv));
    }

    @Test
    public void categoryPagesComeBackWhenTheSystemRecreatesThem() {
        ActivityController<CategoryVPActivity> controller = Robolectric.buildActivity(CategoryVPActivity.class).setup();
        waitFor(() -> controller.get().findViewById(R.id.sub_categorylist_rv) != null);
        // recreate tears the activity down and builds it again from saved state, as the system
        // does; the pages must come back and reload their four books.
        controller.recreate();
        waitFor(() -> controller.get().findViewById(R.id.sub_categorylist_rv) != null
                && count(controller.get(), R.id.sub_categorylist_rv) == 4);
    }

    @Test
    public void newBooksPageAndRefresh() {
        NewBookActivity activity = Robolectric.buildActivity(NewBookActivity.class,
                new Intent().putExtra("gender", 2)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_newbook);
        // Channel 2, newest first: 16, 15, 14, 13, 12; then 11, 10, 9.
        waitFor(() -> count(activity, R.id.rv_newbook) == 5 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Letters to June", row(list, 0, R.id.tv_name));
        // The second row is expected to show its rate as 8.6分.
        assertEquals("8.6分", row(list, 1, R.id.tv_rate));
        SmartRefreshLayout refresh = activity.findViewById(R.id.book_refreshLayout);
        refresh.autoLoadMore();
        waitFor(() -> count(activity, R.id.rv_newbook) == 8);
        // waitFor calls autoRefresh until it returns true; the refresh reloads the first page, so
        // the list drops back to 5.
        waitFor(refresh::autoRefresh);
        waitFor(() -> count(activity, R.id.rv_newbook) == 5);
    }

    @Test
    public void detailPreviewsAndTogglesShelf() {
        CollBookBean book = new CollBookBean();
        book.setId(1);
        book.setName("剑出青山");
        // Only id, name and an empty Intro are set; the rest has to come from the server.
        book.setIntro(new CollBookBean.Intro());
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("from", 0).putExtra("data", book)).setup().get();
        View root = activity.getWindow().getDecorView();
        // The basics from the intent at once, the full record (with the first chapter) after.
        assertEquals("剑出青山", text(root, R.id.book_detail_name));
        waitFor(() -> text(root, R.id.tv_preview).length() > 0);
        assertEquals("晨雾散尽，少年背着一柄旧剑走下青山。\n师父只说了一句：剑在人在。", text(root, R.id.tv_preview));
        assertEquals("8.9分", text(root, R.id.tv_rate));
        // The book is not on the shelf, so the button offers to add it.
        assertEquals("加入书架", text(root, R.id.book_detail_tv_add));

        root.findViewById(R.id.book_detail_tv_add).performClick();
        // The add is asynchronous; the label flips once it is done, and the stored row is then
        // both collected and added.
        waitFor(() -> text(root, R.id.book_detail_tv_add).equals("移出书架"));
        CollBookBean stored = DaoDbHelper.getInstance().getSession().getCollBookBeanDao().load(1L);
        assertTrue(stored.isColleced() && stored.getAdd());
        root.findViewById(R.id.book_detail_tv_add).performClick();
        // Removal, in contrast, is checked right after the click without waiting.
        assertEquals("加入书架", text(root, R.id.book_detail_tv_add));
        // Clearing the session makes the load below read the table, not the cached entity.
        DaoDbHelper.getInstance().getSession().clear();
        assertNull(DaoDbHelper.getInstance().getSession().getCollBookBeanDao().load(1L));
        // Read after the removal, the book is kept as history, not collected again.
        root.findViewById(R.id.book_detail_ll_open).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertFalse(((CollBookBean) read.getSerializableExtra("extra_coll_book")).isColleced());

        root.findViewById(R.id.book_detail_rl_catalog).performClick();
        Intent catalog = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookCatalogActivity.class.getName(), catalog.getComponent().getClassName());
        // The catalog gets the same book, id 1.
        assertEquals(1, (int) ((CollBookBean) catalog.getSerializableExtra("extra_coll_book")).getId());
    }

    @Test
    public void channelPageAdvancesOnlyWhenItemsCome() {
        List<Integer> sizes = new ArrayList<>();
        // A presenter with a hand-made view that records the size of each page it is given;
        // getContext returns null and the other callbacks do nothing.
        BookManFragmentPresenterImpl presenter = new BookManFragmentPresenterImpl();
        presenter.attachView(new IBookStoreManView() {
            public void setBannerData(BannerEntity e) { }

            public int getGender() { return 1; }

            public void setRecommondData(GuessLikeEntity e) {
                sizes.add(e.getResult().getData().size());
            }

            public void setMoreData(GuessLikeEntity e) {
                sizes.add(e.getResult().getData().size());
            }

            public void notifyRecyclerView() { }

            public Context getContext() { return null; }
        });
        presenter.initContentRvData();
        waitFor(() -> sizes.size() == 1);
        presenter.getNextPageContent();
        waitFor(() -> sizes.size() == 2);
        // After two pages that brought books, the counter reads 3.
        assertEquals(3, presenter.getCurrentPage());
        presenter.getNextPageContent();
        waitFor(() -> sizes.size() == 3);
        // Channel 1 has 8 books: 5, 3, then an empty page that leaves the page where it was.
        assertEquals(Arrays.asList(5, 3, 0), sizes);
        assertEquals(3, presenter.getCurrentPage());
    }
}
