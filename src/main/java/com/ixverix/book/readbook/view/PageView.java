package com.ixverix.book.readbook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's page area. It splits one chapter's text into pages that fit the view, measured
 * with its Paint, and draws the current page (the title above the first one). A tap on the right
 * third turns to the next page, on the left third to the previous one, past the chapter's ends
 * asking the listener for the neighbouring chapter; a tap in the middle is handed to the listener.
 */
public class PageView extends View {

    /** A page position past any chapter's end: setChapter opens the chapter's last page. */
    public static final int LAST_PAGE = Integer.MAX_VALUE;

    private static final float LINE_SPACING = 1.5f;
    private static final int DAY_BG = 0xFFF4ECD8;
    private static final int DAY_TEXT = 0xFF333333;
    private static final int NIGHT_BG = 0xFF1C1C1C;
    private static final int NIGHT_TEXT = 0xFF8C8C8C;

    public interface OnPageChangeListener {
        /** A tap in the middle of the page. */
        void onCenterClick();

        /** The page shown, or the number of pages, changed. */
        void onPageChange(int pagePos, int pageCount);

        /**
         * A turn past the last page (next) or before the first one: the listener opens that
         * chapter and returns true, or returns false when there is none.
         */
        boolean onChapterEnd(boolean next);
    }

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mPadding;
    private String mTitle = "";
    private String mText = "";
    private final List<List<String>> mPages = new ArrayList<>();
    private final List<String> mTitleLines = new ArrayList<>();
    private int mPagePos;
    private boolean mNight;
    private OnPageChangeListener mListener;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPadding = (int) (16 * getResources().getDisplayMetrics().density);
        mTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        setNightMode(false);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    /** Shows a chapter at the given page (clamped to its pages; LAST_PAGE for the last one). */
    public void setChapter(String title, String text, int pagePos) {
        mTitle = title == null ? "" : title;
        mText = text == null ? "" : text;
        mPagePos = Math.max(0, pagePos);
        paginate();
    }

    public void setTextSize(float px) {
        mTextPaint.setTextSize(px);
        mTitlePaint.setTextSize(px * 1.2f);
        paginate();
    }

    public float getTextSize() {
        return mTextPaint.getTextSize();
    }

    public void setNightMode(boolean night) {
        mNight = night;
        mTextPaint.setColor(night ? NIGHT_TEXT : DAY_TEXT);
        mTitlePaint.setColor(night ? NIGHT_TEXT : DAY_TEXT);
        invalidate();
    }

    public boolean isNightMode() {
        return mNight;
    }

    public int getPagePos() {
        return mPagePos;
    }

    public int getPageCount() {
        return mPages.size();
    }

    /** The text lines of one page, the title not included. */
    public List<String> getPageLines(int page) {
        return mPages.get(page);
    }

    public void nextPage() {
        if (mPagePos < mPages.size() - 1) {
            skipToPage(mPagePos + 1);
        } else if (mListener != null) {
            mListener.onChapterEnd(true);
        }
    }

    public void prevPage() {
        if (mPagePos > 0) {
            skipToPage(mPagePos - 1);
        } else if (mListener != null) {
            mListener.onChapterEnd(false);
        }
    }

    public void skipToPage(int pagePos) {
        if (mPages.isEmpty()) return;
        mPagePos = Math.max(0, Math.min(pagePos, mPages.size() - 1));
        invalidate();
        notifyPageChange();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paginate();
    }

    /**
     * Breaks each paragraph into lines that fit the width and fills pages with as many lines as
     * fit the height; the first page leaves room for the title. Nothing happens before the view
     * has a size.
     */
    private void paginate() {
        int width = getWidth() - 2 * mPadding;
        int height = getHeight() - 2 * mPadding;
        if (width <= 0 || height <= 0) {
            invalidate();
            return;
        }
        mPages.clear();
        mTitleLines.clear();
        breakLines(mTitle, mTitlePaint, width, mTitleLines);
        int linesPerPage = Math.max(1, (int) (height / lineHeight()));
        float titleHeight = mTitleLines.size() * mTitlePaint.getTextSize() * LINE_SPACING + lineHeight();
        int room = Math.max(1, (int) ((height - titleHeight) / lineHeight()));
        List<String> lines = new ArrayList<>();
        for (String paragraph : mText.split("\r?\n")) {
            breakLines(paragraph, mTextPaint, width, lines);
        }
        List<String> page = new ArrayList<>();
        for (String line : lines) {
            page.add(line);
            if (page.size() == room) {
                mPages.add(page);
                page = new ArrayList<>();
                room = linesPerPage;
            }
        }
        if (!page.isEmpty() || mPages.isEmpty()) mPages.add(page);
        mPagePos = Math.min(mPagePos, mPages.size() - 1);
        invalidate();
        notifyPageChange();
    }

    private void breakLines(String text, Paint paint, int width, List<String> out) {
        int start = 0;
        while (start < text.length()) {
            int count = Math.max(1, paint.breakText(text, start, text.length(), true, width, null));
            out.add(text.substring(start, start + count));
            start += count;
        }
    }

    private float lineHeight() {
        return mTextPaint.getTextSize() * LINE_SPACING;
    }

    private void notifyPageChange() {
        if (mListener != null && !mPages.isEmpty()) {
            mListener.onPageChange(mPagePos, mPages.size());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mNight ? NIGHT_BG : DAY_BG);
        if (mPages.isEmpty()) return;
        float y = mPadding;
        if (mPagePos == 0) {
            for (String line : mTitleLines) {
                y += mTitlePaint.getTextSize() * LINE_SPACING;
                canvas.drawText(line, mPadding, y, mTitlePaint);
            }
            y += lineHeight();
        }
        for (String line : mPages.get(mPagePos)) {
            y += lineHeight();
            canvas.drawText(line, mPadding, y, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            if (x > getWidth() * 2 / 3f) {
                nextPage();
            } else if (x < getWidth() / 3f) {
                prevPage();
            } else if (mListener != null) {
                mListener.onCenterClick();
            }
            performClick();
        }
        return true;
    }
}
