/*
 * Shows a topic's books in a RecyclerView from the adapter's own list, which setData refills. Each
 * row loads the cover with Glide and fills in the name, author and intro text. A tap passes that
 * row's book to the listener set with setOnItemClickListener.
 */
package com.ixverix.book.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixverix.book.R;
import com.ixverix.book.model.CollBookBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The books of one topic: cover, name, author and intro; a tap hands the book to the listener.
 */
public class SubjectListAdapter extends RecyclerView.Adapter<SubjectListAdapter.Viewholder> {
    /**
     * Owned by the adapter. setData copies into it, so the caller can change its own list without
     * affecting the rows until setData is called again.
     */
    private final List<CollBookBean> books = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private Context mContext;

    public SubjectListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the rows with a copy of the given books; null leaves no rows.
     */
    public void setData(List<CollBookBean> collBookBeans) {
        books.clear();
        if (collBookBeans != null) {
            books.addAll(collBookBeans);
        }
        // A full refresh, because both the row count and every row may have changed.
        notifyDataSetChanged();
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_subject_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Viewholder viewholder, int position) {
        final CollBookBean book = books.get(position);
        // The cover image resource is shown while the picture loads, and again as the fallback
        // when the picture URL is null.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_cover_bg).fallback(R.mipmap.icon_cover_bg);
        // Loading into the same ImageView lets Glide cancel the earlier request of a recycled row,
        // so an old cover cannot land on a new book.
        Glide.with(mContext).load(book.getBook_pic()).apply(options).into(viewholder.ivCover);
        viewholder.tvName.setText(book.getName());
        viewholder.tvAuthor.setText(book.getAuthor_name());
        viewholder.tvIntro.setText(book.getIntro().getBook_intro());
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The book is the one captured when this row was bound. The listener field is read
                // only at tap time, so it must have been set before a row is tapped.
                itemClickListener.onItemClick(book);
            }
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        private ImageView ivCover;
        private TextView tvName;
        private TextView tvAuthor;
        private TextView tvIntro;

        public Viewholder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvIntro = itemView.findViewById(R.id.tv_detail);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CollBookBean collBookBean);
    }

    /**
     * Can be set at any time, because rows read the field only when tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
