/*
 * Supplies the home tabs to a ViewPager from a list of ColumnTitleBean. setDatas puts a recommend
 * entry at index 0. Page 0 becomes a HomeRecommendFragment that receives the stored callback, and
 * every other page becomes a HomeOtherFragment for that column's folder id and name. Page titles
 * and the page count come from the same list.
 */
package com.android.wasu.enjoytv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.wasu.enjoytv.data.home.bean.ColumnTitleBean;
import com.android.wasu.enjoytv.fragment.home.HomeOtherFragment;
import com.android.wasu.enjoytv.fragment.home.HomeRecommendFragment;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.utils.DataUtil;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {
    private List<ColumnTitleBean> datas;
    private AssetsViewHolder.AssetsViewHolderClickCallBack callBack;

    public void setCallBack(AssetsViewHolder.AssetsViewHolderClickCallBack callBack) {
        this.callBack = callBack;
    }

    public void setDatas(List<ColumnTitleBean> datas) {
        // The caller's list is changed in place, and each call inserts one more blank entry named
        // 推荐 at the front, so the real columns start at index 1.
        this.datas = datas;
        ColumnTitleBean bean = new ColumnTitleBean();
        bean.setFolderName("推荐");
        this.datas.add(0, bean);
    }

    public List<ColumnTitleBean> getDatas() {
        return datas;
    }

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        // callBack is read only when page 0 is created, so setCallBack must come before the pager
        // first builds that page.
        if (position == 0) {
            HomeRecommendFragment recommendFragment = new HomeRecommendFragment();
            recommendFragment.setCallBack(callBack);
            fragment =recommendFragment;
        } else {
            fragment = HomeOtherFragment.newInstance(datas.get(position).getFolderId(),
                    datas.get(position).getFolderName());
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return DataUtil.isEmpty(datas) ? 0 : datas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null when DataUtil.isEmpty reports the list empty; otherwise the title is the
        // column's folder name, with 推荐 for page 0.
        return DataUtil.isEmpty(datas) ? null : datas.get(position).getFolderName();
    }

}
