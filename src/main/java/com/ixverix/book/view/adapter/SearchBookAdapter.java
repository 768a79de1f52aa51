/*
 * Lists search-result books, each row showing a name, intro, tag and cover. The list is the one
 * the caller passed in, and the adapter changes it in place. A tap on the row content calls
 * clickItem and a long press calls clickAddShelf, both on the listener given to
 * setItemClickListener. addAll appends and reports only the inserted range, while replaceAll and
 * clearAll empty the list and redraw everything.
 */
package com.ixverix.book.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.ixverix.book.R;
import com.ixverix.book.model.CollBookBean;

import java.util.List;

/**
 * Des：搜索的adapter
 */
public class SearchBookAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's own list, and addAll, replaceAll and clearAll change it directly; it
     * must be non-null and modifiable, since getItemCount reads its size unchecked.
     */
    private List<CollBookBean> searchBooks;


    private OnItemClickListener itemClickListener;


    public interface OnItemClickListener {
        void clickItem(View view, int pos, CollBookBean collBookBean);

        void clickAddShelf(View view, int pos, CollBookBean collBookBean);
    }

    public SearchBookAdapter(List<CollBookBean> searchBooks) {
        this.searchBooks = searchBooks;
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_searchbook_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        final ViewHolder viewHolder = ((ViewHolder) holder);
        viewHolder.tvName.setText(searchBooks.get(position).getName());
        viewHolder.tvIntro.setText(searchBooks.get(position).getIntro().getBook_intro());
        viewHolder.tvTags.setText(searchBooks.get(position).getTag());
        // Glide takes its context from the image view; the placeholder shows while loading and the
        // error image shows if the load fails.
        Glide.with(viewHolder.ivCover.getContext())
                .load(searchBooks.get(position).getBook_pic())
                .placeholder(R.mipmap.icon_cover_bg)
                .error(R.mipmap.icon_cover_bg)
                .transition(DrawableTransitionOptions.with(factory))
                .into(viewHolder.ivCover);
        viewHolder.flContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time, and the listener is used without
                // a null check, so it must be set before any tap.
                itemClickListener.clickItem(((ViewHolder) holder).flContent, position, searchBooks.get(position));
            }
        });
        // A long press puts the book on the shelf.
        viewHolder.flContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                itemClickListener.clickAddShelf(view, position, searchBooks.get(position));
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchBooks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCover;
        TextView tvIntro;
        TextView tvName;
        TextView tvTags;
        View flContent;

        public ViewHolder(View view) {
            super(view);
            ivCover = view.findViewById(R.id.iv_cover);
            tvIntro = view.findViewById(R.id.tv_detail);
            tvName = view.findViewById(R.id.tv_name);
            tvTags = view.findViewById(R.id.tv_lastest);
            flContent = view.findViewById(R.id.fl_content);
        }
    }


    public void addAll(List<CollBookBean> list) {
        // A null or empty list changes nothing and sends no notification.
        if (list == null || list.size() <= 0) return;
        // The insert starts at the old size: with 20 rows, adding 10 reports positions 20 to 29.
        int lastIndex = getItemCount();
        this.searchBooks.addAll(list);
        notifyItemRangeInserted(lastIndex, list.size());
    }

    /**
     * The list is cleared first, so a null or empty argument leaves the adapter empty.
     */
    public void replaceAll(List<CollBookBean> list) {
        this.searchBooks.clear();
        if (list != null && list.size() > 0) {
            this.searchBooks.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        this.searchBooks.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the same list the adapter works on.
     */
    public List<CollBookBean> getSearchBooks() {
        return searchBooks;
    }
}
