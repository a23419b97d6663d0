/*
 * Pages through a fixed list of pre-built views. Each tab is labelled with the range of item
 * numbers on that page, and the sizes come from the map keyed by page index. An assetType of 37
 * means 20 items per page; any other value means 5.
 */
package com.android.wasu.enjoytv.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.android.wasu.enjoytv.data.home.bean.SubBean;
import com.classic.core.utils.DataUtil;

import java.util.List;
import java.util.Map;

public class VpAdapter extends PagerAdapter {

    private List<View> views;

    private Map<Integer, List<SubBean>> map;

    private int assetType;

    public VpAdapter(List<View> views, Map<Integer, List<SubBean>> map, int assetType) {
        this.views = views;
        this.map = map;
        this.assetType = assetType;
    }

    @Override
    public int getCount() {
        return DataUtil.isEmpty(views) ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The view is removed by position from the same list that instantiateItem adds from.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    /**
     * The view itself is returned as the page key, which isViewFromObject then matches by
     * identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }

    /**
     * map must hold an entry for every position, or size() throws NullPointerException. With a
     * step of 20: page 0 with 20 items gives "01-20", page 1 with 20 gives "21-40", and page 2
     * with 1 gives "41". With a step of 5, page 1 with 3 items gives "06-08". Page 0 with one item
     * falls to the single form and gives "01".
     */
    private CharSequence getTitle(int position) {
        int size = map.get(position).size();
        int style = assetType == 37 ? 20 : 5;
        return (position == 0 && size != 1) ? String.format("01-%02d", size) :
                size == 1 ? String.format("%02d", position * style + 1) :
                        String.format("%02d", position * style + 1) + "-" + String.format("%02d", position * style + size);

    }
}
