/*
 * Shows reading-history books in a RecyclerView. Each row shows the cover loaded by Glide, name,
 * last-read text, author, bookshelf state and the name of the chapter last read, which is looked
 * up in BookRepository. The adapter keeps the caller's list reference, so setData and addData
 * change that same list. Taps on add-to-shelf and on the row go to an OnItemClickListener, which
 * must be set before any row is clicked.
 */
package com.ixverix.book.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.ixverix.book.R;
import com.ixverix.book.model.BookRecordBean;
import com.ixverix.book.model.ChapterContent;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.readbook.local.BookRepository;

import java.util.List;

public class BookHistoryAdapter extends RecyclerView.Adapter<BookHistoryAdapter.ViewHolder> {
    /**
     * This is the list passed to the constructor, not a copy, and it is changed in place.
     */
    private List<CollBookBean> collBookBeanList;

    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BookHistoryAdapter(Context mContext, List<CollBookBean> collBookBeanList) {
        this.mContext = mContext;
        this.collBookBeanList = collBookBeanList;
    }

    /**
     * Clears the list and refills it, then redraws every row.
     */
    public void setData(List<CollBookBean> list) {
        this.collBookBeanList.clear();
        this.collBookBeanList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end and redraws the whole list rather than only the inserted range.
     */
    public void addData(List<CollBookBean> list) {
        this.collBookBeanList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BookHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new BookHistoryAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_history_read_item, viewGroup, false));
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(@NonNull BookHistoryAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Crossfade lets the loaded cover fade over the placeholder instead of popping in.
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();
        // The placeholder shows while the cover loads, and the fallback shows when the cover URL
        // is null.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.icon_cover_bg)
                .fallback(R.mipmap.icon_cover_bg);
        Glide.with(mContext).load(collBookBeanList.get(position).getBook_pic())
                .transition(DrawableTransitionOptions.with(factory))
                .apply(requestOptions)
                .into(holder.iv_cover);
        holder.tv_name.setText(collBookBeanList.get(position).getName());

        // Both views are set on every bind so a recycled row never keeps the shelf state of
        // another book.
        if (collBookBeanList.get(position).isColleced()) {
            holder.tv_in_shelf.setVisibility(View.VISIBLE);
            holder.tv_addshelf.setVisibility(View.GONE);
        } else {
            holder.tv_in_shelf.setVisibility(View.GONE);
            holder.tv_addshelf.setVisibility(View.VISIBLE);
        }

        holder.tv_time.setText(collBookBeanList.get(position).getLastRead());
        holder.tv_book_status.setText(collBookBeanList.get(position).getAuthor_name());

        // The chapter name is empty when the book has no reading record.
        String chapterName = getReadHistoryChapter(position);
        holder.tv_first_chapter.setText(chapterName);


        holder.tv_addshelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, so it refers to the row as it
                // was at that time.
                onItemClickListener.onAddShelfClick(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onBookClick(position, collBookBeanList.get(position));
            }
        });
    }

    private String getReadHistoryChapter(int position) {
        // The book id is turned into a string by concatenation, because the repository looks
        // records up by string key.
        BookRecordBean bookRecordBean = BookRepository.getInstance().getRecordBook("" + collBookBeanList.get(position).getId());
        if (bookRecordBean == null) {
            return "";
        }
        List<ChapterContent> list = BookRepository.getInstance().getChapterContent("" + collBookBeanList.get(position).getId());
        // The record's chapter is used as a 0-based index, so chapter 3 gives the name of the
        // fourth entry; the list must contain that index.
        return list.get(bookRecordBean.getChapter()).getName();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return collBookBeanList == null ? 0 : collBookBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_cover;
        private TextView tv_name;
        private TextView tv_book_status;

        private TextView tv_first_chapter;

        private TextView tv_time;
        /**
         * These are typed as plain View because they are only shown, hidden or clicked.
         */
        private View tv_in_shelf;

        private View tv_addshelf;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_book_status = itemView.findViewById(R.id.tv_book_status);

            tv_first_chapter = itemView.findViewById(R.id.tv_first_chapter);

            tv_time = itemView.findViewById(R.id.tv_time);
            tv_in_shelf = itemView.findViewById(R.id.tv_in_shelf);
            tv_addshelf = itemView.findViewById(R.id.tv_addshelf);
        }
    }

    /**
     * Implemented by the host to handle the add-to-shelf tap and the tap on a whole row.
     */
    public interface OnItemClickListener {

        void onAddShelfClick(int position);

        void onBookClick(int position, CollBookBean collBookBean);
    }
}
