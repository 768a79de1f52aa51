package com.ixverix.book.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading wrapper: while the first data is on its way it shows a progress spinner in place of its
 * content; showFinish() shows the children that the layout had made visible.
 */
public class RefreshLayout extends FrameLayout {
    private final List<View> content = new ArrayList<>();
    private ProgressBar loadingView;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                content.add(child);
                child.setVisibility(View.INVISIBLE);
            }
        }
        loadingView = new ProgressBar(getContext());
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Hides the spinner and shows the content. */
    public void showFinish() {
        loadingView.setVisibility(View.GONE);
        for (View child : content) {
            child.setVisibility(View.VISIBLE);
        }
    }
}
