package com.ixverix.book.view.impl;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reader.core.api.BookApi;
import app.reader.core.mvp.BasePresenter;
import app.reader.core.mvp.view.adapter.SubjectAdapter;

import b.b.h0;

import com.ixverix.book.R;
import com.ixverix.book.basemvp.MBaseActivity;
import com.ixverix.book.model.SubjectBean;

import d.c.a.d.a.b0.g_2;
import d.c.a.d.a.f_2;
import d.h.a.c_2;

import java.util.ArrayList;
import java.util.List;

import o.n;

public class SubjectActivity extends MBaseActivity {

    /**
     * Replaced in initData by the "gender" extra, which also defaults to 1.
     */
    private int gender = 1;

    private RecyclerView recyclerView;

    private SubjectAdapter adapter;

    private List<SubjectBean.Subject> subjects;

    private View backView;

    /**
     * Lets the anonymous API callback reach the adapter.
     */
    public static SubjectAdapter getAdapter(SubjectActivity activity) {
        return activity.adapter;
    }

    @Override
    public void bindEvent() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubjectActivity.this.finish();
            }
        });
        adapter.setOnItemClickListener(new g_2() {
            @Override
            public void a(@h0 f_2<?, ?> adapter, @h0 View view, int position) {
                Intent it = new Intent(SubjectActivity.this, SubjectListActivity.class);
                // The "cover" and "id" keys must match what SubjectListActivity.initData reads.
                it.putExtra("cover", ((SubjectBean.Subject)adapter.Q().get(position)).getCover());
                it.putExtra("id",((SubjectBean.Subject)adapter.Q().get(position)).getId());
                SubjectActivity.this.startActivity(it);
            }
        });
    }

    @Override
    public void bindView() {
        backView = this.findViewById(R.id.iv_back);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Depends on initData having created subjects first.
        this.adapter = new SubjectAdapter(this.subjects);
        this.recyclerView.setAdapter(this.adapter);
        c_2.F(this, 0, findViewById(R.id.title));
        c_2.u(this);
    }

    @Override
    public void loadData() {
        // onError is empty, so a network failure shows nothing and leaves the list as it was.
        new BookApi().getSubjects(new n<SubjectBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SubjectBean subjectBean) {
                // Only code 200 fills the list. Any other code shows a toast with the server
                // message.
                if (subjectBean.getCode() == 200) {
                    SubjectActivity.getAdapter(SubjectActivity.this).q1(subjectBean.getResult());
                } else {
                    Toast.makeText(SubjectActivity.this, "获取失败!" + subjectBean.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, gender);
    }

    @Override
    public void initData() {
        gender = getIntent().getIntExtra("gender", 1);
        subjects = new ArrayList<>();
    }

    @Override
    public void setupContentView() {
        setContentView(R.layout.activity_subject_layout);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
