/*
 * Runs the reading screen for one book: initData picks the stored copy of the book over the one in
 * the Intent, stamps its last-read time and saves it, then firstRequest asks the presenter for the
 * chapter list. showCategory turns that list into TxtChapters and picks the start chapter, and
 * openChapter, showChapter and loadChapters then work as a cycle. A chapter whose text is kept on
 * disk is shown at once; otherwise a placeholder is shown and the presenter downloads it, and
 * finishChapter shows it on arrival. PageView callbacks turn pages and chapters, while text size
 * and night mode persist in SharedPreferences across books.
 */
package com.ixverix.book.readbook;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.hwangjr.rxbus.RxBus;
import com.ixverix.book.R;
import com.ixverix.book.basemvp.MBaseActivity;
import com.ixverix.book.model.BookRecordBean;
import com.ixverix.book.model.ChapterContent;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.readbook.category.CategoryAdapter;
import com.ixverix.book.readbook.local.BookRepository;
import com.ixverix.book.readbook.local.DaoDbHelper;
import com.ixverix.book.readbook.view.PageView;
import com.ixverix.book.readbook.view.ReadContract;
import com.ixverix.book.readbook.view.TxtChapter;
import com.ixverix.book.utils.SharedPreferenceUtil;
import com.ixverix.book.utils.StringUtils;
import com.ixverix.book.view.impl.BookDetailActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.Unbinder;

/**
 * The reader. Started with "extra_coll_book", "extra_is_collected" and an optional "jump"
 * (chapter index); it opens at jump, else at the book's reading record, else at the first
 * chapter, and saves the position as the book's record when left.
 */
public class ReadActivity extends MBaseActivity<ReadContract.Presenter> implements ReadContract.View {

    /**
     * SharedPreferences keys; both settings are shared by every book, not stored per book.
     */
    private static final String KEY_TEXT_SIZE = "read_text_size";
    private static final String KEY_NIGHT_MODE = "read_night_mode";
    /**
     * Bounds, in sp, that the settings dialog clamps the text size to.
     */
    private static final int MIN_TEXT_SP = 12;
    private static final int MAX_TEXT_SP = 32;

    DrawerLayout mDlSlide;
    AppBarLayout mAblTopMenu;
    TextView mTvCommunity;
    TextView mTvBrief;
    PageView mPvPage;
    TextView mTvPageTip;
    LinearLayout mLlBottomMenu;
    TextView mTvPreChapter;
    SeekBar mSbChapterProgress;
    TextView mTvNextChapter;
    TextView mTvCategory;
    TextView mTvNightMode;
    TextView mTvSetting;
    ListView mLvCategory;
    TextView readBookCacheDownload;

    private Unbinder mUnbinder;
    private CategoryAdapter mCategoryAdapter;
    private CollBookBean mCollBook;
    private String mBookId;
    private boolean mIsCollected;
    /**
     * Chapter index from the Intent, or -1 when none was passed.
     */
    private int mJump;
    private final List<TxtChapter> mChapters = new ArrayList<>();
    /**
     * Index into mChapters of the open chapter; the category list marks the same index.
     */
    private int mChapterPos;
    /** The page to open once the current chapter's text is kept. */
    private int mPendingPage;
    /**
     * True while the open chapter's text is not kept yet, so the placeholder is on screen and
     * mPendingPage is not applied.
     */
    private boolean mLoading;
    /**
     * Once set it stays set, so every later loadChapters call also fetches every missing chapter.
     */
    private boolean mDownloadAll;
    /**
     * Text size in sp; it is converted to px only when handed to PageView.
     */
    private int mTextSp;

    @Override
    protected ReadContract.Presenter initInjector() {
        return new ReadPresenter();
    }

    @Override
    protected void onCreateActivity() {
        setContentView(R.layout.activity_read);
        mUnbinder = new ReadActivity_ViewBinding(this);
    }

