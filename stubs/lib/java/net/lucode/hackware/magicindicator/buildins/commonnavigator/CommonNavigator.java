/*
 * A small working replacement of MagicIndicator's CommonNavigator
 * (net.lucode.hackware.magicindicator), written for this app: a row of the adapter's titles, spread
 * evenly in adjust mode and scrolling otherwise, with the adapter's indicator drawn over them.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private boolean mAdjustMode;
    private CommonNavigatorAdapter mAdapter;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private float mPosition;

    public CommonNavigator(Context context) {
        super(context);
    }

    /** True: the titles share the width evenly; false: they keep their own width and scroll. */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    /** Makes the title and indicator views from the adapter; the first title starts selected. */
    public void build() {
        // Nothing in this class calls build, and the adapter offers no change notice, so new or
        // changed titles show only after another call to build. MagicIndicator's CommonNavigator
        // instead builds itself when attached to its MagicIndicator and rebuilds whenever its
        // adapter reports a change.
        removeAllViews();
        mScrollView = new HorizontalScrollView(getContext());
        mScrollView.setFillViewport(true);
        mScrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = null;
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View title = (View) mAdapter.getTitleView(getContext(), i);
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mTitleContainer.addView(title, lp);
            }
            mIndicator = mAdapter.getIndicator(getContext());
            if (mIndicator != null) {
                content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        mScrollView.addView(content, new HorizontalScrollView.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mIndicator != null) {
                    List<Rect> bounds = new ArrayList<>();
                    for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
                        View child = mTitleContainer.getChildAt(i);
                        bounds.add(new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
                    }
                    mIndicator.onPositionDataProvide(bounds);
                }
                onPageScrolled(mPosition);
            }
        });
        mPosition = 0;
        onPageSelected(0);
    }

    /** Selects the title at index and deselects the others. */
    public void onPageSelected(int index) {
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == index) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    /** Moves the indicator to position and scrolls so that the titles there stay in view. */
    public void onPageScrolled(float position) {
        // This takes the position as a single float. MagicIndicator's CommonNavigator instead
        // takes an int position, a float offset toward the next title and that offset in pixels.
        mPosition = position;
        if (mTitleContainer == null || mTitleContainer.getChildCount() == 0) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position);
        }
        int last = mTitleContainer.getChildCount() - 1;
        int index = Math.max(0, Math.min((int) Math.floor(position), last));
        View from = mTitleContainer.getChildAt(index);
        View to = mTitleContainer.getChildAt(Math.min(index + 1, last));
        float fraction = position - index;
        float fromCenter = (from.getLeft() + from.getRight()) / 2f;
        float toCenter = (to.getLeft() + to.getRight()) / 2f;
        float center = fromCenter + (toCenter - fromCenter) * fraction;
        mScrollView.scrollTo((int) (center - mScrollView.getWidth() / 2f), 0);
    }
}
