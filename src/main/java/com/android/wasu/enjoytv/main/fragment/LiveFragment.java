/*
 * Shows the live tab. initView sets the toolbar title and the retry handler, then attaches a
 * LivePagerAdapter built on the child fragment manager to the ViewPager. The pager is then linked
 * to a SlidingTabLayout that uses a custom tab view and colorizer. Loading channels sends a
 * request with an empty string and 0, handled by a LiveChannelCallback that holds this fragment.
 * channelMap maps string keys to channel lists and is exposed through getChannelMap.
 */
package com.android.wasu.enjoytv.main.fragment;

import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.tab.SlidingTabLayout;
import com.android.wasu.enjoytv.live.adapter.LivePagerAdapter;
import com.android.wasu.enjoytv.live.bean.LiveChannelBean;
import com.classic.core.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

public class LiveFragment extends BaseFragment {

    /**
     * This starts as null, so getChannelMap returns null until it is assigned.
     */
    Map<String, List<LiveChannelBean>> channelMap;
    ViewPager viewPager;
    SlidingTabLayout tabLayout;
    MultipleStatusView statusView;
    LivePagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.toolbar_title)).setText(R.string.main_navigation_live);
        statusView = view.findViewById(R.id.live_home_multipleStatusView);
        // The retry listener is given this fragment, so it can reach it.
        statusView.setOnRetryClickListener(new LiveRetryListener(this));
        tabLayout = view.findViewById(R.id.live_tab_slidingtablayout);
        viewPager = view.findViewById(R.id.live_content_viewpager);

        // The child fragment manager is used because the pager's pages are nested inside this
        // fragment.
        pagerAdapter = new LivePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setCustomTabColorizer(new TabColorizer(this));
        // Each tab inflates live_tab_item and puts its title in live_tab_item_tvname.
        tabLayout.setCustomTabView(R.layout.live_tab_item, R.id.live_tab_item_tvname);
        // This is called after setAdapter, because the tab strip is built from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);

        // The first request is sent only after the pager and tabs are linked.
        loadChannels();
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(getResources().getString(R.string.main_navigation_live));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.main_navigation_live));
    }

    /**
     * 加载频道
     */
    public void loadChannels() {
        // The request is sent with an empty string and 0, and its result goes to a callback
        // holding this fragment.
        ChannelApi.requestLiveChannels(this.context, "", 0, new LiveChannelCallback(this));
    }

    public Map<String, List<LiveChannelBean>> getChannelMap() {
        return channelMap;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
