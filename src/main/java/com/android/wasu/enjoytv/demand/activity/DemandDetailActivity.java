/*
 * Shows one on-demand column as a row of sliding tabs over a ViewPager of fragments, launched
 * through start with the column's title, folder id and folder type. parseIntent copies those
 * extras into fields. initViews wires the status view, tab strip, pager and adapter, then requests
 * the folder list through loadData. A scroller installed by reflection lets the select button and
 * tab taps switch pages with zero scroll duration, and analytics sessions follow onResume and
 * onPause.
 */
package com.android.wasu.enjoytv.demand.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.tab.DemandSlidingTabLayout;
import com.android.wasu.enjoytv.comm.widget.ui.ViewPagerScroller;
import com.android.wasu.enjoytv.demand.adapter.DemandPagerAdapter;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.classic.core.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public class DemandDetailActivity extends TActivity implements DemandSlidingTabLayout.ItemClickListener {

    // 启动该Activity
    public static void start(Activity activity, String title, String folderId, String folderType) {
        // The launch needs a non-null activity, a non-null title and a non-empty folderId, and
        // otherwise nothing starts, though the column analytics event is still recorded afterwards
        // with the given title.
        if (activity != null && title != null && !StringUtils.isEmpty(folderId)) {
            Intent intent = new Intent(activity, DemandDetailActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("folderId", folderId);
            intent.putExtra("folderType", folderType);

            activity.startActivity(intent);
        }
        MobclickAgent.onEvent(activity, "VOD_Column", title);
    }

    /**
     * These empty-string defaults last only while there are no extras; once parseIntent reads a
     * bundle, a missing key yields null.
     */
    private String folderId = "";
    private String folderType = "";
    private String title = "";

    MultipleStatusView statusView;
    DemandSlidingTabLayout tabLayout;
    ViewPager viewPager;
    TextView selectView;
    DemandPagerAdapter adapter;
    /**
     * Replacement scroller put into the pager by initScroller; setting its duration to zero makes
     * the next page change jump without animation.
     */
    ViewPagerScroller scroller;

    @Override
    public int getLayoutId() {
        return R.layout.activity_demand_details;
    }

    @Override
    public void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            title = bundle.getString("title");
            folderId = bundle.getString("folderId");
            folderType = bundle.getString("folderType");
        }
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    public void initViews() {
        statusView = (MultipleStatusView) findViewById(R.id.demand_details_multipleStatusView);
        statusView.setOnRetryClickListener(new RetryClickListener(this));

        tabLayout = (DemandSlidingTabLayout) findViewById(R.id.demand_details_slidingtablayout);
        tabLayout.setItemClickListener(this);
        selectView = (TextView) findViewById(R.id.demand_details_select_tv);
        selectView.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.demand_details_viewpager);
        // Must follow the lookup of viewPager, because initScroller reads the pager's context and
        // swaps the scroller inside that pager.
        initScroller();
        adapter = new DemandPagerAdapter(getSupportFragmentManager(), folderId, title);
        viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive instead of the default
        // one.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setCustomTabColorizer(new TabColorizer(this));
        tabLayout.setCustomTabView(R.layout.demand_tab_item, R.id.demand_tab_item_tvname);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new PageChangeListener(this));
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
    }

    @Override
    public void onClick(View v) {
        if (v == selectView) {
            // The duration is zeroed before setCurrentItem so the jump back to the first page
            // happens at once instead of scrolling through every page in between.
            scroller.setScrollDuration(0);
            viewPager.setCurrentItem(0);
            selectView.setSelected(true);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Only zeroes the scroll duration, so the next page change is made without animation.
        scroller.setScrollDuration(0);
    }

    // 通过反射替换ViewPager的Scroller，以便控制切换速度
    private void initScroller() {
        try {
            Field mScroller = null;
            // mScroller is a private field of ViewPager, so this depends on that field name
            // existing; on any caught exception the stack trace is printed and the pager keeps its
            // own scroller.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new ViewPagerScroller(viewPager.getContext(),
                    new AccelerateInterpolator());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    final void loadData() {
        // Sends the folderId and folderType taken from the intent, and the result arrives in a
        // LoadCallback built with this activity.
        ChannelApi.getFolderList(context, folderId, folderType, 0, new LoadCallback(this));
    }

}
