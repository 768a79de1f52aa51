/*
 * Shows book categories as swipeable pages, one SubBookCategoryFragment per top-level category,
 * with a scrolling tab strip above them. initData prepares the lists, reads the gender extra and
 * asks the presenter for category data. When setFrData delivers the result, generateView rebuilds
 * the fragments and attaches them to the ViewPager through the adapter made in bindView. It then
 * builds the tab strip from the same mDataList. Tabs and pager are linked both ways: a tab click
 * moves the pager, and a page change animates the indicator.
 */
package com.ixverix.book.view.impl;

import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jaeger.library.StatusBarUtil;
import com.ixverix.book.R;
import com.ixverix.book.basemvp.MBaseActivity;
import com.ixverix.book.model.BookCategoryBean;
import com.ixverix.book.presenter.ICategoryPresenter;
import com.ixverix.book.presenter.impl.BookCategoryPresenterImpl;
import com.ixverix.book.view.ICategoryVPView;
import com.ixverix.book.view.adapter.BaseFragmentAdapter;
import com.ixverix.book.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CategoryVPActivity extends MBaseActivity<ICategoryPresenter> implements ICategoryVPView {
    private View backBtn;
    private ViewPager viewPager;
    private BaseFragmentAdapter fragmentAdapter;
    private List<Fragment> fragmentList;
    /**
     * Defaults to 1 when the launching Intent carries no "gender" extra; exposed to the view
     * interface through getGender.
     */
    private int gender = 1;
    @Override
    protected void onCreateActivity() {
        setContentView(R.layout.activity_categoryvp_layout);
    }

    @Override
    protected void bindView() {
        backBtn = findViewById(R.id.iv_back);
        viewPager = findViewById(R.id.mp_book_viewpager);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager());
        // Makes the status bar translucent with alpha 0 and offsets the title bar below it, then
        // switches the status bar icons to dark for a light background.
        StatusBarUtil.setTranslucentForImageView(CategoryVPActivity.this, 0, findViewById(R.id.rl_title));
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void firstRequest() {

    }

    @Override
    protected ICategoryPresenter initInjector() {
        return new BookCategoryPresenterImpl();
    }

    @Override
    protected void initData() {
        fragmentList = new ArrayList<>();
        mDataList = new ArrayList<>();
        // Read before the presenter call, so getGender already returns the launch value while the
        // request runs.
        gender = getIntent().getIntExtra("gender",1);
        mPresenter.getCategoryVPdata();
    }

    /**
     * Holds the categories in the order received, so index i here matches page i of the pager and
     * tab i of the indicator.
     */
    private List<BookCategoryBean.BookCategory> mDataList;

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public void setFrData(BookCategoryBean bookCategoryBean) {
        // Replaces the list wholesale with the response's result. generateView then relies on
        // fragmentList from initData and fragmentAdapter from bindView already existing.
        mDataList = bookCategoryBean.getResult();
        generateView();
    }

    private void generateView(){
        // Cleared first so a repeated delivery rebuilds the pages instead of appending duplicates;
        // for example, 3 categories delivered twice still give 3 pages.
        fragmentList.clear();
        for (int i=0;i<mDataList.size();i++) {
            fragmentList.add(SubBookCategoryFragment.newInstance(mDataList.get(i).getId(),mDataList.get(i).getChildlist()));
        }

        fragmentAdapter.setList(fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        initIndicator();
    }

    private void initIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, tabs keep their own text width and the strip scrolls horizontally
        // instead of squeezing every title into the screen width.
        commonNavigator.setAdjustMode(false);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads mDataList live, so the tab count and titles match the fragments built from
                // the same list.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textBlackColor));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setText(mDataList.get(index).getName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the tab position, which equals the page position because both
                        // come from mDataList.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // MODE_EXACTLY gives the line a fixed 35dp width whatever the title width; the y
                // offset below is in pixels.
                indicator.setLineWidth(UIUtil.dip2px(context, 35));
                indicator.setYOffset(30);
                indicator.setColors(getResources().getColor(R.color.book_store_tab_selected_blue));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // The indicator is driven only through this helper and no scroll offsets are forwarded.
        // The line therefore jumps with a 300 ms overshoot animation when a page is selected,
        // rather than following the finger.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });

    }


}
