/*
 * Lists subjects for one gender and opens a subject's book list when a row is tapped. initData
 * reads the gender extra and creates the empty backing list, so it must run before bindView, which
 * builds the adapter over that list. bindEvent then needs the views and adapter from bindView.
 * firstRequest fetches subjects for the gender and, on code 200, replaces the adapter's data.
 */
package com.ixverix.book.view.impl;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixverix.book.network.HttpMethods;
import com.ixverix.book.basemvp.IPresenter;
import com.ixverix.book.basemvp.view.adapter.SubjectAdapter;

import androidx.annotation.NonNull;

import com.ixverix.book.R;
import com.ixverix.book.basemvp.MBaseActivity;
import com.ixverix.book.model.SubjectBean;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SubjectActivity extends MBaseActivity {

    /**
     * Defaults to 1; initData overwrites it from the intent and firstRequest sends it to
     * getSubjects.
     */
    private int gender = 1;

    private RecyclerView recyclerView;

    private SubjectAdapter adapter;

    private List<SubjectBean.Subject> subjects;

    private View backView;

    /**
     * Gives the anonymous subscriber in firstRequest the adapter it fills.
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
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The keys "cover" and "id" must match what SubjectListActivity.initData reads; a
                // missing id falls back to 1 there. The cast assumes the adapter holds only
                // SubjectBean.Subject items.
                Intent it = new Intent(SubjectActivity.this, SubjectListActivity.class);
                it.putExtra("cover", ((SubjectBean.Subject)adapter.getData().get(position)).getCover());
                it.putExtra("id",((SubjectBean.Subject)adapter.getData().get(position)).getId());
                SubjectActivity.this.startActivity(it);
            }
        });
    }

    @Override
    public void bindView() {
        backView = this.findViewById(R.id.iv_back);
        this.recyclerView = this.findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // subjects comes from initData; if bindView ran first, the adapter would start with a null
        // list.
        this.adapter = new SubjectAdapter(this.subjects);
        this.recyclerView.setAdapter(this.adapter);
        // Makes the status bar transparent and pushes the title view below it, with dark icons
        // from light mode.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.title));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void firstRequest() {
        // A network failure leaves the list as it was and shows a toast.
        HttpMethods.getInstance().getSubjects(new Subscriber<SubjectBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(SubjectActivity.this, "获取失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(SubjectBean subjectBean) {
                // Only code 200 counts as success; setList replaces whatever rows were there. Any
                // other code keeps the old rows and shows the server message.
                if (subjectBean.getCode() == 200) {
                    SubjectActivity.getAdapter(SubjectActivity.this).setList(subjectBean.getResult());
                } else {
                    Toast.makeText(SubjectActivity.this, "获取失败!" + subjectBean.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, gender);
    }

    @Override
    public void initData() {
        // With no "gender" extra the default 1 is kept, so a bare launch asks for the same
        // subjects every time.
        gender = getIntent().getIntExtra("gender", 1);
        subjects = new ArrayList<>();
    }

    @Override
    public void onCreateActivity() {
        setContentView(R.layout.activity_subject_layout);
    }

    @Override
    public IPresenter initInjector() {
        return null;
    }
}
