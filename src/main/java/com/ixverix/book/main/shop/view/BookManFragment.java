/*
 * Shows one gender channel of the book store as a refreshable list of banners, a recommendation
 * block and a paged feed, all rendered by BookStoreManAdapter. BookManFragmentPresenterImpl
 * delivers results through setBannerData, setRecommondData and setMoreData. The adapter calls back
 * through OnBStoreAdapterClickListerner for navigation, banner taps, book taps and reshuffling the
 * recommendations. getGender identifies the channel and travels with the ranking, category and
 * new-book intents, so BookWomanFragment reuses everything by overriding only that method. When
 * the channel matches the stored gender preference, its recommendations are cached in
 * BookShelUtils and announced on RxBus.
 */
package com.ixverix.book.main.shop.view;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.hwangjr.rxbus.RxBus;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixverix.book.R;
import com.ixverix.book.YMApplication;
import com.ixverix.book.basemvp.impl.BaseFragment;
import com.ixverix.book.model.BannerEntity;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.model.GuessLikeEntity;
import com.ixverix.book.presenter.IBookStoreManPresenter;
import com.ixverix.book.presenter.impl.BookManFragmentPresenterImpl;
import com.ixverix.book.readbook.BookShelUtils;
import com.ixverix.book.utils.ClickSpeedUtils;
import com.ixverix.book.utils.Constants;
import com.ixverix.book.utils.DataHandleUtil;
import com.ixverix.book.utils.SharedPreferenceUtil;
import com.ixverix.book.view.IBookStoreManView;
import com.ixverix.book.view.OnBStoreAdapterClickListerner;
import com.ixverix.book.view.adapter.BookStoreManAdapter;
import com.ixverix.book.view.impl.BookDetailActivity;
import com.ixverix.book.view.impl.CategoryVPActivity;
import com.ixverix.book.view.impl.NewBookActivity;
import com.ixverix.book.view.impl.RankActivity;
import com.ixverix.book.view.impl.WebViewLoadActivity;

import java.util.ArrayList;
import java.util.List;

public class BookManFragment extends BaseFragment<IBookStoreManPresenter> implements IBookStoreManView, OnBStoreAdapterClickListerner {
    /**
     * Gender codes compared in setBannerData against the value stored under
     * Constants.SELECTED_GENDER, whose default is 1.
     */
    public static final int BOOK_MAN = 1;
    public static final int BOOK_WOMAN = 2;

    private SmartRefreshLayout bookRrefreshLayout;
    private BookStoreManAdapter bookStoreManAdapter;
    private RecyclerView recyclerView;
    /**
     * Full recommendation list from the last banner response; onContentChangeClickListener builds
     * reshuffled lists from it, and it stays null until setBannerData has run.
     */
    private List<BannerEntity.Result.RecommenBook> recommendBooksList;

