/*
 * Backs the reader's chapter drawer with one text row per chapter title. ReadActivity hands it the
 * full list through refreshItems and the open chapter's index through setChapter, and each call
 * redraws the list.
 */
package com.ixverix.book.readbook.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixverix.book.R;
import com.ixverix.book.readbook.view.TxtChapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a book's chapter titles; the current chapter is marked in the accent colour.
 */
public class CategoryAdapter extends BaseAdapter {

    private static final int COLOR_CURRENT = 0xFF3F7CF6;
    private static final int COLOR_NORMAL = 0xFF333333;

    private final List<TxtChapter> mItems = new ArrayList<>();
    /**
     * -1 marks no row, which holds until a chapter is opened.
     */
    private int mCurrent = -1;

    public void refreshItems(List<TxtChapter> items) {
        mItems.clear();
        // The items are copied, so later changes to the caller's list do not show until the next
        // refresh.
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /** Marks the chapter at this position as the current one. */
    public void setChapter(int position) {
        mCurrent = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public TxtChapter getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows are identified by position only.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as is, so the text and colour below are set on every bind.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        }
        TextView tvChapter = convertView.findViewById(R.id.category_tv_chapter);
        tvChapter.setText(getItem(position).getTitle());
        // The colour is set in both cases because a recycled row may still carry the highlight
        // from another position.
        tvChapter.setTextColor(position == mCurrent ? COLOR_CURRENT : COLOR_NORMAL);
        return convertView;
    }
}
