/*
 * Drives the home page's live block: two tab labels, a two-page ViewPager of live and replay
 * grids, and a button that loads new random items. The type field tracks the current page (0 live,
 * 1 replay). Selecting a page updates type, highlights the matching label and logs an analytics
 * click. The change button passes type to LivePagerAdapter.change, so only the visible grid is
 * refreshed. setValue must run before the change button is tapped, because it creates the pager
 * adapter that the button calls.
 */
package com.android.wasu.enjoytv.adapter;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.home.bean.LiveBackBean;
import com.android.wasu.enjoytv.datacollection.DCUtils;

import java.util.List;

public class LiveViewHolder extends HomeViewHolder implements View.OnClickListener {

    private static final int INDEX_LIVE = 0;
    private static final int INDEX_BACK = 1;

    private Activity activity;
    private ViewPager mLiveViewPager;
    private LivePagerAdapter mLivePagerAdapter;
    private TextView mTvLive;
    private TextView mTvLiveBack;
    private TextView mTvLiveChange;
    private Animation animationIn;

    private int type = 0;

    public LiveViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        // One Animation instance serves both labels; whichever label becomes selected plays it.
        this.animationIn = AnimationUtils.loadAnimation(activity, R.anim.home_live_alpha_in);

        this.mTvLive = (TextView) itemView.findViewById(R.id.home_live_tv);
        this.mTvLiveBack = (TextView) itemView.findViewById(R.id.home_live_back_tv);
        this.mTvLiveChange = (TextView) itemView.findViewById(R.id.home_live_change_tv);
        this.mLiveViewPager = (ViewPager) itemView.findViewById(R.id.home_live_viewPager);
        // Adds a 10-pixel gap between pages.
        this.mLiveViewPager.setPageMargin(10);

        setListener();
        // The constructor highlights the live label and logs the live-button event once, before
        // any page has been selected.
        setLiveStatus(type);
        collect(type);
    }

    public void setListener() {
        mTvLive.setOnClickListener(this);
        mTvLiveBack.setOnClickListener(this);
        mTvLiveChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mLivePagerAdapter stays null until setValue has been called.
                mLivePagerAdapter.change(type, mTvLiveChange);
            }
        });

        mLiveViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeping type in step with the page makes the change button refresh the grid the
                // user is looking at.
                type = position;
                setLiveStatus(position);
                collect(position);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setValue(List<LiveBackBean.DataBean> lives, List<LiveBackBean.DataBean> backs) {

        // Each call builds a new pager adapter with new grid adapters, and type is reset to the
        // live page to match.
        this.mLivePagerAdapter = new LivePagerAdapter(activity, lives, backs);
        mLiveViewPager.setAdapter(mLivePagerAdapter);

        if (type != INDEX_LIVE) {
            type = INDEX_LIVE;
        }
        // The highlight is refreshed here without logging an analytics event, unlike a page
        // change.
        setLiveStatus(type);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_live_back_tv:
                // Label taps only move the pager; the page-change listener updates type, the
                // highlight and the logging.
                mLiveViewPager.setCurrentItem(INDEX_BACK);
                break;
            case R.id.home_live_tv:
                mLiveViewPager.setCurrentItem(INDEX_LIVE);
                break;
            default:
                break;
        }

    }

    /**
     * The two checks are separate ifs, so a value other than 0 or 1 leaves both labels unchanged.
     */
    private void setLiveStatus(int type) {
        if (type == INDEX_LIVE) {
            mTvLive.setSelected(true);
            mTvLiveBack.setSelected(false);

            // Clearing the other label's background leaves only one label showing the pressed
            // image.
            mTvLiveBack.setBackgroundResource(0);
            mTvLive.setBackgroundResource(R.mipmap.bg_home_live_press);

            mTvLive.startAnimation(animationIn);
        }
        if (type == INDEX_BACK) {
            mTvLive.setSelected(false);
            mTvLiveBack.setSelected(true);

            mTvLive.setBackgroundResource(0);
            mTvLiveBack.setBackgroundResource(R.mipmap.bg_home_live_press);
            mTvLiveBack.startAnimation(animationIn);
        }
    }

    /**
     * Logs a click event named for the live or the replay button; any other position logs nothing.
     */
    private void collect(int position) {
        if (position == INDEX_LIVE) {
            DCUtils.collectClick("首页-推荐-直播按钮");
        } else if (position == INDEX_BACK) {
            DCUtils.collectClick("首页-推荐-回看按钮");
        }
    }
}
