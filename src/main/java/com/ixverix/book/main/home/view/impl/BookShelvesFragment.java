/*
 * Shows the collected books in a three-column grid, with a footer that switches to the store tab.
 * initData and onResume read BookRepository and keep books whose collected flag is set, in the
 * list the adapter was built with. An empty shelf on resume asks the presenter to add recommended
 * books. Tapping a book opens ReadActivity; a long press offers a dialog that deletes the book
 * from the grid and the repository. The presenter calls refreshBookShelf when a bus event reloads
 * the shelf.
 */
package com.ixverix.book.main.home.view.impl;

import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.jaeger.library.StatusBarUtil;
import com.ixverix.book.R;
import com.ixverix.book.basemvp.impl.BaseFragment;
import com.ixverix.book.basemvp.view.adapter.BookShelfAdapter;
import com.ixverix.book.main.MainActivity;
import com.ixverix.book.main.home.view.IBookShelvesFragmentView;
import com.ixverix.book.main.home.view.IBookShelvesPresenter;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.readbook.ReadActivity;
import com.ixverix.book.readbook.local.BookRepository;
import com.ixverix.book.view.impl.ReadHistoryActivity;
import com.ixverix.book.view.impl.SearchActivity;
import com.ixverix.book.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class BookShelvesFragment extends BaseFragment<IBookShelvesPresenter> implements IBookShelvesFragmentView, View.OnClickListener {
    private View searchView, historyView;
    private BookShelfAdapter bookShelfAdapter;
    private RecyclerView bookRv;
    /**
     * This same object is given to the adapter in initData; onResume clears and refills it in
     * place.
     */
    private List<CollBookBean> collBookData;

    @Override
    protected void bindEvent() {
        searchView.setOnClickListener(this);
        historyView.setOnClickListener(this);
        bookShelfAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The book is taken from the adapter's data, so the position matches what is
                // shown.
                Intent intent = new Intent(getActivity(), ReadActivity.class);
                intent.putExtra("extra_coll_book", (CollBookBean) adapter.getData().get(position));
                intent.putExtra("extra_is_collected", true);
                getActivity().startActivity(intent);
            }
        });
        bookShelfAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                CustomDialog dialog = new CustomDialog(getActivity(), R.layout.operate_book_dialog);
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                //设置dialog的宽度为当前手机屏幕的80%
                dialog.getWindow().getAttributes().width = (int) (display.getWidth() * 0.8);
                //设置监听等等
                dialog.findViewById(R.id.negativeTextView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.positiveTextView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The book is read before removeAt shifts the positions; if the repository
                        // delete fails it is only logged, and the book stays stored.
                        CollBookBean collBookBean = (CollBookBean) adapter.getData().get(position);
                        adapter.removeAt(position);
                        try {
                            BookRepository.getInstance().deleteCollBookSync(collBookBean);
                        }catch (Exception e){
                            Log.e("RRRRRR","delete error ");
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // Returning true marks the long press handled, so no item click follows it.
                return true;
            }
        });
    }

    @Override
    protected void bindView() {
        searchView = view.findViewById(R.id.rl_search);
        historyView = view.findViewById(R.id.ll_history);
        bookRv = view.findViewById(R.id.rv_bookshelves);
        bookRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // An adapter is attached only if initData has already built it.
        if (bookShelfAdapter != null) {
            bookRv.setAdapter(bookShelfAdapter);
        }
        // Draws the page under a fully transparent status bar, offsets rl_history below it, and
        // sets the library's light status bar mode.
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 0, view.findViewById(R.id.rl_history));
        StatusBarUtil.setLightMode(getActivity());
    }

    private View getFooterView() {
        View footerView = getLayoutInflater().inflate(R.layout.bookshelf_rv_footer, bookRv, false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the switch when the fragment is detached; the cast assumes MainActivity is
                // the host.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).jump2Shop();
                }
            }
        });
        return footerView;
    }

    @Override
    protected void initData() {
        // Only books with the collected flag set go into the shelf list.
        List<CollBookBean> originData=BookRepository.getInstance().getCollBooks();
        collBookData=new ArrayList<>();
        for(int i=0;i<originData.size();i++){
            if(originData.get(i).isColleced()){
                collBookData.add(originData.get(i));
            }
        }
        bookShelfAdapter = new BookShelfAdapter(collBookData);
        bookShelfAdapter.addFooterView(getFooterView());
        // As flow, the footer takes one grid cell after the last book rather than a whole row.
        bookShelfAdapter.setFooterViewAsFlow(true);
    }

    @Override
    protected IBookShelvesPresenter initInjector() {
        // The base fragment stores this as mPresenter, which onResume uses.
        return new IBookShelvesPresenterImpl();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_bookshelves_layout, container, false);
    }

    @Override
    protected void initSDK() {

    }

    @Override
    protected void firstRequest() {

    }

    @Override
    public void onClick(View v) {
        // Handles the two header views wired in bindEvent; other ids do nothing.
        switch (v.getId()) {
            case R.id.rl_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.ll_history:
                startActivity(new Intent(getActivity(), ReadHistoryActivity.class));
                break;
        }
    }

    @Override
    public void refreshFinish() {

    }

    @Override
    public void refreshError(String s) {

    }

    @Override
    public void activityRefreshView() {

    }

    @Override
    public void refreshBookShelf(List<CollBookBean> list) {
        // Called on the main thread by the presenter, with the collected books already filtered.
        bookShelfAdapter.setList(list);
    }

    @Override
    public List<CollBookBean> getShelfData() {
        return collBookData;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before initData has built the adapter, nothing is reloaded.
        if (bookShelfAdapter != null) {
            List<CollBookBean> originData=BookRepository.getInstance().getCollBooks();
            collBookData.clear();
            for(int i=0;i<originData.size();i++){
                if(originData.get(i).isColleced()){
                    collBookData.add(originData.get(i));
                }
            }
            // An empty shelf asks for recommendations instead of redrawing; the presenter skips
            // this when the added flag is set.
            if (collBookData.size() == 0) {
                mPresenter.getRecommend();
            } else {
                bookShelfAdapter.notifyDataSetChanged();
            }
        }
    }

}
