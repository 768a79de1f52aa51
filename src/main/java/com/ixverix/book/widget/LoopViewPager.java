/*
 * Builds a banner carousel from a ViewPager with an indicator row laid over its bottom edge. For
 * more than one banner, the adapter reports LOOPS times as many pages and maps each page to a
 * banner by position modulo the count. The pager starts in the middle, and recentre jumps back to
 * the middle when it settles near either end. A single Runnable on a main-thread handler advances
 * one page and reposts itself. Dragging and detaching stop it; settling and attaching restart it.
 */
package com.ixverix.book.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixverix.book.model.BannerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The store header's banner: pages through the banners' pictures, moving on by itself every delay
 * ms and wrapping from the last banner to the first, with one indicator dot per banner under it.
 * A tap reports the banner, its position and its image view.
 */
public class LoopViewPager extends FrameLayout {
    /** Virtual pages per banner, so that both directions can be swiped round. */
    private static final int LOOPS = 200;

    public interface ImageCycleViewListener {
        void onImageClick(BannerEntity.Result.Banners info, int postion, View imageView);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * Uses the main looper, so the advance runs on the UI thread, where the pager may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<BannerEntity.Result.Banners> banners = new ArrayList<>();
    private ImageCycleViewListener listener;
    private int selectedIndicator;
    private int unselectedIndicator;
    private int delay = 3000;

    /**
     * Moves one page forward with animation, then reposts itself through startCycle, so the cycle
     * keeps going after each step. With one banner or none it does not move, and startCycle posts
     * nothing.
     */
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (banners.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            startCycle();
        }
    };

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(8);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = margin;
        addView(indicatorLayout, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With 3 banners, virtual page 205 selects dot 205 % 3 = 1.
                showIndicator(position % banners.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag pauses auto-advance so it does not fight the user's finger. Once the
                // pager is idle again, the page is recentred and the timer restarts with a full
                // delay.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    stopCycle();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    recentre();
                    startCycle();
                }
            }
        });
    }

    /** Drawable resources of the selected and the other indicator dots. */
    public void setIndicators(int selectedRes, int unselectedRes) {
        selectedIndicator = selectedRes;
        unselectedIndicator = unselectedRes;
    }

    /** Time each banner stays, in ms. */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /** Shows these banners from the first and starts cycling through them. */
    public void setData(List<BannerEntity.Result.Banners> list, ImageCycleViewListener listener) {
        // A null list is treated as empty; any other list is kept as given.
        this.banners = list == null ? new ArrayList<BannerEntity.Result.Banners>() : list;
        this.listener = listener;
        // Old dots are removed and one dot per banner is added, each with a 4 dp gap on both
        // sides. Their images are set by showIndicator.
        indicatorLayout.removeAllViews();
        int gap = dp(4);
        for (int i = 0; i < banners.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = gap;
            params.rightMargin = gap;
            indicatorLayout.addView(dot, params);
        }
        // A new adapter each time makes the pager drop the pages built from the previous list.
        viewPager.setAdapter(new BannerAdapter());
        // With 3 banners the pager starts at page 3 × 200 / 2 = 300, and 300 % 3 = 0 shows the
        // first banner. A single banner starts at page 0.
        viewPager.setCurrentItem(banners.size() > 1 ? banners.size() * LOOPS / 2 : 0, false);
        if (!banners.isEmpty()) {
            showIndicator(0);
        }
        startCycle();
    }

    /** True while it has banners to cycle through. */
    public boolean isCycle() {
        return !banners.isEmpty();
    }

    private void showIndicator(int index) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i))
                    .setImageResource(i == index ? selectedIndicator : unselectedIndicator);
        }
    }

    /** Near either end of the virtual pages, jumps to the same banner in the middle. */
    private void recentre() {
        int size = banners.size();
        int current = viewPager.getCurrentItem();
        // With 3 banners the virtual pages run from 0 to 599. Settling below 3, or at 597 or
        // above, moves to 300 plus the banner index, so page 598 goes to 301.
        if (size > 1 && (current < size || current >= size * (LOOPS - 1))) {
            viewPager.setCurrentItem(size * LOOPS / 2 + current % size, false);
        }
    }

    private void startCycle() {
        // Removing any pending advance first keeps at most one queued, however often this runs.
        handler.removeCallbacks(advance);
        // Posts nothing for one banner or none, for a delay of zero or less, or while the view is
        // not attached to a window. onAttachedToWindow calls this again later.
        if (banners.size() > 1 && delay > 0 && isAttachedToWindow()) {
            handler.postDelayed(advance, delay);
        }
    }

    private void stopCycle() {
        handler.removeCallbacks(advance);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops on detach so that the handler no longer holds or moves a view that is not shown.
        stopCycle();
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 4 dp at density 2.625 is 10.5, plus 0.5 is 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One banner or none gives a plain pager of that size, with no looping.
            return banners.size() > 1 ? banners.size() * LOOPS : banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Many virtual pages share one banner. Each page the pager creates gets its own
            // ImageView, which destroyItem removes again.
            final int index = position % banners.size();
            final BannerEntity.Result.Banners banner = banners.get(index);
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(container.getContext()).load(banner.getPic()).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(banner, index, imageView);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
