package com.ixverix.book.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the category book list, declared by its class name in the layout.
 */
public class YMRecyclerView extends RecyclerView {

    public YMRecyclerView(Context context) {
        super(context);
    }

    public YMRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YMRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
