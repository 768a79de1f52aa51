/*
 * Measures HorizontalRadioGroup at an exact 300 px width and at most 500 px height, then lays it
 * out at its measured size. The checks show that its height wraps its children and that a single
 * child sits at the left edge at its own size.
 */
package com.ixverix.book.widget;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixverix.book.YMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The word-count choice row of the category pages. */
@RunWith(RobolectricTestRunner.class)
public class HorizontalRadioGroupTest {

    private static void measureAndLayout(HorizontalRadioGroup group) {
        group.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
        group.layout(0, 0, group.getMeasuredWidth(), group.getMeasuredHeight());
    }

    @Test
    public void wrapsItsChildrensHeightAndLaysOutOneOrNone() {
        HorizontalRadioGroup group = new HorizontalRadioGroup(YMApplication.getInstance());
        measureAndLayout(group);
        // With no children the height is 0, not the 500 the spec allows.
        assertEquals(0, group.getMeasuredHeight());

        RadioButton only = new RadioButton(YMApplication.getInstance());
        group.addView(only, new RadioGroup.LayoutParams(68, 28));
        measureAndLayout(group);
        // One 68 by 28 child gives a height of 28, with the child placed at x 0 and 68 wide.
        assertEquals(28, group.getMeasuredHeight());
        assertEquals(0, only.getLeft());
        assertEquals(68, only.getWidth());
    }
}
