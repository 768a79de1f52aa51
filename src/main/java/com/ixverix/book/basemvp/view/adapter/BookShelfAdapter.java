/*
 * Binds CollBookBean items into adapter_bookshelf_item cells; BaseQuickAdapter calls convert for
 * each cell it shows, which sets the name text and has Glide load book_pic into the cover view.
 */
package com.ixverix.book.basemvp.view.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixverix.book.R;
import com.ixverix.book.model.CollBookBean;

import java.util.List;

/**
 * The bookshelf grid: each cell shows a book's cover and name. The list given is kept, not copied.
 */
public class BookShelfAdapter extends BaseQuickAdapter<CollBookBean, BaseViewHolder> {

    public BookShelfAdapter(List<CollBookBean> data) {
        super(R.layout.adapter_bookshelf_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CollBookBean item) {
        holder.setText(R.id.tv_name, item.getName());
        // While the image loads the default cover shows, and when book_pic is null the fallback
        // shows instead, so a book without a cover still gets an image.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_cover_bg).fallback(R.mipmap.icon_cover_bg);
        Glide.with(getContext()).load(item.getBook_pic()).apply(options).into((ImageView) holder.getView(R.id.iv_cover));
    }
}
