/*
 * Shows book rankings as a vertical list of rank types and a pageable list of books for the
 * selected type. firstRequest shows a spinner, builds the type list and asks for the rank groups.
 * onTypeListinit fills the types, selects the first, enables the pull gestures and requests its
 * page 1. Every book reply passes through setListData into initBookList, where the shared page
 * counter decides between replacing and appending. That counter and curType are shared by the
 * refresh, load-more and type-click handlers.
 */
package com.ixverix.book.view.impl;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixverix.book.R;
import com.ixverix.book.basemvp.MBaseActivity;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.model.RankGroupInfo;
import com.ixverix.book.model.RankListBookEntity;
import com.ixverix.book.presenter.IRankResenter;
import com.ixverix.book.presenter.impl.RankPresenterImpl;
import com.ixverix.book.view.IRankView;
import com.ixverix.book.view.adapter.BookStoreBookAdapter;
import com.ixverix.book.view.adapter.BookStoreBookTypeAdapter;
import com.ixverix.book.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends MBaseActivity<IRankResenter> implements IRankView {
    private RefreshLayout mRlRefresh;
    private RecyclerView rvTypeList;
    private RecyclerView rvBookList;
    private LinearLayoutManager mLinearLayoutManager;
    private SmartRefreshLayout srlBookList;
    private ProgressBar pbLoading;
    private View backBtn;

    private BookStoreBookTypeAdapter mBookStoreBookTypeAdapter;
    private BookStoreBookAdapter mBookStoreBookAdapter;
    private int gender = 1;
    /**
     * The same list object is handed to the type adapter in initTypeList, so addAll plus
     * notifyDataSetChanged is enough to show new types.
     */
    private List<RankGroupInfo.BookType> mBookTypes = new ArrayList<>();
    /**
     * Null until onTypeListinit. The handlers that read it can't run before then, because gestures
     * are disabled and the type list is still empty.
     */
    private RankGroupInfo.BookType curType;
    /**
     * Mirrors the books shown by mBookStoreBookAdapter: rebuilt on page 1 and extended on later
     * pages.
     */
    private List<CollBookBean> bookList = new ArrayList<>();
    /**
     * The page to request next: set to 1 on refresh or a type change, and advanced only after a
     * non-empty reply.
     */
    private int page=1;


    @Override
    protected void onCreateActivity() {
        setContentView(R.layout.activity_book_rank);
    }

    @Override
    protected void bindView() {
        mRlRefresh = findViewById(R.id.refresh_layout);
        rvTypeList = findViewById(R.id.rv_type_list);
        rvBookList = findViewById(R.id.rv_book_list);
        srlBookList= findViewById(R.id.srl_book_list);
        pbLoading = findViewById(R.id.pb_loading);
         backBtn = findViewById(R.id.iv_back);
        mBookStoreBookAdapter = new BookStoreBookAdapter(this);
        rvBookList.setLayoutManager(new LinearLayoutManager(this));
        rvBookList.setAdapter(mBookStoreBookAdapter);
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.ll_title));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void firstRequest() {
        pbLoading.setVisibility(View.VISIBLE);
        // The type adapter has to exist before the group reply arrives, since onTypeListinit
        // notifies it.
        initTypeList();
        mPresenter.getRankGroup();
    }

    @Override
    protected IRankResenter initInjector() {
        return new RankPresenterImpl();
    }

    @Override
    protected void initData() {
        gender = getIntent().getIntExtra("gender",1);
    }

    @Override
    protected void bindEvent() {
        // Refresh and load-more need a rank type: onTypeListinit enables them once the groups came.
        srlBookList.setEnableRefresh(false);
        srlBookList.setEnableLoadMore(false);
        srlBookList.setEnableAutoLoadMore(false);
        // Load-more sends the current page, which initBookList has already moved past the last
        // filled one.
        srlBookList.setOnLoadMoreListener(refreshLayout -> mPresenter.getRankData(page, curType.getId()));
        srlBookList.setOnRefreshListener(refreshLayout -> {
           page = 1;
            mPresenter.getRankData(page, curType.getId());
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBookStoreBookAdapter.setOnItemClickListener(new BookStoreBookAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CollBookBean bookBean) {
                Intent intent = new Intent(getContext(), BookDetailActivity.class);
                intent.putExtra("from",2);
                intent.putExtra("data", bookBean);
                getContext().startActivity(intent);
            }
        });
    }


    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public void onTypeListinit(RankGroupInfo rankGroupInfo) {
        mRlRefresh.showFinish();
        mBookTypes.addAll(rankGroupInfo.getResult());
        // The first group becomes the initial selection, and its page 1 is requested below.
        curType = mBookTypes.get(0);
        page = 1;
        mBookStoreBookTypeAdapter.notifyDataSetChanged();
        srlBookList.setEnableRefresh(true);
        srlBookList.setEnableLoadMore(true);
        pbLoading.setVisibility(View.GONE);
        // The literal 1 matches the page just set, so initBookList replaces the list.
        mPresenter.getRankData(1, curType.getId());
    }

    @Override
    public void setListData(RankListBookEntity data) {
        initBookList(data.getResult().getData());
    }



     private void initTypeList() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTypeList.setLayoutManager(mLinearLayoutManager);
        mBookStoreBookTypeAdapter = new BookStoreBookTypeAdapter(this, mBookTypes);
        rvTypeList.setAdapter(mBookStoreBookTypeAdapter);
        mBookStoreBookTypeAdapter.setOnItemClickListener((i, view) -> {
            // Tapping the already selected type does nothing. A new type resets paging and clears
            // the no-more-data footer state left over from the previous type.
            if (!curType.equals(mBookTypes.get(i))) {
              page = 1;
                curType = mBookTypes.get(i);
             srlBookList.resetNoMoreData();
                mPresenter.getRankData(page, curType.getId());
            }

        });
    }

    private void initBookList(List<CollBookBean> list) {
        // Example: a type's first reply with 20 books replaces the adapter data, scrolls to the
        // top and sets page to 2. A load-more reply of 20 appends and sets 3, and an empty reply
        // leaves page at 3, so the next pull asks for the same page again.
        if (page == 1) {
            mBookStoreBookAdapter.setData(list);
            bookList.clear();
            bookList.addAll(list);
            rvBookList.scrollToPosition(0);
        } else {
            bookList.addAll(list);
            mBookStoreBookAdapter.addData(list);
        }
          // Both finish calls run whatever started the request, so the active spinner stops even
          // after a type switch.
          srlBookList.finishRefresh();
         srlBookList.finishLoadMore();
        if (list.size() != 0) {
            page ++;
        }
    }
}
