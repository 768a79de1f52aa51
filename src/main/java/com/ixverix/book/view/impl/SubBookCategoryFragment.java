/*
 * Shows one gender's category page: a grid of top categories above a pull-to-refresh list of
 * books, with a radio row that filters by size. Every grid tap, radio change, pull or load-more
 * passes a choice to the presenter and then calls getBookList, with true to start from the first
 * page and false only for the next page. Results come back through refreshList, which replaces the
 * list, or addDataList, which appends to it. The grid shows at most eight categories until the
 * toggle expands it to the whole list, and its height is recomputed after each toggle. Gender and
 * the category list travel in the arguments so that onCreate can restore them.
 */
package com.ixverix.book.view.impl;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixverix.book.R;
import com.ixverix.book.basemvp.impl.BaseFragment;
import com.ixverix.book.model.CategoryGroup;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.presenter.ISubBookCategoryPresenter;
import com.ixverix.book.presenter.impl.SubBookCategoryPresneteImpl;
import com.ixverix.book.view.ISubcategoryView;
import com.ixverix.book.view.adapter.CategoryGridAdapter;
import com.ixverix.book.view.adapter.NewBookAdapter;
import com.ixverix.book.widget.YMRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 子页面
 */

public class SubBookCategoryFragment extends BaseFragment<ISubBookCategoryPresenter> implements ISubcategoryView {

    /**
     * Grid width in columns; with SHOWED_LINES it caps the collapsed grid at 4 × 2 = 8 categories.
     */
    private static final int NUM_COLUMNS = 4;
    private static final int SHOWED_LINES = 2;

    private TextView mToggle;
    private View emptyView;

    private GridView topCategoryGrid;
    private CategoryGridAdapter topGridAdapter;

    private YMRecyclerView bottomListRv;
    private SmartRefreshLayout bookRrefreshLayout;
    private NewBookAdapter adapter;

    /**
     * Defaults to 1; onCreate overwrites it from the arguments.
     */
    private int gender = 1;
    /**
     * True while the grid shows only the collapsed subset; the toggle flips it.
     */
    private boolean mIsShrink = true;
    //展示的所有层级分类的数据
    private List<CategoryGroup> showDataList;
    //收起状态下对应的数据
    private List<CategoryGroup> expandableDataList;

    /**
     * Full category list, with the "全部" entry at index 0 when built through newInstance; grid
     * positions index straight into it.
     */
    private List<CategoryGroup> topCategoryList;

    private RadioGroup radioGroup;
    private RadioButton rb_subcount_all;
    private RadioButton rb_subcount_mini;
    private RadioButton rb_subcount_mid;
    private RadioButton rb_subcount_large;
  private RadioGroup rg_sub_top;


    public SubBookCategoryFragment() {
    }

    /**
     * The list goes into the arguments as a new ArrayList because putSerializable needs a
     * Serializable value, and the caller's List type may not be one.
     */
    public SubBookCategoryFragment(int gender, List<CategoryGroup> list) {
        this.gender = gender;
        this.topCategoryList = list;
        // Kept in the arguments too, so that a page the system recreates gets them back.
        Bundle arguments = new Bundle();
        arguments.putInt("gender", gender);
        arguments.putSerializable("data", new ArrayList<>(list));
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments replace whatever the constructor set, so every way of building the page ends
        // in the same state.
        gender = getArguments().getInt("gender");
        topCategoryList = (List<CategoryGroup>) getArguments().getSerializable("data");
    }

    /**
     * Inserts a "全部" entry with id 0 at the front of the caller's own list, so the caller sees
     * that change too; a tap on this first cell passes id 0 to setTopCategory.
     */
    public static SubBookCategoryFragment newInstance(int sex, List<CategoryGroup> list) {
        CategoryGroup all = new CategoryGroup();
        all.setName("全部");
        all.setId(0);
        list.add(0, all);
        return new SubBookCategoryFragment(sex, list);
    }
    @Override
    protected ISubBookCategoryPresenter initInjector() {
        return new SubBookCategoryPresneteImpl(gender);
    }

    @Override
    protected void firstRequest() {
      //请求书籍列表
      mPresenter.getBookList(true);
    }

