/*
 * Shows book rows in a RecyclerView with the adapter_rank_item layout: cover, name, intro and a
 * "category·subcategory" tag. The adapter owns its own ArrayList, and setData replaces its
 * contents while addData appends to them, each followed by a full redraw. Tapping a row passes
 * that row's CollBookBean to the registered OnItemClickListener.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.ixverix.book.R;
import com.ixverix.book.model.CollBookBean;

import java.util.ArrayList;
import java.util.List;

public class BookStoreBookAdapter extends RecyclerView.Adapter<BookStoreBookAdapter.ViewHolder> implements View.OnClickListener {
    private List<CollBookBean> collBookBeanList;

    private Context mContext;

    private OnItemClickListener clickListener;

    public BookStoreBookAdapter(Context mContext) {
        this.mContext = mContext;
        // The list is created here, so setData and addData copy the elements into the adapter's
        // own list instead of holding the caller's list.
        collBookBeanList = new ArrayList<>();
    }

    public void setData(List<CollBookBean> list) {
        collBookBeanList.clear();
        collBookBeanList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<CollBookBean> list) {
        collBookBeanList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @NonNull
    @Override
    public BookStoreBookAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new BookStoreBookAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_rank_item, viewGroup, false));
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(@NonNull BookStoreBookAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();
        // The placeholder shows while the cover loads, and the fallback shows when the URL is
        // null.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.icon_cover_bg)
                .fallback(R.mipmap.icon_cover_bg);
        CollBookBean item = collBookBeanList.get(position);
        Glide.with(mContext).load(item.getBook_pic())
                .transition(DrawableTransitionOptions.with(factory))
                .apply(requestOptions)
                .into(holder.ivCover);
        holder.tvName.setText(collBookBeanList.get(position).getName());
        // Each book must have a non-null intro, because its text is read directly.
        holder.tvDetail.setText(collBookBeanList.get(position).getIntro().getBook_intro());

        // The tag joins the two names with a middle dot, so category "A" and subcategory "B" show
        // "A·B"; both objects must be non-null.
        holder.tvTags.setText(""+collBookBeanList.get(position).getCategory().getName()+"·"+ collBookBeanList.get(position).getSub_category().getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The book is read from the list when the row is clicked, using the position from
                // bind time; clickListener must be set.
                clickListener.onItemClick(collBookBeanList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return collBookBeanList == null ? 0 : collBookBeanList.size();
    }

    @Override
    public void onClick(View v) {
        // Shows a long toast with the text "click" for any view that has this adapter as its click
        // listener.
        Toast.makeText(mContext,"click",Toast.LENGTH_LONG).show();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCover;
        private TextView tvName;
        private TextView tvTags;
        private TextView tvDetail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDetail = itemView.findViewById(R.id.tv_detail);
            // The tag text goes into the view with id tv_lastest.
            tvTags = itemView.findViewById(R.id.tv_lastest);
        }
    }

    /**
     * Implemented by the host to receive the book of the row that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(CollBookBean item);
    }
}
