/*
 * Lists newly published books in a list that supports pull-to-refresh and pull-up load-more, and
 * opens a book's detail page on tap. Refresh sets the presenter's page back to 1 and fetches
 * again, while load-more asks it for the next batch. The presenter answers through setNewBookData,
 * which replaces the rows, or setMoreData, which appends to them. The first page comes from
 * firstRequest, with the gender read in initData.
 */
package com.ixverix.book.view.impl;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixverix.book.R;
import com.ixverix.book.basemvp.MBaseActivity;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.model.NewBookEntity;
import com.ixverix.book.presenter.IBookNewPresenter;
import com.ixverix.book.presenter.impl.BookNewPresenterImpl;
import com.ixverix.book.view.INewBookView;
import com.ixverix.book.view.adapter.NewBookAdapter;

public class NewBookActivity extends MBaseActivity<IBookNewPresenter> implements INewBookView, View.OnClickListener {
    private SmartRefreshLayout bookRrefreshLayout;
    private RecyclerView recyclerView;
    private NewBookAdapter adapter;
    private View backBtn;

    @Override
    protected void onCreateActivity() {
        setContentView(R.layout.activity_newbook_layout);
    }

    @Override
    protected void bindView() {
         bookRrefreshLayout = findViewById(R.id.book_refreshLayout);
         // With auto load-more off, reaching the bottom fetches nothing by itself; the user must
         // pull up past the footer.
         bookRrefreshLayout.setEnableAutoLoadMore(false);
         bookRrefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
         bookRrefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
         recyclerView = findViewById(R.id.rv_newbook);
         backBtn = findViewById(R.id.iv_back);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new NewBookAdapter(getContext());
        StatusBarUtil.setTranslucentForImageView(NewBookActivity.this, 0, findViewById(R.id.ll_title));
        StatusBarUtil.setLightMode(this);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void bindEvent() {
        backBtn.setOnClickListener(this);
        // Attached here to the adapter created in bindView, so the click listener and the incoming
        // data both land on the same instance.
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewBookAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CollBookBean bookBean) {
                Intent intent = new Intent(getContext(), BookDetailActivity.class);
                // "from" 1 marks this screen as the origin for BookDetailActivity, while
                // RankActivity sends 2.
                intent.putExtra("from",1);
                intent.putExtra("data", bookBean);
                getContext().startActivity(intent);
            }
        });

        bookRrefreshLayout.setOnRefreshListener( new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The page number is reset before the fetch, so the reply counts as a fresh first
                // page.
                mPresenter.setCurrentPage(1);
                mPresenter.getNewBook();
            }
        });
        bookRrefreshLayout.setOnLoadMoreListener( new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getMoreData();
            }
        });
    }

    private int gender = 1;

    @Override
    protected void firstRequest() {
        mPresenter.getNewBook();
    }

    @Override
    protected IBookNewPresenter initInjector() {
        return new BookNewPresenterImpl();
    }

    @Override
    protected void initData() {
        gender = getIntent().getIntExtra("gender",1);
    }

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public void setNewBookData(NewBookEntity newBookEntity) {
        // Replaces every row with the reply's data list.
        adapter.setData(newBookEntity.getResult().getData());
        // Stops the header spinner started by a pull-to-refresh.
        bookRrefreshLayout.finishRefresh();
    }

    @Override
    public void setMoreData(NewBookEntity newBookEntity) {
        // Appends the batch below the rows already shown.
        adapter.addData(newBookEntity.getResult().getData());
        // Stops the footer spinner started by a pull-up.
        bookRrefreshLayout.finishLoadMore();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so any other id falls through.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

        }
    }
}