    @Override
    protected void bindView() {
        mToggle=view.findViewById(R.id.mToggle);
        bookRrefreshLayout = view.findViewById(R.id.book_refreshLayout);
        bookRrefreshLayout.setEnableAutoLoadMore(false);
        bookRrefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        bookRrefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));

        bottomListRv = view.findViewById(R.id.sub_categorylist_rv);

        topCategoryGrid = view.findViewById(R.id.grid_sub_top);
        topCategoryGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        bottomListRv.setLayoutManager(new LinearLayoutManager(this.getContext()));
        adapter = new NewBookAdapter(getContext());

        emptyView = view.findViewById(R.id.empty_view);

        rb_subcount_all = view.findViewById(R.id.rb_subcount_all);
        rb_subcount_mini = view.findViewById(R.id.rb_subcount_mini);
        rb_subcount_mid = view.findViewById(R.id.rb_subcount_mid);
        rb_subcount_large = view.findViewById(R.id.rb_subcount_large);
        radioGroup = view.findViewById(R.id.rg_sub_count);
        // Each button maps to a mid-category code (all 0, mini 1, mid 2, large 3), and every
        // change reloads from the first page.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId){
                    case R.id.rb_subcount_all:
                        mPresenter.setMidCategory(0);
                        mPresenter.getBookList(true);
                        break;
                    case R.id.rb_subcount_large:
                        mPresenter.setMidCategory(3);
                        mPresenter.getBookList(true);
                        break;
                    case R.id.rb_subcount_mid:
                        mPresenter.setMidCategory(2);
                        mPresenter.getBookList(true);
                        break;
                    case R.id.rb_subcount_mini:
                        mPresenter.setMidCategory(1);
                        mPresenter.getBookList(true);
                        break;
                }
            }
        });
    }

    @Override
    protected void bindEvent() {
        bottomListRv.setAdapter(adapter);
        // The grid adapter is given the showDataList object itself, so expand and collapse refill
        // that list in place and only notify; pointing the field at a new list would leave the
        // grid showing the old one.
        topGridAdapter = new CategoryGridAdapter(getActivity(), showDataList);
        topCategoryGrid.setAdapter(topGridAdapter);
        topCategoryGrid
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                            // The position in the shown list matches the index in topCategoryList
                            // because the shown list is a prefix of it (the first eight, or all),
                            // as long as topCategoryList holds no nulls.
                            topGridAdapter.changeState(position);
                                mPresenter.setTopCategory(topCategoryList.get(position).getId());
                                mPresenter.getBookList(true);
                    }
                });
        adapter.setOnItemClickListener(new NewBookAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CollBookBean bean) {
                Intent intent = new Intent(getContext(), BookDetailActivity.class);
                intent.putExtra("from",1);
                intent.putExtra("data", bean);
                getContext().startActivity(intent);
            }
        });
        // Pull-down starts again from the first page; pull-up asks for the next page, and auto
        // load-more is off, so that only happens on an explicit pull.
        bookRrefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getBookList(true);
            }
        });
        bookRrefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getBookList(false);
            }
        });
        // Checking a radio button in code still fires the group's checked-change listener, so once
        // that listener is attached this sets mid category 0 and requests the first page.
        rb_subcount_all.setChecked(true);
        mToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsShrink) {
                    expand();
                } else {
                    collapse();
                }
                // Recomputed after every toggle so the grid's height matches its new number of
                // rows.
                setListViewHeightBasedOnChildren(topCategoryGrid);
            }
        });
    }

    @Override
    protected void initData() {
        // Takes up to the first eight non-null entries: 12 categories give 8, 5 give all 5.
        // showDataList then refers to this same list object, which expand and collapse later
        // refill.
        expandableDataList = new ArrayList<CategoryGroup>();
        for (int i = 0; i < NUM_COLUMNS * SHOWED_LINES && i < topCategoryList.size(); ++i) {
            if (topCategoryList.get(i) != null) {
                expandableDataList.add(topCategoryList.get(i));
            }
        }
        showDataList = expandableDataList;
    }

    @Override
    protected View createView(LayoutInflater inflater,ViewGroup container) {
        return inflater.inflate(R.layout.fragment_subcategory_layout,container,false);
    }

    @Override
    public void refreshList(List<CollBookBean> list) {
        adapter.setData(list);
        bookRrefreshLayout.finishRefresh();
        //判断是否为空
        if (adapter.getCollBookBeanList() != null && adapter.getCollBookBeanList().size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addDataList(List<CollBookBean> list) {
        // The empty check looks at the adapter's whole list, so an empty extra page after earlier
        // ones keeps the list visible.
        adapter.addData(list);
        bookRrefreshLayout.finishLoadMore();
        //判断是否为空
        if (adapter.getCollBookBeanList() != null && adapter.getCollBookBeanList().size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refills the shared list with every category; because it is the same object as
     * expandableDataList, the collapsed subset is lost here and collapse has to rebuild it.
     */
    private void expand() {
        showDataList.clear();
        showDataList.addAll(topCategoryList);
        topGridAdapter.notifyDataSetChanged();

        mToggle.setText("收起");
        mToggle.setBackgroundResource(R.drawable.radiobutton_background_checked);
        mToggle.setTextColor(getResources().getColor(
                R.color.book_store_tab_selected_blue));
        mIsShrink = false;
    }

    private void collapse() {
        // showDataList 与 expandableDataList 为同一个列表
        showDataList.clear();
        // Rebuilds the first eight non-null entries into the now-empty shared list, the same way
        // initData does.
        for (int i = 0; i < NUM_COLUMNS * SHOWED_LINES && i < topCategoryList.size(); ++i) {
            if (topCategoryList.get(i) != null) {
                expandableDataList.add(topCategoryList.get(i));
            }
        }
        topGridAdapter.notifyDataSetChanged();

        mToggle.setText("更多>>");
        mIsShrink = true;

        mToggle.setBackgroundResource(R.drawable.radiobutton_background_checked);
        mToggle.setTextColor(getResources().getColor(
                R.color.book_store_tab_selected_blue));
    }

    protected void setListViewHeightBasedOnChildren(GridView gridView) {
        if (gridView == null) {
            return;
        }
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Rows round up: 9 categories over 4 columns give ceil(2.25) = 3 rows.
        int row = (int) Math.ceil(listAdapter.getCount()
                / (double) (NUM_COLUMNS));// 行数;

        // Only the first cell is measured, and its height is used for every row, so all cells are
        // taken to be the same height; measure(0, 0) passes UNSPECIFIED specs, so the cell reports
        // its natural size.
        View listItem = listAdapter.getView(0, null, gridView);
        listItem.measure(0, 0);
        // 计算子项View 的宽高

        // 单行高度加上间距
        int itemHeight = listItem.getMeasuredHeight() + 10;

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // For example, 3 rows of 60-pixel cells give 3 × (60 + 10) = 210 pixels.
        params.height =  row * itemHeight;
        // params.height最后得到整个GridView完整显示需要的高度
        gridView.setLayoutParams(params);
    }

}
