/*
 * Hosts the book-store tab, a ViewPager holding the male and female channel fragments with a
 * MagicIndicator tab strip kept in step with it, plus search and reading-history shortcuts.
 * initData builds the two channel fragments and reads the stored gender. bindEvent needs those
 * fragments and the views found in bindView; it attaches the pager adapter, the indicator and the
 * click listeners and registers with RxBus. firstRequest turns to the page for the stored gender,
 * and the rxbus_gender_update subscriber repeats that choice when the preference changes. onResume
 * re-applies the translucent light-mode status bar, which other screens such as
 * PersonalCenterFragment set to dark mode on the same activity.
 */
package com.ixverix.book.main.shop.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jaeger.library.StatusBarUtil;
import com.ixverix.book.R;
import com.ixverix.book.basemvp.impl.BaseFragment;
import com.ixverix.book.basemvp.view.adapter.MybookViewPagerAdapter;
import com.ixverix.book.model.CollBookBean;
import com.ixverix.book.presenter.IBookStorePresenter;
import com.ixverix.book.presenter.impl.BookStoreFragmentPresenterImpl;
import com.ixverix.book.utils.Constants;
import com.ixverix.book.utils.SharedPreferenceUtil;
import com.ixverix.book.view.impl.ReadHistoryActivity;
import com.ixverix.book.view.impl.SearchActivity;
import com.ixverix.book.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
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

public class BookStoreFragment extends BaseFragment<IBookStorePresenter> implements IBookStoreView, View.OnClickListener {
    /**
     * These are page indexes into bookStoreList and CHANNELS; gender 1 maps to MANFRAGMENT and any
     * other value maps to WOMANFRAGMENT.
     */
    private static final int MANFRAGMENT = 0;  //男生频道
    private static final int WOMANFRAGMENT = 1; //女生频道
    /**
     * Tab titles, in the same order as bookStoreList, so a tab index equals its page index.
     */
    private static final String[] CHANNELS = new String[]{"男生频道", "女生频道"};

    private List<String> mDataList = Arrays.asList(CHANNELS);
    private ViewPager viewPager;
    private List<BaseFragment> bookStoreList;
    private BookManFragment manFragment;
    private BookWomanFragment womanFragment;
    private int currentGender;
    private View searchView;
    private View historyView;

    @Override
    protected IBookStorePresenter initInjector() {
        return new BookStoreFragmentPresenterImpl();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.book_store_layout, parent, false);
    }

    @Override
    protected void initData() {
        // Order matters: index 0 must be the male channel and index 1 the female one, to match
        // MANFRAGMENT, WOMANFRAGMENT and the CHANNELS titles.
        bookStoreList = new ArrayList<>();
        manFragment = new BookManFragment();
        womanFragment = new BookWomanFragment();
        bookStoreList.add(manFragment);
        bookStoreList.add(womanFragment);
        // Read once here; genderUpdate refreshes it when the preference changes.
        currentGender = (int) SharedPreferenceUtil.get(getContext(), Constants.SELECTED_GENDER, 1);
    }

    @Override
    protected void firstRequest() {
        // For example, stored gender 1 opens the male channel, while 2 or any other value opens
        // the female channel.
        if (currentGender == 1) {
            viewPager.setCurrentItem(MANFRAGMENT);
        } else {
            viewPager.setCurrentItem(WOMANFRAGMENT);
        }
    }

    @Override
    protected void bindView() {
        viewPager = view.findViewById(R.id.mp_bookr_viewpager);
        searchView = view.findViewById(R.id.rl_search);
        historyView = view.findViewById(R.id.ll_history);
        // Transparent status bar with alpha 0, with rl_history offset below it; onResume repeats
        // these two calls.
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 0, view.findViewById(R.id.rl_history));
        StatusBarUtil.setLightMode(getActivity());
    }

    @Override
    protected void bindEvent() {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPager.setAdapter(new MybookViewPagerAdapter(getChildFragmentManager(), bookStoreList));
        // A limit of 3 is more than the two pages, so both channels stay alive and keep their
        // loaded data when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new MybookViewPageChangeListener());
        initIndicator();
        searchView.setOnClickListener(this);
        historyView.setOnClickListener(this);
        RxBus.get().register(this);
    }

    private void initIndicator() {
        MagicIndicator magicIndicator = view.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the two titles across the full width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.book_store_tab_unselect_black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.book_store_tab_selected_blue));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setText(mDataList.get(index));
                // Tapping a title selects its page, and the pager listener registered below then
                // moves the indicator.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Fixed 35dp line under the selected title, raised by a Y offset of 25 from the
                // bottom.
                indicator.setLineWidth(UIUtil.dip2px(context, 35));
                indicator.setYOffset(25.0f);
                indicator.setColors(getResources().getColor(R.color.book_store_tab_selected_blue));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // FragmentContainerHelper animates the indicator with a 300 ms overshoot each time
        // handlePageSelected runs; the pager listener feeds it every selected position, so swipes
        // and title taps both move it.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.ll_history:
                Intent readHistoryIntent = new Intent(getActivity(), ReadHistoryActivity.class);
                startActivity(readHistoryIntent);
                break;
            default:
                break;
        }
    }

    private class MybookViewPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Subscribe(tags = {@Tag("rxbus_gender_update")}, thread = EventThread.MAIN_THREAD)
    public void genderUpdate(CollBookBean gender) {
        currentGender = (int) SharedPreferenceUtil.get(getActivity(), Constants.SELECTED_GENDER, 1);
        if (currentGender == 1) {
            viewPager.setCurrentItem(MANFRAGMENT);
        } else {
            viewPager.setCurrentItem(WOMANFRAGMENT);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the status-bar update while no layout view has been set.
        if (view != null){
            Log.e("RRRRRR","store onResume");
            StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 0, view.findViewById(R.id.rl_history));
            StatusBarUtil.setLightMode(getActivity());
        }
    }
}