    @Override
    protected void bindView() {
        super.bindView();
        recyclerView = view.findViewById(R.id.book_man_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bookStoreManAdapter = new BookStoreManAdapter(getContext(),this);
        //解决 item 刷新闪烁的问题
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(bookStoreManAdapter);
        bookRrefreshLayout = view.findViewById(R.id.book_refreshLayout);
        // Auto load-more fires onLoadMore when the list reaches its end, without a pull-up
        // gesture.
        bookRrefreshLayout.setEnableAutoLoadMore(true);
        bookRrefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        bookRrefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
    }

    @Override
    protected void bindEvent() {
        bookRrefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh resets paging to page 1 and reloads both the banner block and
                // the feed; setRecommondData ends the refresh animation when the feed arrives.
                mPresenter.setCurrentPage(1);
                mPresenter.initVpdata();
                mPresenter.initContentRvData();
            }
        });

        bookRrefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page; setMoreData appends it and ends the footer animation.
                mPresenter.getNextPageContent();
            }
        });
        bookRrefreshLayout.finishRefresh();
    }

    @Override
    protected void firstRequest() {
        // Makes the same two requests as pull-to-refresh, but without calling setCurrentPage(1).
        mPresenter.initVpdata();
        mPresenter.initContentRvData();
    }

    @Override
    protected IBookStoreManPresenter initInjector() {
        return new BookManFragmentPresenterImpl();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_book_man_layout,parent,false);
    }

    @Override
    public void notifyRecyclerView() {

    }
    @Override
    public void setBannerData(BannerEntity bannerEntity) {
        bookStoreManAdapter.setBannerList(bannerEntity.getResult().getBanners());
        bookStoreManAdapter.setRecommendBooksList(bannerEntity.getResult().getRecommend_books());
        recommendBooksList = bannerEntity.getResult().getRecommend_books();
        // Only the channel that matches the stored preference publishes, so the two channels do
        // not both publish. For example, with stored gender 2 this BOOK_MAN channel (1) skips
        // caching, while BookWomanFragment (2) caches its list and posts rxbus_recommend_update
        // with 2.
        int currentGender = (int) SharedPreferenceUtil.get(getContext(),Constants.SELECTED_GENDER,1);
        if(currentGender == getGender()){
            Log.e("RRRRRR","currentGender =="+currentGender+"  getGender="+getGender());
            BookShelUtils.getInstance().putCacheRecommend(getGender(),recommendBooksList);
            RxBus.get().post("rxbus_recommend_update",currentGender);
        }
    }

    @Override
    public int getGender() {
        return BOOK_MAN;
    }

    @Override
    public void setRecommondData(GuessLikeEntity guessLikeEntity) {
        // Replaces the feed with fresh data and ends the pull-to-refresh animation.
        bookStoreManAdapter.setBookEntitie(guessLikeEntity.getResult().getData());
        bookRrefreshLayout.finishRefresh();

    }

    @Override
    public void setMoreData(GuessLikeEntity guessLikeEntity) {
        // Appends the next page instead of replacing the list, then ends the load-more footer.
        bookStoreManAdapter.addMoreData(guessLikeEntity.getResult().getData());
        bookRrefreshLayout.finishLoadMore();
    }

    @Override
    public void onItemClickListener(View view) {
        switch (view.getId()) {
            case R.id.ll_book_rank:
                Intent rankIntent = new Intent(getContext(), RankActivity.class);
                rankIntent.putExtra("gender",getGender());
                getContext().startActivity(rankIntent);
                break;
            case R.id.ll_book_sort:
                Intent sortIntent = new Intent(getContext(), CategoryVPActivity.class);
                sortIntent.putExtra("gender",getGender());
                getContext().startActivity(sortIntent);
                break;
            case R.id.ll_book_new:
                Intent newIntent = new Intent(getContext(), NewBookActivity.class);
                newIntent.putExtra("gender",getGender());
                getContext().startActivity(newIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onContentChangeClickListener(int contentPosition, String metho) {
        // With no banner response yet or an empty list, a "no more" toast is shown instead.
        if(recommendBooksList!=null && recommendBooksList.size()>0 && bookStoreManAdapter!=null){
            List<BannerEntity.Result.RecommenBook>  updateList = new ArrayList<BannerEntity.Result.RecommenBook>();
            // Indexes from DataHandleUtil.randSort over 0 to size-1 pick books from the full list,
            // in that order, into a new list; recommendBooksList itself is left unchanged, so
            // every tap starts again from the same source.
            int[] indexs = DataHandleUtil.randSort(0,recommendBooksList.size()-1);
            for(int i=0;i<indexs.length;i++){
                updateList.add(recommendBooksList.get(indexs[i]));
            }
            bookStoreManAdapter.setRecommendBooksList(updateList);

        }else{
            Toast.makeText(YMApplication.getInstance(),"没有更多啦~",Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onLayoutClickListener(View view, CollBookBean detailBean) {
        // Drops the tap when ClickSpeedUtils.isFastDoubleClick(500) reports a rapid repeat, so a
        // double tap does not open the detail screen twice.
        if (ClickSpeedUtils.isFastDoubleClick(500)) {
            return;
        }
        Intent intent = new Intent(getContext(), BookDetailActivity.class);
        // from 0 marks a launch that carries a full CollBookBean in data; banner taps use from 3
        // and pass only a bookid.
        intent.putExtra("from",0);
        intent.putExtra("data",detailBean);
        getContext().startActivity(intent);


    }

    @Override
    public void onBannerClickListner(BannerEntity.Result.Banners bannerBean) {
        if (ClickSpeedUtils.isFastDoubleClick(500)) {
            return;
        }
        // The banner type picks the target: book opens the detail screen by id, url opens the web
        // view with an empty title, and any other type does nothing.
        if(bannerBean.getType().equals("book")){
            Intent intent= new Intent(getContext(), BookDetailActivity.class);
            intent.putExtra("from",3);
            intent.putExtra("bookid",bannerBean.getBook_id());
            getContext().startActivity(intent);
        }else if(bannerBean.getType().equals("url")){
            Intent intent= new Intent(getContext(), WebViewLoadActivity.class);
            intent.putExtra("url",bannerBean.getUrl());
            intent.putExtra("title","");
            getContext().startActivity(intent);
        }
    }
}
