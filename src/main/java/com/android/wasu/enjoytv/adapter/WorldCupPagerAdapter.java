/*
 * Backs a fixed three-tab pager whose tabs are titled 赛事, 资讯 and 小晨侃球.
 */
package com.android.wasu.enjoytv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.wasu.enjoytv.fragment.home.WorldCupCompetitionFragment;

public class WorldCupPagerAdapter extends FragmentPagerAdapter {
    public WorldCupPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Every position gets a new WorldCupCompetitionFragment, so all three tabs show the same
        // fragment type.
        return new WorldCupCompetitionFragment();
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title;
        switch (position) {
            case 0://赛事
                title = "赛事";
                break;
            case 1://资讯
                title = "资讯";
                break;
            case 2://小晨侃球
                title = "小晨侃球";
                break;
            // Positions outside 0 to 2 fall back to the superclass title.
            default:
                title = super.getPageTitle(position);
        }
        return title;
    }
}
