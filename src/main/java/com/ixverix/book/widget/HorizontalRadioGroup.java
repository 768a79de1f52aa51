/*
 * Radio group that does its own measuring and layout in one row. Children are first measured for
 * width, then measured again for height with those widths held exact. They are then laid out left
 * to right from the left padding with equal gaps. When every child is as wide as the first, the
 * last child ends about at the right padding. The methods share no fields: the only link between
 * passes is the children's measured sizes, which the width pass sets and the height pass and
 * onLayout read.
 */
package com.ixverix.book.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

public class HorizontalRadioGroup extends RadioGroup {

    public HorizontalRadioGroup(Context context) {
        this(context, null);
    }

    public HorizontalRadioGroup(Context context, AttributeSet attributes) {
        super(context, attributes);
        setOrientation(HORIZONTAL);
    }

    /**
     * Each dimension measures the children first, then reports the spec size when it is exact,
     * else the children's size, capped at an AT_MOST spec size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Java evaluates arguments left to right, so measureWidth runs first; measureHeight
        // depends on that, as it re-measures each child with the width measured there.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * Children get the height minus vertical padding as their limit, and keep the width the width
     * pass gave them. Without children the height is 0 unless exact.
     */
    private int measureHeight(int heightMeasureSpec) {
        int height = 0;
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecModel = MeasureSpec.getMode(heightMeasureSpec);
        // The children's limit excludes vertical padding: an AT_MOST 100 spec with 8 px top and
        // bottom padding lets a MATCH_PARENT or WRAP_CONTENT child be at most 84 px tall.
        measureAllChildHeight(heightSpecModel, heightSize - getPaddingBottom() - getPaddingTop());
        if (heightSpecModel == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Only the first child's height is used, not the tallest, and no padding is added:
            // children 40 and 56 px tall under AT_MOST 100 give a height of 40.
            height = getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
            if (heightSpecModel == MeasureSpec.AT_MOST) {
                if (height > heightSize) {
                    height = heightSize;
                }
            }
        }
        return height;
    }

    private void measureAllChildHeight(int heightSpecModel, int specHeightSize) {
        int count = getChildCount();
        for (int pos = 0; pos < count; pos++) {
            View child = getChildAt(pos);
            // RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so this cast holds for
            // params of that family; any other kind throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
            int height = layoutParams.height;
            int widthSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY);
            // The width the width pass measured is kept exact. Fixed sizes are exact. MATCH_PARENT
            // and WRAP_CONTENT are capped at the space left, and are exact only for MATCH_PARENT
            // under an EXACTLY parent. Under an UNSPECIFIED parent no child is measured again.
            switch (heightSpecModel) {
                case MeasureSpec.AT_MOST:
                    if (height >= 0) {
                        child.measure(widthSpec,
                                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                    } else if (height == LayoutParams.MATCH_PARENT) {
                        child.measure(
                                widthSpec,
                                MeasureSpec.makeMeasureSpec(specHeightSize,
                                        MeasureSpec.AT_MOST));
                    } else {
                        child.measure(
                                widthSpec,
                                MeasureSpec.makeMeasureSpec(specHeightSize,
                                        MeasureSpec.AT_MOST));
                    }
                    break;
                case MeasureSpec.EXACTLY:
                    if (height >= 0) {
                        child.measure(widthSpec,
                                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                    } else if (height == LayoutParams.MATCH_PARENT) {
                        child.measure(
                                widthSpec,
                                MeasureSpec.makeMeasureSpec(specHeightSize,
                                        MeasureSpec.EXACTLY));
                    } else {
                        child.measure(
                                widthSpec,
                                MeasureSpec.makeMeasureSpec(specHeightSize,
                                        MeasureSpec.AT_MOST));
                    }
            }
        }
    }

    private int measureWidth(int widthMeasureSpec) {
        int width = 0;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecModel = MeasureSpec.getMode(widthMeasureSpec);
        measureAllChildWidth(widthSpecModel, widthSize - getPaddingRight() - getPaddingLeft());
        if (widthSpecModel == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Unless exact, the width is the plain sum of child widths, without padding or
            // margins. Three 120 px children give 360, and four 150 px children under AT_MOST 500
            // give 600, cut to 500.
            width = allChildWidth();
            if (widthSpecModel == MeasureSpec.AT_MOST) {
                if (width > widthSize) {
                    width = widthSize;
                }
            }
        }
        return width;
    }

    private void measureAllChildWidth(int widthSpecModel, int specWidthSize) {
        int count = getChildCount();
        for (int pos = 0; pos < count; pos++) {
            View child = getChildAt(pos);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
            int width = layoutParams.width;
            switch (widthSpecModel) {
                case MeasureSpec.UNSPECIFIED:
                    // A height spec of 0 is UNSPECIFIED with size 0, so this pass never limits a
                    // child's height. With an UNSPECIFIED parent width, fixed widths stay exact
                    // and the others also get the unconstrained spec 0.
                    child.measure(width >= 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : 0, 0);
                    break;
                case MeasureSpec.AT_MOST:
                    if (width >= 0) {
                        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                                0);
                    } else if (width == LayoutParams.MATCH_PARENT) {
                        child.measure(
                                MeasureSpec.makeMeasureSpec(specWidthSize,
                                        MeasureSpec.AT_MOST), 0);
                    } else {
                        child.measure(
                                MeasureSpec.makeMeasureSpec(specWidthSize,
                                        MeasureSpec.AT_MOST), 0);
                    }
                    break;
                case MeasureSpec.EXACTLY:
                    if (width >= 0) {
                        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                                0);
                    } else if (width == LayoutParams.MATCH_PARENT) {
                        child.measure(
                                MeasureSpec.makeMeasureSpec(specWidthSize, MeasureSpec.EXACTLY),
                                0);
                    } else {
                        child.measure(
                                MeasureSpec.makeMeasureSpec(specWidthSize,
                                        MeasureSpec.AT_MOST), 0);
                    }
            }
        }
    }

    private int allChildWidth() {
        int allWidth = 0;
        int count = getChildCount();
        for (int pos = 0; pos < count; pos++) {
            allWidth += getChildAt(pos).getMeasuredWidth();
        }
        return allWidth;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Every gap is computed from the first child's width, as if all children had it. With
        // widths 60, 80 and 60 in 300 px the gaps are 60, and the row ends 20 px past the
        // available width.
        int singleChildWidth = getChildAt(0).getMeasuredWidth();
        // A single child has no gap and stands at the left padding. Example: 300 px available and
        // three 60 px children give (300 - 180) / 2 = 60 px gaps. Children wider than the space
        // make the gap negative, so they overlap.
        int specWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // spread the children evenly over the available width
        int perSpec = count > 1 ? (specWidth-singleChildWidth*count) / (count - 1) : 0;
        // The gap's integer division drops any remainder, which is left at the right end: 301 px
        // and three 60 px children still give 60 px gaps and leave 1 px spare.
        int gapLeft = getPaddingLeft();
        for (int pos = 0; pos < count; pos++) {
            View child = getChildAt(pos);
            // Every child is placed at top 0 with its measured height, so top padding is not
            // applied, and the l, t, r, b arguments are not used.
            child.layout(gapLeft, 0, gapLeft + child.getMeasuredWidth(),
                    child.getMeasuredHeight());
            // child.getRight() is gapLeft plus the width just assigned, so the next child starts
            // one gap after this one.
            gapLeft = child.getRight() + perSpec;
        }
    }
}
