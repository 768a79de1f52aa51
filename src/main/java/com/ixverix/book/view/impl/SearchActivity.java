/*
 * Runs the search screen as the view half of a presenter–view pair. Keyword taps, history tags,
 * clear-history, add-to-shelf and end-of-list scrolling go to the presenter. The presenter answers
 * through showSearchHistory, refreshSearchBook and loadMoreSearchBook. The presenter holds both
 * whether a search is shown and whether the box has text, and showPanel reads the search flag to
 * choose between the results list and the history panel.
 */
package com.ixverix.book.view.impl;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixverix.book.R;
import com.ixverix.book.basemvp.MBaseActivity;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.model.SearchHistoryBean;
import com.ixverix.book.presenter.ISearchPresenter;
import com.ixverix.book.presenter.impl.SearchPresenterImpl;
import com.ixverix.book.view.ISearchView;
import com.ixverix.book.view.adapter.SearchBookAdapter;
import com.ixverix.book.view.adapter.SearchHistoryAdapter;
import com.ixverix.book.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search, opened from the shelf and the store. While no search is shown the history shows
 * as tags; a search shows its results, and reaching their end loads the next page.
 */
public class SearchActivity extends MBaseActivity<ISearchPresenter> implements ISearchView {
    private EditText etSearch;
    private View historyView;
    private FlowLayout flHistory;
    private RecyclerView rvSearch;
    private LinearLayoutManager layoutManager;
    private SearchBookAdapter searchBookAdapter;
    private SearchHistoryAdapter historyAdapter;

    @Override
    protected ISearchPresenter initInjector() {
        return new SearchPresenterImpl();
    }

    @Override
    protected void onCreateActivity() {
        setContentView(R.layout.activity_search_layout);
    }

    @Override
    protected void bindView() {
        etSearch = findViewById(R.id.et_search);
        historyView = findViewById(R.id.ll_search_history);
        flHistory = findViewById(R.id.fl_history);
        rvSearch = findViewById(R.id.rv_search);
        // Kept in a field because the scroll listener asks it for the last visible row.
        layoutManager = new LinearLayoutManager(this);
        rvSearch.setLayoutManager(layoutManager);
        // Starts empty. Rows arrive through refreshSearchBook and are added to by
        // loadMoreSearchBook.
        searchBookAdapter = new SearchBookAdapter(new ArrayList<CollBookBean>());
        rvSearch.setAdapter(searchBookAdapter);
        historyAdapter = new SearchHistoryAdapter();
        flHistory.setAdapter(historyAdapter);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the box text with false. The end-of-list scroll sends the same text with
                // true, and that is the path that loads further pages.
                mPresenter.toSearchBooks(etSearch.getText().toString(), false);
            }
        });
        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.cleanSearchHistory();
            }
        });
        historyAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void itemClick(String content) {
                // Puts the tag into the box first, so that later paging reads the same keyword.
                // Setting the text also runs the text watcher at once, which records that the box
                // is not empty.
                etSearch.setText(content);
                mPresenter.toSearchBooks(content, false);
            }
        });
        // Emptying the keyword leaves the results and shows the history again.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit records whether the box is non-empty, and the flag is read back
                // straight away.
                mPresenter.setInput(s.length() > 0);
                if (!mPresenter.getInput()) {
                    // The search flag must be cleared before showPanel, or the results would stay
                    // on screen. The old results remain in the adapter and are only hidden.
                    mPresenter.setHasSearch(false);
                    showPanel();
                }
            }
        });
        searchBookAdapter.setItemClickListener(new SearchBookAdapter.OnItemClickListener() {
            @Override
            public void clickItem(View view, int pos, CollBookBean collBookBean) {
                Intent intent = new Intent(getContext(), BookDetailActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("data", collBookBean);
                startActivity(intent);
            }

            @Override
            public void clickAddShelf(View view, int pos, CollBookBean collBookBean) {
                mPresenter.addBookToShelf(collBookBean);
            }
        });
        rvSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Asks for more only while a search is shown, the list is not empty and its last
                // row is visible. Each scroll event that meets all three conditions makes the call
                // again, using whatever text the box holds at that moment.
                if (mPresenter.getHasSearch() && searchBookAdapter.getItemCount() > 0
                        && layoutManager.findLastVisibleItemPosition() == searchBookAdapter.getItemCount() - 1) {
                    mPresenter.toSearchBooks(etSearch.getText().toString(), true);
                }
            }
        });
    }

    @Override
    protected void firstRequest() {
        // Asks for the history once, then shows whichever panel matches the presenter's current
        // search flag.
        mPresenter.querySearchHistory();
        showPanel();
    }

    /** The results while a search is shown, else the history. */
    private void showPanel() {
        rvSearch.setVisibility(mPresenter.getHasSearch() ? View.VISIBLE : View.GONE);
        historyView.setVisibility(mPresenter.getHasSearch() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showSearchHistory(List<SearchHistoryBean> history) {
        // Keeps only each entry's text, in the order given, because the tag adapter takes plain
        // strings.
        List<String> keywords = new ArrayList<>();
        for (SearchHistoryBean bean : history) {
            keywords.add(bean.getContent());
        }
        historyAdapter.setData(keywords);
    }

    @Override
    public void refreshSearchBook(List<CollBookBean> books) {
        // A new search replaces all rows and jumps back to the top. showPanel then shows the list
        // if the presenter marks a search as shown.
        searchBookAdapter.replaceAll(books);
        rvSearch.scrollToPosition(0);
        showPanel();
    }

    @Override
    public void loadMoreSearchBook(List<CollBookBean> books) {
        // Further pages are only appended: there is no scrolling and no panel change.
        searchBookAdapter.addAll(books);
    }
}
