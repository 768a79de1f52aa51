/*
 * Lays out a PageView at 320 by 480 pixels under Robolectric and checks two of its jobs. The first
 * is splitting a long chapter into pages without losing or reordering any character. The second is
 * turning taps at the left, middle and right of the page into listener calls. Each callback of the
 * listener that laidOut installs appends a string to events, so one assertion can compare the
 * whole sequence of calls.
 */
package com.ixverix.book.readbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.ixverix.book.readbook.view.PageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The reader's page splitting and page turns. */
@RunWith(RobolectricTestRunner.class)
public class PageViewTest {

    /**
     * JUnit builds a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> events = new ArrayList<>();

    private PageView laidOut() {
        PageView view = new PageView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 480);
        view.setOnPageChangeListener(new PageView.OnPageChangeListener() {
            @Override
            public void onCenterClick() {
                events.add("center");
            }

            @Override
            public void onPageChange(int pagePos, int pageCount) {
                events.add(pagePos + "/" + pageCount);
            }

            @Override
            public boolean onChapterEnd(boolean next) {
                events.add(next ? "next chapter" : "previous chapter");
                return true;
            }
        });
        return view;
    }

    /**
     * A down and an up at the same point and time with no move between them, so the view sees a
     * tap, not a swipe; y = 200 lies inside the 480-pixel height.
     */
    private static void tap(PageView view, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 200, 0));
    }

    @Test
    public void pagesHoldTheWholeTextInOrder() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            // The leading marker holds the paragraph index, so a dropped or swapped paragraph
            // changes the joined text.
            text.append("第").append(i).append("段");
            // Up to 660 letters: longer paragraphs than a line holds.
            for (int j = 0; j < i % 7 * 110; j++) text.append((char) ('a' + (i + j) % 26));
            // Every fifth paragraph (i = 0, 5, 10, ...) ends in a blank line, so empty lines get
            // split too.
            text.append(i % 5 == 0 ? "\n\n" : "\n");
        }
        PageView view = laidOut();
        view.setChapter("第一章 很长的一章", text.toString(), 0);

        StringBuilder joined = new StringBuilder();
        for (int page = 0; page < view.getPageCount(); page++) {
            for (String line : view.getPageLines(page)) joined.append(line);
        }
        assertTrue(view.getPageCount() > 2);
        // Newlines are removed before comparing, so this holds only if page lines carry no line
        // breaks and the chapter title is not among them.
        assertEquals(text.toString().replace("\n", ""), joined.toString());
    }

    @Test
    public void tapsTurnPagesAndCrossChapterEnds() {
        PageView view = laidOut();
        view.setChapter("标题", "短短一页。", 0);
        // On the 320-pixel width, x = 10 is the left edge, 160 the middle and 310 the right edge.
        // The text fits one page, so "0/1" comes from setChapter, and both side taps cross a
        // chapter end.
        tap(view, 10);
        tap(view, 160);
        tap(view, 310);
        assertEquals(List.of("0/1", "previous chapter", "center", "next chapter"), events);
    }
}
