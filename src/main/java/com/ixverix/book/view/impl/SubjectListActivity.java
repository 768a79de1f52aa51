/*
 * Shows the books of one subject under its cover image and opens a book's detail page on tap.
 * initData takes the subject id and cover URL from the intent that SubjectActivity fills. bindView
 * finds the views and builds the adapter, and bindEvent then attaches that adapter and the click
 * handlers. firstRequest loads the cover with Glide and fetches the subject's books. On code 200
 * the list is filled and the empty view toggled; a network error or any other code shows a toast
 * and closes the screen.
 */
package com.ixverix.book.view.impl;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixverix.book.network.HttpMethods;
import com.ixverix.book.basemvp.IPresenter;
import com.ixverix.book.view.adapter.SubjectListAdapter;

import com.bumptech.glide.Glide;
import com.ixverix.book.R;
import com.ixverix.book.YMApplication;
import com.ixverix.book.basemvp.MBaseActivity;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.model.SubjectListBean;

import com.jaeger.library.StatusBarUtil;

import rx.Subscriber;

public class SubjectListActivity extends MBaseActivity {

    private int id;

    private String cover;

    private RecyclerView recyclerView;

    private ImageView coverView;

    private SubjectListAdapter adapter;

    private View backView;
    private View emptyView;

    /**
     * Give the anonymous subscriber in firstRequest access to the adapter and empty view.
     */
    public static SubjectListAdapter getAdapter(SubjectListActivity subjectListActivity) {
        return subjectListActivity.adapter;
    }

    public static View getEmptyView(SubjectListActivity subjectListActivity) {
        return subjectListActivity.emptyView;
    }

    @Override
    public void bindEvent() {
        // The adapter is attached here rather than in bindView, so bindView must have built it
        // first.
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SubjectListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CollBookBean collBookBean) {
                // from=1 and the CollBookBean go as extras; putExtra accepts the bean only because
                // it is Parcelable or Serializable.
                Intent intent = new Intent(SubjectListActivity.this.getContext(), BookDetailActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("data", collBookBean);
                SubjectListActivity.this.getContext().startActivity(intent);
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubjectListActivity.this.finish();
            }
        });
    }

    @Override
    public void bindView() {
        recyclerView = findViewById(R.id.recyclerview);
        coverView = findViewById(R.id.iv_cover);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SubjectListAdapter(getContext());
        backView = findViewById(R.id.iv_back);
        emptyView = findViewById(R.id.empty_view);
        StatusBarUtil.setDarkMode(this);
        // Pushes the back button below the transparent status bar.
        StatusBarUtil.setTranslucentForImageView(this, backView);
    }

    @Override
    public void firstRequest() {
        // Loads the cover URL passed from SubjectActivity into the header image.
        Glide.with(this).load(cover).into(coverView);
        HttpMethods.getInstance().getSubjectBooks(new Subscriber<SubjectListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Told and closed as for a non-200 code.
                Toast.makeText(YMApplication.getInstance(), "获取出错", Toast.LENGTH_SHORT).show();
                SubjectListActivity.this.finish();
            }

            @Override
            public void onNext(SubjectListBean subjectListBean) {
                if (subjectListBean.getCode() == 200) {
                    // Data is handed over before the size check, so the list is refreshed even
                    // when it ends up empty.
                    getAdapter(SubjectListActivity.this).setData(subjectListBean.getResult());
                    // A result of 3 books hides the empty view; a null or 0-length result shows
                    // it.
                    if (subjectListBean.getResult() != null && subjectListBean.getResult().size() > 0)
                        getEmptyView(SubjectListActivity.this).setVisibility(View.GONE);
                    else getEmptyView(SubjectListActivity.this).setVisibility(View.VISIBLE);
                } else {
                    // Appends the code to the text, so code 404 reads as the message followed by
                    // 404.
                    Toast.makeText(YMApplication.getInstance(), "获取出错" + subjectListBean.getCode(), Toast.LENGTH_SHORT).show();
                    SubjectListActivity.this.finish();
                }

            }
        }, id);
    }

    @Override
    public void initData() {
        // Without an "id" extra, the request asks for subject 1.
        id = getIntent().getIntExtra("id", 1);
        cover = getIntent().getStringExtra("cover");
    }

    @Override
    public void onCreateActivity() {
        setContentView(R.layout.activity_subject_list_layout);
    }

    @Override
    public IPresenter initInjector() {
        return null;
    }
}
