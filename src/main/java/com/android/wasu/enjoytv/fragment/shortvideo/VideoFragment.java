/*
 * Hosts the short-video section: a tab strip over a ViewPager of column pages, plus
 * accelerometer-driven rotation for the shared video player. initView wires the pager and tabs and
 * calls getData, whose single request returns the column titles that fill the tabs. The same
 * request returns a first page of videos, posted as a sticky ShortVideoDataEvent for a child page
 * to pick up. onResume and onPause pair sensor registration with the player helper's resume and
 * pause. Sensor readings request portrait or either landscape, and onConfigurationChanged then
 * locks the pager and hides the tabs and action bar in the full-screen state.
 */
package com.android.wasu.enjoytv.fragment.shortvideo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.adapter.VideoTabAdapter;
import com.android.wasu.enjoytv.comm.FullScreenUtil;
import com.android.wasu.enjoytv.comm.video.YfVideoPlayerHelper;
import com.android.wasu.enjoytv.comm.widget.ChildViewPager;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.tab.HomeSlidingTabLayout;
import com.android.wasu.enjoytv.data.home.bean.ColumnTitleBean;
import com.android.wasu.enjoytv.data.shortvideo.bean.ShortVideoBean;
import com.android.wasu.enjoytv.data.shortvideo.controller.DataListenerAdapter;
import com.android.wasu.enjoytv.data.shortvideo.controller.ShortVideoDataController;
import com.android.wasu.enjoytv.events.ShortVideoDataEvent;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.utils.DataUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoFragment extends BaseFragment implements HomeSlidingTabLayout.ITabItemClick, SensorEventListener{

    private MultipleStatusView statusView;
    private ChildViewPager viewPager;
    private HomeSlidingTabLayout slidingTabLayout;
    private VideoTabAdapter mAdapter;
    /**
     * Cached in initView; onConfigurationChanged skips its work until this is set.
     */
    private YfVideoPlayerHelper mPlayerHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video;
    }

    /**
     * Last orientation band requested from the sensor: 0 portrait, 1 landscape, 2 reverse
     * landscape. A request is made only when the band changes.
     */
    private int expandId = 0;

    @Override
    public void onResume() {
        super.onResume();
        SensorManager sensorManager = (SensorManager)getActivity().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        YfVideoPlayerHelper.get().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        SensorManager sensorManager = (SensorManager)getActivity().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Pairs with the registration in onResume.
        sensorManager.unregisterListener(this, accelerometerSensor);
        YfVideoPlayerHelper.get().onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the section stops playback, clears the player's tag and returns to portrait.
        if (hidden) {
            //关闭上一个播放
            YfVideoPlayerHelper.get().asynRelease();
            YfVideoPlayerHelper.get().setTag(null);
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        }
    }

    @Override
    public void initView(View parentView) {
        statusView = (MultipleStatusView)parentView.findViewById(R.id.video_statusview);
        viewPager = (ChildViewPager)parentView.findViewById(R.id.video_viewpager);
        slidingTabLayout = (HomeSlidingTabLayout) $(R.id.home_tab_slidingtablayout);
        slidingTabLayout.setItemClickListener(this);
        mPlayerHelper = YfVideoPlayerHelper.get();
        mAdapter = new VideoTabAdapter(getFragmentManager(), getContext());
        // Keeps up to six pages on each side of the current one alive, so their lists and state
        // survive tab swipes.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(mAdapter);
        //设置重试
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.showLoading();
                getData();
            }
        });

        slidingTabLayout.setCustomTabColorizer(new HomeSlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.color_007aff);
            }
        });
        slidingTabLayout.setCustomTabView(R.layout.video_tab_item, R.id.demand_tab_item_tvname);
        //设置viewpager
        slidingTabLayout.setViewPager(viewPager);

        statusView.showLoading();
        getData();
    }

    private void getData(){
        // An empty folder and page 0 fetch the column titles together with a first page of videos.
        ShortVideoDataController.getVideoList(getActivity(), "", 0, new DataListenerAdapter() {
            @Override
            public void onError(String message) {
                statusView.showError();
            }

            @Override
            public void videos(List<ShortVideoBean> shortVideoBeanList) {
                // Posted sticky so that a child page created after this callback can still read it
                // in its initView.
                EventBus.getDefault().postSticky(new ShortVideoDataEvent(shortVideoBeanList));
            }

            @Override
            public void columnTitle(List<ColumnTitleBean> columnTitleBeanList) {
                if (DataUtil.isEmpty(columnTitleBeanList)){
                    statusView.showEmpty();
                }else {
                    mAdapter.setData(columnTitleBeanList);
                    mAdapter.notifyDataSetChanged();
                    statusView.showContent();
                    if (slidingTabLayout != null && viewPager != null) {
                        // Rebinding makes the tab strip rebuild its tabs from the new titles.
                        slidingTabLayout.setViewPager(viewPager);
                    }
                }
            }
        });
    }

    @Override
    public void itemClick(int position) {

    }

    /**
     * 横竖屏之间转换的事件通知
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(mPlayerHelper != null) {
            // True is treated as the normal state, bringing back pager swipes, tabs and the action
            // bar; false locks swiping and hides both for full screen.
            if (mPlayerHelper.doOnConfigurationChanged(newConfig)){
                viewPager.setLocked(false);
                slidingTabLayout.setVisibility(View.VISIBLE);//显示
                FullScreenUtil.showSupportActionBar(context,false,true);
            }else {
                viewPager.setLocked(true);
                slidingTabLayout.setVisibility(View.GONE);//隐藏
                FullScreenUtil.hideSupportActionBar(context, false, true);
            }
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        // Rotation follows the sensor only while the section is shown, a player view exists and is
        // not locked, and no list refresh is running.
        if (!isHidden() && mPlayerHelper.getmPlayerView() != null
                && !mPlayerHelper.getmPlayerView().isLocking()
                && !mPlayerHelper.isRefresh()) {
            final float[] values = sensorEvent.values;
            // The axes are negated before the angle is taken.
            float x = -values[0];
            float y = -values[1];
            float z = -values[2];

            int orientation = -1;
            // Only compute an angle when the device is not lying too flat
            if (4 * (x*x+y*y) >= z*z) {
                float OneEightyOverPi = 57.29577957855f;
                float gravityAngle = (float)Math.atan2(-y, x);
                // Converts radians to degrees, measured from upright. Held upright, values[1]≈9.8
                // gives atan2 ≈ 90° and orientation 0. Turned so values[0]≈9.8, atan2 gives ±180°
                // and orientation 270 after normalizing, which requests landscape.
                orientation = 90 - Math.round(gravityAngle * OneEightyOverPi);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }

            // The bounds are exclusive, so exactly 0, 45, 135, 225 or 315 fall in no band and
            // leave the request unchanged; the upside-down band does nothing.
            if (orientation > 45 && orientation < 135){
                //横屏 逆时针转屏
                if (expandId !=  2){
                    expandId = 2;
                    // Requests the orientation only when the activity is not already set to it.
                    if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                }
            }else if (orientation > 135 && orientation < 225){
                //反向竖屏
            }else if (orientation > 225 && orientation < 315){
                //横屏 顺时针转屏
                if (expandId != 1){
                    expandId = 1;
                    if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)){
                //竖屏
                if (expandId != 0){
                    expandId = 0;
                    if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
