/*
 * Pager adapter that turns a list of search types into tabs. Each page is a SearchResultFragment
 * created for its type and titled with the type name. setTitleList swaps in a new list and removes
 * every fragment the manager holds, because FragmentPagerAdapter calls getItem only for positions
 * that have no existing fragment. Pages are then rebuilt for the new types.
 */
package com.android.wasu.enjoytv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.android.wasu.enjoytv.data.home.bean.SearchTypeBean;
import com.android.wasu.enjoytv.fragment.home.SearchResultFragment;
import com.classic.core.utils.DataUtil;

import java.util.List;

public class SearchResultTabAdapter extends FragmentPagerAdapter {
    private List<SearchTypeBean> titleList;
    private FragmentManager fm;

    public SearchResultTabAdapter(FragmentManager fm, List<SearchTypeBean> titleList) {
        super(fm);
        this.titleList = titleList;
        this.fm = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return SearchResultFragment.newInstance(titleList.get(position).getType());
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position).getTypeName();
    }

    public void setTitleList(List<SearchTypeBean> titleList) {
        this.titleList = titleList;
        FragmentTransaction ft = fm.beginTransaction();
        List<Fragment> fragments = fm.getFragments();
        if (!DataUtil.isEmpty(fragments) && ft != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    ft.remove(fragment).commitNow();
                }
            }
            // Pending transactions are flushed so the removals are finished before the pager asks
            // for pages again. The pager is refreshed only when the manager held fragments.
            fm.executePendingTransactions();
            this.notifyDataSetChanged();
        }
    }

}
