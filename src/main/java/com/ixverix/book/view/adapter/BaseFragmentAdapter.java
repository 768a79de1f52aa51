/*
 * Feeds a ViewPager a list of fragments, one page per entry, with each position mapped straight to
 * the fragment at that index. setList swaps the whole list and tells the pager.
 */
package com.ixverix.book.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments set with setList, one page each.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public BaseFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setList(List<Fragment> fragments) {
        // Keeps the caller's list itself rather than a copy, so later changes the caller makes to
        // that list show up on the pager's next refresh.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
