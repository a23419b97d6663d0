/*
 * Supplies the fragments for a demand category's tabs: position 0 is a select-all page, position 1
 * a recommend page, and each later position a page filtered by that tab's name. The page count and
 * titles come from the tab list set by setDemandNewT, so the count is zero until it is called.
 */
package com.android.wasu.enjoytv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.android.wasu.enjoytv.data.home.bean.DemandRecommendBean;
import com.android.wasu.enjoytv.fragment.home.OtherFragment;
import com.android.wasu.enjoytv.fragment.home.RecommendFragment;
import com.android.wasu.enjoytv.fragment.home.SelectAllFragment;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.utils.DataUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class DemandPagerAdapter extends FragmentPagerAdapter {

    private String folderId;
    private String title;
    private String type;
    private List<String> tabs;
    private DemandRecommendBean demandNewT;
    private HashMap<String, String> map;
    private Gson gson;

    public DemandPagerAdapter(FragmentManager fm, String folderId, String title) {
        super(fm);
        this.folderId = folderId;
        this.title = title;
        map = new HashMap<>();
        gson = new Gson();
    }

    /**
     * demandNewT must not be null here, since its tab type and tab names are read at once.
     */
    public void setDemandNewT(DemandRecommendBean demandNewT) {
        this.demandNewT = demandNewT;
        type = demandNewT.getTab().getType();
        tabs = demandNewT.getTab().getList();
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        if (position == 0) {
            // demandNewT may still be null when this runs, so null conditions are passed instead
            // of throwing.
            fragment = SelectAllFragment.newInstance(folderId, demandNewT == null ? null : demandNewT.getConditions());
        } else if (position == 1) {
            fragment = RecommendFragment.newInstance(folderId, demandNewT, title);
        } else {
            // The map is shared across calls; with type unchanged each call overwrites the same
            // key, so the JSON handed on carries only this tab's name.
            map.put(type, tabs.get(position));
            fragment = OtherFragment.newInstance(folderId, position, gson.toJson(map));
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return DataUtil.isEmpty(tabs) ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return DataUtil.isEmpty(tabs) ? null : tabs.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The first two fragments skip FragmentPagerAdapter's teardown and stay attached when
        // swiped out of range; later tabs are detached as usual.
        if (position != 0 && position != 1) super.destroyItem(container, position, object);
    }
}
