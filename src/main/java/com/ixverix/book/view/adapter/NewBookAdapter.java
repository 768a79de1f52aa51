/*
 * Shows a RecyclerView list of CollBookBean rows, each with a cover, name, intro, category tag and
 * score. The adapter owns its list, which starts empty in the constructor. setData replaces the
 * list's contents and addData appends to it, and both then redraw every row. onBindViewHolder
 * reads the book at the bound position, and a row tap hands that book to the listener given to
 * setOnItemClickListener.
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.ixverix.book.R;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 新书的推荐列表
 */
public class NewBookAdapter extends RecyclerView.Adapter<NewBookAdapter.Viewholder> {
    private List<CollBookBean> collBookBeanList;
    private OnItemClickListener itemClickListener;
    private Context mContext;

    /**
     * Returns the adapter's own list, so a caller who changes it must also trigger a notify call.
     */
    public List<CollBookBean> getCollBookBeanList() {
        return collBookBeanList;
    }

    public NewBookAdapter(Context context) {
        this.mContext = context;
        collBookBeanList = new ArrayList<>();
    }

    /**
     * Clearing and refilling keeps the same list object, so references from getCollBookBeanList
     * stay valid; a null argument makes addAll throw.
     */
    public void setData(List<CollBookBean> collBookBeans) {
        collBookBeanList.clear();
        collBookBeanList.addAll(collBookBeans);
        notifyDataSetChanged();
    }

    public void addData(List<CollBookBean> collBookBeans) {
        collBookBeanList.addAll(collBookBeans);
        notifyDataSetChanged();
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_newbook_item, parent, false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(Viewholder viewholder, final int position) {
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        // The placeholder shows while the cover loads, and the fallback shows when the picture
        // value is null.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_cover_bg).fallback(R.mipmap.icon_cover_bg);
        Glide.with(mContext).load(collBookBeanList.get(position).getBook_pic()).transition(DrawableTransitionOptions.with(factory)).apply(options).into(viewholder.ivCover);
        viewholder.tvName.setText(collBookBeanList.get(position).getName());
        viewholder.tvIntro.setText(StringUtils.replaceBlank(collBookBeanList.get(position).getIntro().getBook_intro()));
        // Joins the category and sub-category names with a middle dot, as in "A·B".
        viewholder.tvTag.setText(collBookBeanList.get(position).getCategory().getName() + "·" + collBookBeanList.get(position).getSub_category().getName());
        // Dividing by 10.0 gives a double, which the "0.0" pattern prints with one decimal: a
        // score of 87 becomes 8.7 and the text "8.7分".
        double rate = collBookBeanList.get(position).getProfile().getScore() / 10.0;//评分
        DecimalFormat df = new DecimalFormat("0.0");
        viewholder.tvRate.setText(df.format(rate) + "分");
        // The click reads the book at the position captured when the row was bound;
        // itemClickListener is called without a null check, so it must be set before the first
        // tap.
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(collBookBeanList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows.
        return collBookBeanList == null ? 0 : collBookBeanList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        private ImageView ivCover;
        private TextView tvName;
        private TextView tvIntro;
        private TextView tvTag;
        private TextView tvRate;

        public Viewholder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvIntro = itemView.findViewById(R.id.tv_detail);
            tvTag = itemView.findViewById(R.id.tv_lastest);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvRate = itemView.findViewById(R.id.tv_rate);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CollBookBean collBookBean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
