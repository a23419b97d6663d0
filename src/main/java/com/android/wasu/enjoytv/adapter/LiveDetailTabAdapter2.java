/*
 * Supplies one LiveDetailFragment page per channel group, for either the portrait or the landscape
 * layout chosen at construction. setGroupData stores the channel and group list, hands them to the
 * shared LiveDetailCache and triggers a page rebuild. getItem registers each new fragment in that
 * cache as the observer for its position. updateSelectPos reads the selected tab position back
 * from the cache and asks that position's fragment to refresh, so it only reaches fragments that
 * getItem has already created.
 */
package com.android.wasu.enjoytv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.android.wasu.enjoytv.data.live.bean.LiveGroupBean;
import com.android.wasu.enjoytv.data.live.interfaces.ILiveDetailRefresh;
import com.android.wasu.enjoytv.fragment.live.LiveDetailFragment;
import com.android.wasu.enjoytv.utils.LiveDetailCache;
import com.classic.core.utils.DataUtil;

import java.util.List;

public class LiveDetailTabAdapter2 extends FPagerAdapter {

    private String channelId;
    private String channelName;
    private List<LiveGroupBean> groupList;
    /**
     * Chooses which of the cache's two observer tables, portrait or landscape, this adapter writes
     * in getItem and reads in updateSelectPos.
     */
    private boolean isPortrait=true;

    public LiveDetailTabAdapter2(FragmentManager fm,boolean isPortrait) {
        super(fm);
        this.isPortrait=isPortrait;
    }

    public void setGroupData(String channelId, String channelName, List<LiveGroupBean> groupList) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.groupList = groupList;
        // The cache receives the new data, keyed by orientation, before the pager is told to
        // rebuild its pages.
        LiveDetailCache.getInstance().updateDayData(channelId,channelName,groupList,isPortrait);
        notifyDataSetChanged();
    }

    public void updateSelectPos(){
        int pos = LiveDetailCache.getInstance().getTabPos(isPortrait);
        ILiveDetailRefresh refresh = null;
        if(isPortrait){
            refresh = LiveDetailCache.getInstance().getTabObserver(pos);
        }else{
            refresh = LiveDetailCache.getInstance().getTabObserverLand(pos);
        }
        // refresh is null when no fragment has been registered for the selected position, for
        // example a tab that was never instantiated.
        if(null != refresh){
            refresh.refreshLive();
        }
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        return DataUtil.isEmpty(groupList) ? 0 : groupList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The group id is taken from the same index as the page, so setGroupData must have run
        // before the pager asks for items.
        LiveDetailFragment fragment = LiveDetailFragment.instance(channelId,
                groupList.get(position).getgId(), channelName,position,isPortrait);
        if(isPortrait){
            LiveDetailCache.getInstance().registerTabObserver(position,fragment);
        }else{
            LiveDetailCache.getInstance().registerTabObserverLand(position,fragment);
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groupList.get(position).getgName();
    }

    @Override
    public int getItemPosition(Object object) {
        // An empty list makes every existing page report POSITION_NONE, so the pager drops all of
        // them on notifyDataSetChanged. Otherwise the inherited behaviour applies.
        return groupList != null && groupList.size() == 0 ? POSITION_NONE : super.getItemPosition(object);
    }

}
