/*
 * Shows the reading history from the presenter in a list with an empty view, lets each entry be
 * added to the bookshelf, and opens the reader on tap. initData takes the history list, and
 * bindEvent wraps that list in the adapter. onResume refills the same list in place, so coming
 * back from the reader shows the updated history.
 */
package com.ixverix.book.view.impl;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.jaeger.library.StatusBarUtil;
import com.ixverix.book.R;
import com.ixverix.book.basemvp.MBaseActivity;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.presenter.IBookHistoryPresenter;
import com.ixverix.book.presenter.impl.BookHistoryPresenterImpl;
import com.ixverix.book.readbook.ReadActivity;
import com.ixverix.book.readbook.local.BookRepository;
import com.ixverix.book.view.IBookHistoryView;
import com.ixverix.book.view.adapter.BookHistoryAdapter;

import java.util.List;

public class ReadHistoryActivity extends MBaseActivity<IBookHistoryPresenter> implements IBookHistoryView {
    private RecyclerView rv_history;
    private BookHistoryAdapter adapter;
    private View emptyView;
    private List<CollBookBean> historyBooks;

    @Override
    protected void onCreateActivity() {
        setContentView(R.layout.activity_history_read_layout);
    }

    /**
     * The empty view reflects the list only as loaded at this point; onResume refreshes the rows
     * but does not toggle it.
     */
    @Override
    protected void firstRequest() {
        if (historyBooks != null && historyBooks.size() > 0){
            emptyView.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while the adapter has not been created yet.
        if (adapter != null){
            // Refilled in place, so historyBooks stays the object passed to the adapter's
            // constructor.
            historyBooks.clear();
            historyBooks.addAll(mPresenter.getHistoryBook());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void bindEvent() {
        adapter = new BookHistoryAdapter(this,historyBooks);
        rv_history.setLayoutManager(new LinearLayoutManager(this));
        rv_history.setAdapter(adapter);
        adapter.setOnItemClickListener(new BookHistoryAdapter.OnItemClickListener() {
            @Override
            public void onAddShelfClick(int position) {
                CollBookBean collBookBean  = historyBooks.get(position);
                // Saved asynchronously; the flag, the redraw and the bus event follow without
                // waiting for the save.
                BookRepository.getInstance().saveCollBookWithAsync(collBookBean);
                historyBooks.get(position).setColleced(true);
                adapter.notifyDataSetChanged();
                // Posted under the tag "rxbus_add_book" with the book as payload, for any RxBus
                // subscriber of that tag.
                RxBus.get().post("rxbus_add_book",collBookBean);
            }

            @Override
            public void onBookClick(int position, CollBookBean collBookBean) {
                Intent intent = new Intent(ReadHistoryActivity.this, ReadActivity.class);
                intent.putExtra("extra_coll_book", collBookBean);
                // The reader gets the book and whether it is already on the shelf, including an
                // add just made from this list.
                intent.putExtra("extra_is_collected", collBookBean.isColleced());
                startActivity(intent);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void bindView() {
        rv_history = findViewById(R.id.rv_history);
        emptyView = findViewById(R.id.emptyView);
        // Hidden until firstRequest decides from the loaded list.
        emptyView.setVisibility(View.GONE);
        StatusBarUtil.setTranslucentForImageView(ReadHistoryActivity.this, 0, findViewById(R.id.rl_title));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected IBookHistoryPresenter initInjector() {
        return new BookHistoryPresenterImpl();
    }

    @Override
    protected void initData() {
        historyBooks = mPresenter.getHistoryBook();
    }
}