    @Override
    protected void initData() {
        CollBookBean book = (CollBookBean) getIntent().getSerializableExtra("extra_coll_book");
        mIsCollected = getIntent().getBooleanExtra("extra_is_collected", false);
        mJump = getIntent().getIntExtra("jump", -1);
        // Chapter files and the reading record are keyed by this string form of the id.
        mBookId = String.valueOf(book.getId());
        // A book not stored yet is kept as reading history; a stored one keeps its own state.
        CollBookBean stored = DaoDbHelper.getInstance().getSession().getCollBookBeanDao().load(book.getId().longValue());
        if (stored == null) {
            book.setIsUpdate(false);
        }
        mCollBook = stored != null ? stored : book;
        // Stamping the time before saving puts this book first in BookRepository.getCollBooks,
        // which orders by last read.
        mCollBook.setLastRead(StringUtils.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd' 'HH:mm:ss"));
        BookRepository.getInstance().saveCollBooktoShelf(mCollBook);
        // 18 sp is the size used until the reader changes it.
        mTextSp = (int) SharedPreferenceUtil.get(this, KEY_TEXT_SIZE, 18);
    }

    @Override
    protected void bindView() {
        mCategoryAdapter = new CategoryAdapter();
        mLvCategory.setAdapter(mCategoryAdapter);
        mPvPage.setTextSize(spToPx(mTextSp));
        setNightMode((boolean) SharedPreferenceUtil.get(this, KEY_NIGHT_MODE, false));
    }

    @Override
    protected void bindEvent() {
        mPvPage.setOnPageChangeListener(new PageView.OnPageChangeListener() {
            @Override
            public void onCenterClick() {
                int visibility = mAblTopMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                mAblTopMenu.setVisibility(visibility);
                mLlBottomMenu.setVisibility(visibility);
            }

            @Override
            public void onPageChange(int pagePos, int pageCount) {
                // The bar runs 0 to pageCount-1, e.g. 5 pages give max 4, and the page tip reads
                // "1/5" on page 0.
                mSbChapterProgress.setMax(pageCount - 1);
                mSbChapterProgress.setProgress(pagePos);
                mTvPageTip.setText((pagePos + 1) + "/" + pageCount);
            }

            @Override
            public boolean onChapterEnd(boolean next) {
                // Going back lands on the previous chapter's last page via LAST_PAGE, going
                // forward on the next chapter's first page; the result tells PageView whether a
                // chapter was opened.
                return skipChapter(next ? mChapterPos + 1 : mChapterPos - 1, next ? 0 : PageView.LAST_PAGE);
            }
        });
        mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's drags are passed on; onPageChange sets the progress itself, and
                // reacting to that would turn the page again.
                if (fromUser) mPvPage.skipToPage(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Unlike page turns, both buttons open the other chapter at its first page.
        mTvPreChapter.setOnClickListener(v -> skipChapter(mChapterPos - 1, 0));
        mTvNextChapter.setOnClickListener(v -> skipChapter(mChapterPos + 1, 0));
        mTvCategory.setOnClickListener(v -> {
            // Scrolls the list to the open chapter before the drawer slides in.
            mLvCategory.setSelection(mChapterPos);
            mDlSlide.openDrawer(GravityCompat.START);
        });
        mLvCategory.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            mDlSlide.closeDrawers();
            openChapter(position, 0);
        });
        mTvNightMode.setOnClickListener(v -> {
            setNightMode(!mPvPage.isNightMode());
            // The view's new state is what gets stored, so the preference always matches what is
            // shown.
            SharedPreferenceUtil.put(this, KEY_NIGHT_MODE, mPvPage.isNightMode());
        });
        mTvSetting.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(new String[]{"字号减小", "字号增大"}, (dialog, which) -> {
                    // The first item takes 2 sp off and the second adds 2, clamped to 12..32: 18
                    // becomes 16 or 20, and 32 plus 2 stays 32.
                    mTextSp = Math.max(MIN_TEXT_SP, Math.min(MAX_TEXT_SP, mTextSp + (which == 0 ? -2 : 2)));
                    SharedPreferenceUtil.put(this, KEY_TEXT_SIZE, mTextSp);
                    mPvPage.setTextSize(spToPx(mTextSp));
                })
                .show());
        readBookCacheDownload.setOnClickListener(v -> {
            // Before the chapter list arrives there is nothing to download.
            if (mChapters.isEmpty()) return;
            mDownloadAll = true;
            Toast.makeText(this, "开始缓存全本", Toast.LENGTH_SHORT).show();
            loadChapters();
        });
        mTvBrief.setOnClickListener(v -> {
            Intent intent = new Intent(this, BookDetailActivity.class);
            intent.putExtra("from", 1);
            intent.putExtra("data", mCollBook);
            startActivity(intent);
        });
    }

    @Override
    protected void firstRequest() {
        mPresenter.loadCategory(mCollBook);
    }

    @Override
    public void showCategory(List<ChapterContent> chapters) {
        // The list request is not cancelled on leaving; the views are unbound by then.
        if (isDestroyed()) return;
        mCollBook.setChapters(chapters);
        // Saving again stores the fresh chapter list along with the book.
        BookRepository.getInstance().saveCollBooktoShelf(mCollBook);
        mChapters.clear();
        for (ChapterContent bean : chapters) {
            TxtChapter chapter = new TxtChapter();
            chapter.bookId = mBookId;
            chapter.title = bean.getName();
            chapter.chapterId = bean.getId();
            mChapters.add(chapter);
        }
        mCategoryAdapter.refreshItems(mChapters);
        // With no chapters there is nothing to open, and mChapterPos would index an empty list.
        if (mChapters.isEmpty()) return;
        BookRecordBean record = BookRepository.getInstance().getRecordBook(mBookId);
        // A valid jump wins over the saved record; a record pointing past the list, e.g. chapter
        // 40 of a 30-chapter list, falls back to chapter 0.
        if (mJump >= 0 && mJump < mChapters.size()) {
            openChapter(mJump, 0);
        } else if (record != null && record.getChapter() < mChapters.size()) {
            openChapter(record.getChapter(), record.getPagePos());
        } else {
            openChapter(0, 0);
        }
    }

    @Override
    public void finishChapter() {
        // A download may finish for a prefetched chapter; showChapter only succeeds once the open
        // chapter's own file exists, otherwise mLoading stays true.
        if (mLoading) showChapter();
    }

    @Override
    public void errorChapter() {
        Toast.makeText(this, "章节加载失败", Toast.LENGTH_SHORT).show();
        // The failure text replaces the placeholder only while the open chapter is the one still
        // missing.
        if (mLoading) mPvPage.setChapter(mChapters.get(mChapterPos).getTitle(), "章节加载失败", 0);
    }

    /** Opens the chapter at this index, or tells there is none; false when out of range. */
    private boolean skipChapter(int pos, int pagePos) {
        if (pos < 0 || pos >= mChapters.size()) {
            // A negative index means the first chapter was passed, any other bad index means the
            // last one.
            Toast.makeText(this, pos < 0 ? "已经是第一章了" : "已经是最后一章了", Toast.LENGTH_SHORT).show();
            return false;
        }
        openChapter(pos, pagePos);
        return true;
    }

    private void openChapter(int pos, int pagePos) {
        // Position and page must be set first because showChapter reads both.
        mChapterPos = pos;
        mPendingPage = pagePos;
        mCategoryAdapter.setChapter(pos);
        if (!showChapter()) {
            // The placeholder opens at page 0; the wanted page stays in mPendingPage until the
            // text arrives.
            mPvPage.setChapter(mChapters.get(pos).getTitle(), "正在加载…", 0);
        }
        // Runs even when the text is kept, so the next chapter is fetched ahead.
        loadChapters();
    }

    /** Shows the current chapter if its text is kept; false when it is not yet. */
    private boolean showChapter() {
        TxtChapter chapter = mChapters.get(mChapterPos);
        String text = BookRepository.getInstance().getChapterInfo(mBookId, chapter.getTitle());
        // The text is looked up by chapter title, the name under which BookRepository keeps the
        // file.
        mLoading = text == null;
        if (!mLoading) mPvPage.setChapter(chapter.getTitle(), text, mPendingPage);
        return !mLoading;
    }

    /**
     * Downloads the chapters not kept yet, from the current one on: the current and the next
     * one, or every chapter once the whole book was asked for.
     */
    private void loadChapters() {
        // Normally the open chapter and the next one, fewer at the end: 10 chapters with position
        // 9 give 1. With the whole book wanted, the index wraps from the open chapter, so 5
        // chapters from position 3 are visited as 3, 4, 0, 1, 2.
        int count = mDownloadAll ? mChapters.size() : Math.min(2, mChapters.size() - mChapterPos);
        List<TxtChapter> wanted = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            TxtChapter chapter = mChapters.get((mChapterPos + i) % mChapters.size());
            if (!BookRepository.getInstance().isChapterCached(mBookId, chapter.getTitle())) {
                wanted.add(chapter);
            }
        }
        // Only the chapters without a kept file are requested, and no request is made when all are
        // kept.
        if (!wanted.isEmpty()) mPresenter.loadChapter(mBookId, wanted);
    }

    private void setNightMode(boolean night) {
        mPvPage.setNightMode(night);
        // The label names the mode a tap switches to, not the current one.
        mTvNightMode.setText(night ? "日间" : "夜间");
    }

    private float spToPx(int sp) {
        // Scaled sp follow the system font-size setting as well as the screen density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without a chapter list there is no valid position to record.
        if (mChapters.isEmpty()) return;
        BookRecordBean record = new BookRecordBean();
        record.setBookId(mBookId);
        record.setChapter(mChapterPos);
        // While the text is still loading the view shows the placeholder, so the page that was
        // asked for is saved instead; a pending LAST_PAGE is saved as is and clamped by PageView
        // when reopened.
        record.setPagePos(mLoading ? mPendingPage : mPvPage.getPagePos());
        BookRepository.getInstance().saveBookRecord(record);
        // Only a collected book tells the shelf about its new progress.
        if (mIsCollected) RxBus.get().post(RxBusTag.UPDATE_BOOK_PROGRESS, mCollBook);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy leaves the view fields unusable, which is why
        // showCategory checks isDestroyed.
        mUnbinder.unbind();
    }
}
