/*
 * Holds the recommend list's title row, which binds no data and looks up no child views.
 */
package com.ixverix.book.view.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecommendTitleViewHolder extends RecyclerView.ViewHolder {

    public RecommendTitleViewHolder(View view) {
        super(view);

    }

}
