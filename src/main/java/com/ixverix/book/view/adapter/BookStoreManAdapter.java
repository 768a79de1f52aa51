/*
 * Bookstore home list with four row types chosen by position. Position 0 is the banner header, 1
 * the recommend block, 2 a title, and from 3 on there is one row per CollBookBean. getItemViewType
 * maps positions to types, onCreateViewHolder inflates a layout for each type, and
 * onBindViewHolder uses instanceof to pass the matching list and the click listener to each
 * holder. Book rows receive position minus 3 as their index. setBannerList does not notify, so new
 * banners show only when another setter notifies or the header row is bound again.
 */
package com.ixverix.book.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixverix.book.R;
import com.ixverix.book.model.BannerEntity;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.view.OnBStoreAdapterClickListerner;
import com.ixverix.book.view.holder.HeaderViewHolder;
import com.ixverix.book.view.holder.RecommendHolder;
import com.ixverix.book.view.holder.RecommendListHolder;
import com.ixverix.book.view.holder.RecommendTitleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BookStoreManAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private OnBStoreAdapterClickListerner listerner;

    /**
     * All three lists are created in the constructor and then only cleared and refilled, so they
     * are never null.
     */
    private List<BannerEntity.Result.Banners> bannerList;
    private List<BannerEntity.Result.RecommenBook> recommendBooksList;
    private List<CollBookBean> bookEntitie;

    private static final int ITEM_TYPE_HEADER = 1;//头布局的类型
    private static final int ITEM_TYPE_RECOMMEND = 2;
    private static final int ITEM_TYPE_TITLE = 3;

    private static final int ITEM_TYPE_CONTENT = 4;

    /**
     * These counts feed mContentPosition and the header check; getItemCount and getItemViewType
     * use a fixed 3 instead.
     */
    private int mHeaderCount = 1;//头部View个数
    private int mRecommendCount = 1;
    private int mTitleCount = 1;

    // RecyclerView减去头部和推荐位后的position
    private int mContentPosition;

    public BookStoreManAdapter(Context mContext, OnBStoreAdapterClickListerner listerner) {
        this.mContext = mContext;
        this.listerner = listerner;

        bannerList = new ArrayList<>();
        recommendBooksList = new ArrayList<>();
        bookEntitie = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The final else also covers ITEM_TYPE_CONTENT and any type not listed.
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_book_man_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == ITEM_TYPE_RECOMMEND) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_book_man_recommend_item,
                    parent, false);
            holder = new RecommendHolder(view);
        }else if (viewType == ITEM_TYPE_TITLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recommend_list_title_text,
                    parent, false);
            holder = new RecommendTitleViewHolder(view);

        }else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_book_recommend_list_item,
                    parent, false);
            holder = new RecommendListHolder(view);
        }
        return holder;
    }


    /**
     * No notify call here, so the header shows the new banners only when it is next bound.
     */
    public void setBannerList(List<BannerEntity.Result.Banners> list) {
        this.bannerList.clear();
        this.bannerList.addAll(list);
    }

    public void setRecommendBooksList(List<BannerEntity.Result.RecommenBook> list) {
        this.recommendBooksList.clear();
        this.recommendBooksList.addAll(list);
        notifyDataSetChanged();
    }

    public void setBookEntitie(List<CollBookBean> list) {
        this.bookEntitie.clear();
        this.bookEntitie.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For example, position 5 gives 5 - 1 - 1 = 3.
        mContentPosition = position - mHeaderCount - mRecommendCount;

        // The recommend holder gets the raw adapter position, while book rows get position - 3, so
        // position 3 maps to bookEntitie index 0.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder)
                    .handleHeaderEvent(mContext, bannerList, listerner);
        }else if(holder instanceof RecommendHolder){
            ((RecommendHolder) holder)
                    .handleRecommendEvent(mContext,recommendBooksList,listerner,position);
        }else if(holder instanceof RecommendListHolder){
            ((RecommendListHolder) holder)
                    .handleRecommendListEvent(mContext,bookEntitie,listerner,position-3);
        }
    }

    @Override
    public int getItemCount() {
        // The three fixed rows are always counted, even when every list is empty, so 10 books give
        // 13 rows.
        return 3 + bookEntitie.size();
    }

    /**
     * True only for positions below the header count, which is position 0 while the count is 1.
     */
    private boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    /**
     * The recommend row is always position 1 whenever its count is not zero.
     */
    private boolean isRecommendView(int position) {
        return mRecommendCount != 0 && position == 1;
    }

    public void addMoreData(List<CollBookBean> datas) {
        // Null or empty input is ignored and nothing is notified. New rows follow the three fixed
        // rows and the books already there.
        Log.e("RRRRRR","addMore " + (datas == null ? 0 : datas.size()));
        // The old size is read before appending, so with 10 books and 5 new ones the insert starts
        // at adapter position 13 and covers 5 rows.
        int preSize = bookEntitie.size();
        if (datas != null && datas.size() > 0) {
            bookEntitie.addAll(datas);
            notifyItemRangeInserted(3 + preSize, datas.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The layout has a fixed order: header, recommend, title, and then book rows.
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        } else if (position == 1) {
            return ITEM_TYPE_RECOMMEND;
        } else if (position == 2){
            return ITEM_TYPE_TITLE;
        }else {
            return ITEM_TYPE_CONTENT;
        }
    }
}
