/*
 * Shows the pages of WorldCupPagerAdapter in a ViewPager with a SlidingTabLayout strip above it. A
 * toolbar button opens MyBespeakActivity. Before the adapter is attached, the ViewPager's
 * page-change scroller is swapped by reflection for a MyScroller with an accelerating
 * interpolator.
 */
package com.android.wasu.enjoytv.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.activity.user.MyBespeakActivity;
import com.android.wasu.enjoytv.adapter.WorldCupPagerAdapter;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.tab.SlidingTabLayout;
import com.android.wasu.enjoytv.comm.widget.ui.MyScroller;

import java.lang.reflect.Field;

public class WorldCupActivity extends TActivity {

    private MultipleStatusView statusView;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager vpContent;
    private WorldCupPagerAdapter pagerAdapter;
    private int viewStatus = 0;
    private MyScroller mScroller;

    public static void start(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, WorldCupActivity.class);
            activity.startActivity(intent);
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_world_cup;
    }


    @Override
    public void initView() {
        super.initView();
        statusView = $(R.id.world_cup_statusview);
        slidingTabLayout = $(R.id.world_cup_slidingtablayout);
        vpContent = $(R.id.world_cup_viewpager);
        // The scroller is replaced before the adapter and tab strip are attached to the pager.
        initViewPager();
        pagerAdapter = new WorldCupPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so swiping back does not
        // rebuild them.
        vpContent.setOffscreenPageLimit(3);
        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Every tab uses the same indicator color, whatever its position.
                return getResources().getColor(R.color.color_007aff);
            }
        });
        slidingTabLayout.setCustomTabView(R.layout.demand_tab_item, R.id.demand_tab_item_tvname);
        slidingTabLayout.setViewPager(vpContent);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        ((ImageView) $(R.id.toolbar_right)).setImageResource(R.mipmap.icon_toolbar_book);
        // The right toolbar icon opens the bespeak list.
        $(R.id.toolbar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyBespeakActivity.start(activity);
            }
        });
    }

    /**
     * 初始化翻页滑动参数
     */
    private void initViewPager() {
        try {
            Field mField;
            // Reaches ViewPager's private mScroller field. If the field is missing or access
            // fails, the stack trace is printed and the default scroller stays in place.
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            // The accelerate interpolator makes each page transition speed up toward its end.
            mScroller = new MyScroller(vpContent.getContext(), new AccelerateInterpolator());
            mField.set(vpContent, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
