/*
 * Shows a folder's programs as tabbed pages. The folder id, type and title come from the intent
 * and feed a DemandPagerAdapter behind a ViewPager linked to a DemandSlidingTabLayout. getNetData
 * asks DemandDataController for the tabs and switches the MultipleStatusView between loading,
 * error, empty and content. The pager's private scroller is swapped by reflection for a
 * MyScroller. Its duration is set to 0 for instant jumps when the first-tab button or a tab is
 * tapped, and to 200 when a page is selected or data loads. The optional filterTag picks the
 * starting tab by exact title match.
 */
package com.android.wasu.enjoytv.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.adapter.DemandPagerAdapter;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.tab.DemandSlidingTabLayout;
import com.android.wasu.enjoytv.comm.widget.ui.MyScroller;
import com.android.wasu.enjoytv.data.home.bean.DemandRecommendBean;
import com.android.wasu.enjoytv.data.home.controller.DemandDataAdapter;
import com.android.wasu.enjoytv.data.home.controller.DemandDataController;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 点播详情
 */
public class DemandDetailActivity extends TActivity implements DemandSlidingTabLayout.ITabItemClick {

    private DemandSlidingTabLayout slidingTabLayout;
    private MultipleStatusView statusView;
    private TextView tvSelect;
    private ViewPager viewPager;
    /**
     * Set only by initViewPager, and the only handle on the pager's scroll duration.
     */
    private MyScroller mScroller;

    private DemandPagerAdapter tabAdapter;

    private String title = "";
    private String folderId = "";
    private String folderType = "";
    /**
     * Optional tab title to open on; only the five-argument start sets it, and when null the first
     * tab is used.
     */
    private String filterTag;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_demand_details;
    }

    /**
     * The screen opens only with a non-null activity, a non-null name and a non-empty folder id.
     * The "VOD_Column" analytics event is logged with the folder name either way.
     */
    public static void start(Activity activity, String folderName, String folderId, String folderType) {
        if (activity != null && folderName != null && !StringUtil.isEmpty(folderId)) {
            Intent intent = new Intent(activity, DemandDetailActivity.class);
            intent.putExtra("title", folderName);
            intent.putExtra("folderId", folderId);
            intent.putExtra("folderType", folderType);
            activity.startActivity(intent);
        }
        MobclickAgent.onEvent(activity, "VOD_Column", folderName);
    }

    /**
     * Same checks and event as the four-argument start, plus a filterTag extra that
     * getFilterTagPosition matches against the loaded tab titles.
     */
    public static void start(Activity activity, String folderName, String folderId, String folderType, String filterTag) {
        if (activity != null && folderName != null && !StringUtil.isEmpty(folderId)) {
            Intent intent = new Intent(activity, DemandDetailActivity.class);
            intent.putExtra("title", folderName);
            intent.putExtra("folderId", folderId);
            intent.putExtra("folderType", folderType);
            intent.putExtra("filterTag", filterTag);
            activity.startActivity(intent);
        }
        MobclickAgent.onEvent(activity, "VOD_Column", folderName);
    }

    @Override
    public void initData() {
        // Without extras the fields keep their defaults. With extras, a missing key overwrites the
        // default with null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title");
            folderId = extras.getString("folderId");
            folderType = extras.getString("folderType");
            filterTag = extras.getString("filterTag");
        }
    }

    @Override
    protected String setToolTitle() {
        return title;
    }

    @Override
    public void initView() {
        statusView = (MultipleStatusView) findViewById(R.id.demand_details_multipleStatusView);
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNetData();
            }
        });
        slidingTabLayout = (DemandSlidingTabLayout) findViewById(R.id.demand_details_slidingtablayout);
        slidingTabLayout.setItemClickListener(this);
        tvSelect = (TextView) findViewById(R.id.demand_details_select_tv);
        tvSelect.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.demand_details_viewpager);

        // Runs after viewPager is found, because it reads the pager's context and writes the
        // scroller field on that instance.
        initViewPager();
        tabAdapter = new DemandPagerAdapter(getSupportFragmentManager(), folderId, title);
        viewPager.setAdapter(tabAdapter);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        slidingTabLayout.setCustomTabColorizer(new DemandSlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.color_007aff);
            }
        });
        slidingTabLayout.setCustomTabView(R.layout.demand_tab_item, R.id.demand_tab_item_tvname);
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The select button's selected state tracks whether the first page is shown.
                // Restoring the duration to 200 means an instant jump from a tap does not carry
                // over to later swipes.
                if (position == 0) {
                    tvSelect.setSelected(true);
                } else {
                    tvSelect.setSelected(false);
                }
                mScroller.setmDuration(200);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        getNetData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onClick(View v) {
        // Jumps straight to the first page with no scroll animation.
        if (v == tvSelect) {
            mScroller.setmDuration(0);
            viewPager.setCurrentItem(0);
            tvSelect.setSelected(true);
        }
    }


    @Override
    public void itemClick(int position) {
        mScroller.setmDuration(0);
    }

    /**
     * Replaces ViewPager's private "mScroller" field. If the field is missing or cannot be set,
     * the stack trace is printed and the default scroller remains.
     */
    private void initViewPager() {
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new MyScroller(viewPager.getContext(), new AccelerateInterpolator());
            mField.set(viewPager, mScroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    //获取网络数据
    private void getNetData() {
        // Always asks with start index 0, and onStart shows the loading state before the reply.
        // Content is shown only when the response, its tab and a non-empty tab list are all
        // present; anything else shows the empty state.
        DemandDataController.qryDemandProgram(activity, folderId, folderType, 0, new DemandDataAdapter() {
            @Override
            public void onStart() {
                super.onStart();
                statusView.showLoading();
            }

            @Override
            public void onError(int errId, String msg) {
                super.onError(errId, msg);
                statusView.showError();
            }

            @Override
            public void demandProgram(DemandRecommendBean response) {
                super.demandProgram(response);
                if (response != null && response.getTab() != null && !DataUtil.isEmpty(response.getTab().getList())) {
                    tabAdapter.setDemandNewT(response);
                    statusView.showContent();
                    tabAdapter.notifyDataSetChanged();
                    // Re-attached after notifyDataSetChanged, so the tab strip is set up again
                    // from the adapter's new content.
                    slidingTabLayout.setViewPager(viewPager);
                    // For example, tabs ["A", "B", "C"] with filterTag "B" give 1, and no match
                    // gives 0. The select button is marked only when the first tab is chosen.
                    int pos = getFilterTagPosition(filterTag,response.getTab().getList());
                    viewPager.setCurrentItem(pos);
                    if (tvSelect != null) {
                        tvSelect.setSelected(pos==0);
                    }
                    if (mScroller != null) {
                        mScroller.setmDuration(200);
                    }
                } else {
                    statusView.showEmpty();
                }
            }
        });
    }

    public String getDemandTitle() {
        return title;
    }

    /**
     * Returns the index of the first tab title exactly equal to tagFromCateView. An empty tag, an
     * empty list or no match all give 0, so the caller always gets a valid position.
     */
    private int getFilterTagPosition(@NonNull String tagFromCateView,@NonNull List<String> tabs){
        if(DataUtil.isEmpty(tagFromCateView) || DataUtil.isEmpty(tabs)) return 0;

        for(int i=0 ;i<tabs.size();i++){
            if(tagFromCateView.equals(tabs.get(i))){
                return i;
            }
        }
        return 0;
    }
}
