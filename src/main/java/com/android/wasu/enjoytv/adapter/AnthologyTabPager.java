package com.android.wasu.enjoytv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Tab pages with titles. The lists are kept by reference: callers append to them and then call
 * notifyDataSetChanged.
 */
public class AnthologyTabPager extends FragmentStatePagerAdapter {
    private List<? extends Fragment> fragments;
    private List<String> titles;

    public AnthologyTabPager(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages may be replaced when the lists are rebuilt.
        return POSITION_NONE;
    }
}
