/*
 * Holds the header row: a looping banner pager plus three entry views for sort, rank and new. Taps
 * on the three entry views go to onClick, which passes the tapped view to the listener.
 * handleHeaderEvent stores that listener and loads the banners, and taps on the entry views are
 * ignored until it has been called. A banner tap is forwarded only when the pager's isCycle
 * reports true.
 */
package com.ixverix.book.view.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixverix.book.R;
import com.ixverix.book.model.BannerEntity;
import com.ixverix.book.view.OnBStoreAdapterClickListerner;
import com.ixverix.book.widget.LoopViewPager;

import java.util.List;

/**
 * 头部轮播图的viewholder
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private LoopViewPager mLoopViewPager;
    private OnBStoreAdapterClickListerner listerner;
    private View mBookSort, mBookRank, mBookNew;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        mLoopViewPager = itemView.findViewById(R.id.loop_view);
        mBookSort = itemView.findViewById(R.id.ll_book_sort);
        mBookRank = itemView.findViewById(R.id.ll_book_rank);
        mBookNew = itemView.findViewById(R.id.ll_book_new);
        //设置点击事件
        mBookSort.setOnClickListener(this);
        mBookRank.setOnClickListener(this);
        mBookNew.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps made before handleHeaderEvent has stored a listener are dropped.
        if (listerner != null) {
            listerner.onItemClickListener(view);
        }
    }


    //事件处理
    public void handleHeaderEvent(Context context, List<BannerEntity.Result.Banners> banners, OnBStoreAdapterClickListerner listerner) {
        // The banner click handler reads this field when a banner is tapped, so it has to be set
        // here.
        this.listerner = listerner;
        updatemCycleViewPager(banners);
    }

    private void updatemCycleViewPager(List<BannerEntity.Result.Banners> bannersList) {
        mLoopViewPager.setIndicators(R.mipmap.ad_select, R.mipmap.ad_unselect);
        mLoopViewPager.setDelay(3000);
        mLoopViewPager.setData(bannersList, new LoopViewPager.ImageCycleViewListener() {
            @Override
            public void onImageClick(final BannerEntity.Result.Banners info, int postion, View imageView) {
                // A banner tap reaches the listener only when isCycle is true; the banner handler
                // has no null check of its own.
                if (mLoopViewPager.isCycle()) {
                    listerner.onBannerClickListner(info);
                }
            }
        });
    }

}
