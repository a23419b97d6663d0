/*
 * Runs a channel detail page: a player fed by a play URL on top, plus channel program groups shown
 * as tabs in two pagers, one for portrait and one for landscape. initData creates the player and
 * refresh handler and then reads the intent extras, which are pushed into LiveDetailCache and
 * switch the page between live and replay mode. initVideoView needs mPlayer, and onParseIntent
 * posts to handler, so initData must run before initView. initView wires the views, then requests
 * the group list and the play URL in parallel. Fragments report chosen programs through
 * onItemClick. While live, RefreshHandler asks LiveDetailCache to refresh every ten minutes.
 */
package com.android.wasu.enjoytv.activity.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.adapter.LiveDetailTabAdapter2;
import com.android.wasu.enjoytv.comm.NavigationBarUtil;
import com.android.wasu.enjoytv.comm.video.PlayerView;
import com.android.wasu.enjoytv.comm.video.YfPlayerHelper;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.popup.SelectChannelPopWindow;
import com.android.wasu.enjoytv.data.home.bean.PlayBean;
import com.android.wasu.enjoytv.data.live.bean.LiveGroupBean;
import com.android.wasu.enjoytv.data.live.bean.ProgramType;
import com.android.wasu.enjoytv.data.live.controller.LiveDataAdapter;
import com.android.wasu.enjoytv.data.live.controller.LiveDataController;
import com.android.wasu.enjoytv.fragment.live.LiveDetailFragment;
import com.android.wasu.enjoytv.utils.LiveDetailCache;
import com.android.wasu.enjoytv.widget.MoreDialog;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.ScreenUtil;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class LiveDetailActivity extends TActivity implements LiveDetailFragment.FragmentListener {

    private static final String TAG = LiveDetailActivity.class.getSimpleName();

    /**
     * The only message code RefreshHandler acts on; any other code is ignored.
     */
    private static final int MSG_REFRESH_DATA = 1;

    /**
     * 刷新时间 10 分钟刷新一次
     */
    private static final int REFRESH_TIME = 600000;

    /**
     * The portrait pager shows every group from the response; the landscape pager shows the same
     * list without its first entry.
     */
    private ViewPager viewPager, viewPagerLand;

    private TabLayout tabLayout, tabLayoutLand;

    private LiveDetailTabAdapter2 vpAdapter, vpAdapterLand;

    private RelativeLayout rootView,m_bottomView;

    private String title = "";

    private String epgName = "";

    /**
     * Only originalGroupId gets an initial value; channelId starts null. onParseIntent overwrites
     * both, and the live start() sets no groupId extra, so originalGroupId becomes null in live
     * mode.
     */
    private String channelId, originalGroupId = "";

    private long startTime, endTime;

    private boolean isLive;

    private TextView tvSelectSeries;

    private MultipleStatusView statusView, statusViewLand;

    private SelectChannelPopWindow popup;

    private YfPlayerHelper mPlayer;

    private AudioManager audioManager;

    private Window window;

    /**
     * Stays null until a detail response with groups arrives. collectClick unboxes it, so the
     * collect listener is attached only after it has a value.
     */
    private Boolean isCollect = null;

    /**
     * RefreshHandler reads this field through its weak activity reference to re-arm itself.
     */
    public RefreshHandler handler;

    //竖屏状态
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Last URL returned by liveUrl; while it is empty, onResume does not restart playback.
     */
    private String m_playUrl = "";

    /**
     * 启动频道详情页面（直播）
     */
    public static void start(Activity activity, String channelId, String title, String nowEpgName) {
        // Live entry: no groupId, startTime or endTime extras are set, so onParseIntent reads the
        // times as 0 and the group as null.
        if (activity != null) {
            Intent intent = new Intent(activity, LiveDetailActivity.class);
            intent.putExtra("channelId", channelId);
            intent.putExtra("title", title);
            intent.putExtra("nowEpgName", nowEpgName);
            intent.putExtra("isLive", true);
            activity.startActivity(intent);
        }
    }

    /**
     * 启动频道详情页面（回看）
     */
    public static void start(Activity activity, String channelId, String groupId, String title, String nowEpgName, long startTime, long endTime) {
        // Replay entry: carries the group to select plus the program's start and end times, which
        // getPlayUrl sends with the URL request.
        if (activity != null) {
            Intent intent = new Intent(activity, LiveDetailActivity.class);
            intent.putExtra("channelId", channelId);
            intent.putExtra("title", title);
            intent.putExtra("groupId", groupId);
            intent.putExtra("nowEpgName", nowEpgName);
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            intent.putExtra("isLive", false);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_live_details;
    }

    @Override
    public void initData() {
        // Created only when absent; onDestroy releases it and sets it back to null.
        if (mPlayer == null) {
            mPlayer = new YfPlayerHelper(activity);
        }
        // Must exist before onParseIntent, because changeLiveStatus removes and posts
        // MSG_REFRESH_DATA on it.
        handler = new RefreshHandler(this);
        onParseIntent(getIntent());
    }

    @Override
    public void initView() {
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        window = getWindow();
        initVideoView();
        rootView = (RelativeLayout) findViewById(R.id.layout_root);
        statusView = (MultipleStatusView) findViewById(R.id.live_details_multipleStatusView);
        statusViewLand = (MultipleStatusView) findViewById(R.id.live_details_multipleStatusView_land);
        // Retry in either status view reruns the whole detail request, which refills both pagers.
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivityData();
            }
        });
        statusViewLand.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivityData();
            }
        });
        // Tapping the landscape status view hides it; it is shown by the player's choose-TV button
        // and hidden again when a program is picked.
        statusViewLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusViewLand.setVisibility(View.GONE);
            }
        });

        vpAdapter = new LiveDetailTabAdapter2(getSupportFragmentManager(), true);
        vpAdapterLand = new LiveDetailTabAdapter2(getSupportFragmentManager(), false);
        viewPager = (ViewPager) findViewById(R.id.live_details_viewpager);
        // A limit of 10 keeps up to ten pages on each side of the current tab alive, so tab
        // fragments are not rebuilt while the user swipes.
        viewPager.setOffscreenPageLimit(10);
        viewPagerLand = (ViewPager) findViewById(R.id.live_details_viewpager_land);
        viewPagerLand.setOffscreenPageLimit(10);
        viewPager.setAdapter(vpAdapter);
        viewPagerLand.setAdapter(vpAdapterLand);

        tabLayout = (TabLayout) findViewById(R.id.live_detail_tabLayout);
        tabLayoutLand = (TabLayout) findViewById(R.id.live_detail_tabLayout_land);
        tabLayout.setupWithViewPager(viewPager);
        tabLayoutLand.setupWithViewPager(viewPagerLand);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        m_bottomView = (RelativeLayout) rootView.findViewById(R.id.app_video_bottom_box);
        tvSelectSeries = (TextView) findViewById(R.id.video_select_series_demand);
        tvSelectSeries.setVisibility(View.GONE);
        tvSelectSeries.setOnClickListener(this);
        tvSelectSeries.setText("选台");
        tvSelectSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                popup.hide();
            }
        });
        // The channel list is queried up front and the window is closed at once, so it holds data
        // before the first click opens it.
        popup = new SelectChannelPopWindow(activity);
        popup.qryLiveList();
        popup.dismiss();
        ScreenUtil.showNavigationBar(activity.getWindow(), true);
        // Group data and the play URL are requested independently; either may return first.
        getActivityData();
        getPlayUrl(epgName, startTime, endTime);
        // Lets the sensor rotate the screen; rotation reaches onConfigurationChanged, which swaps
        // the pagers and padding.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * 初始化播放器
     */
    private void initVideoView() {
        // Authentication retry reuses the current epgName and times, so it re-requests the same
        // program.
        mPlayer.setOnAuthenRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPlayUrl(epgName, startTime, endTime);
            }
        });

        // When a program finishes, the cache picks the next tab index and the pager for the
        // current orientation moves there; that pager's listeners then load the program.
        mPlayer.onComplete(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(activity, "正在播放下一个节目...");
                // onNext is told whether the page is in portrait, and the pager of that
                // orientation is moved.
                int next = LiveDetailCache.getInstance().onNext(orientation == Configuration.ORIENTATION_PORTRAIT);
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    viewPager.setCurrentItem(next);
                } else {
                    viewPagerLand.setCurrentItem(next);
                }
                // Resets the speed selector to the same index changeLiveStatus uses.
                mPlayer.getPlayerView().setSpeedSelect(2);
            }
        });
        mPlayer.setShowCrossIcon(false);
        mPlayer.getPlayerView().setMoreListener(new MoreDialog.OnMoreListener() {
            @Override
            public void cllectionClick() {

            }

            @Override
            public void downLoadClick() {

            }

            @Override
            public void onAudioSeek(int progress) {
                ScreenUtil.setVolume(audioManager, progress);
            }

            @Override
            public void onBrightnessSeek(int progress) {
                ScreenUtil.setBrightness(window, progress);
            }

            @Override
            public void setSpeed(float speed) {
                mPlayer.setSpeed(speed);
            }

            @Override
            public void setRatio(int index) {
                mPlayer.getPlayerView().setAspectRatio(index);
            }
        });

        // The choose-TV button reveals the landscape status view over the player.
        mPlayer.setChooseTvListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusViewLand.setVisibility(View.VISIBLE);
            }
        });
        mPlayer.setChooseTvVisibility(true);
    }

    /**
     * 切换直播和回看的显示状态
     */
    public void changeLiveStatus(boolean live) {
        // Live mode forces speed 1.0 and hides the speed control. Replay shows the control only
        // when setSpeed(1.0f) returns true.
        mPlayer.setLiving(live);
        isLive = live;
        mPlayer.setLookBack(true);
        // 每次切换播放状态都要重新设置速率
        if (live) {
            mPlayer.setSpeed(1.0f);
            mPlayer.getPlayerView().setSpeedVisible(false);
        } else {
            mPlayer.getPlayerView().setSpeedVisible(mPlayer.setSpeed(1.0f));
        }
        // While isCollect is null no detail response has arrived, so the listener is not attached
        // here.
        if (isCollect != null) {
            mPlayer.getPlayerView().setCollectClick(collectClick);
        }
        mPlayer.getPlayerView().setSpeedSelect(2);
        // Old messages are removed before posting, so repeated calls never stack timers. For
        // example, entering live at minute 0 and again at minute 3 leaves one message that fires
        // at minute 13.
        if (live) {
            // 如果是直播每隔10分钟刷新一次数据
            handler.removeMessages(MSG_REFRESH_DATA);
            handler.sendEmptyMessageDelayed(MSG_REFRESH_DATA, REFRESH_TIME);
        } else {
            handler.removeMessages(MSG_REFRESH_DATA);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the new channel; the data
        // and URL are then fetched again for it.
        setIntent(intent);
        onParseIntent(intent);
        getActivityData();
        getPlayUrl(epgName, startTime, endTime);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPlayer != null && !StringUtil.isEmpty(m_playUrl)) {
            // Live streams restart from the stored URL so they rejoin at the current point instead
            // of resuming the paused position.
            if (isLive) {
                // 直播状态下使用play方法重新播放，而不是YfPlayerHelper的onResume
                mPlayer.play(m_playUrl);
            } else {
                mPlayer.onResume();
            }
        }
        if (handler != null && isLive) {
            // onPause removed any pending refresh, so this leaves exactly one scheduled message
            // while live.
            handler.sendEmptyMessageDelayed(MSG_REFRESH_DATA, REFRESH_TIME);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mPlayer != null) {
            mPlayer.onRestart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.onPause();
        }
        if (handler != null) {
            handler.removeMessages(MSG_REFRESH_DATA);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayer != null) {
            mPlayer.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mPlayer != null) {
            // The orientation listener is switched off before the player is destroyed, so rotation
            // callbacks stop reaching the released view.
            if(mPlayer.getPlayerView() != null && ( (PlayerView) mPlayer.getPlayerView()).mOrientationUtil != null){
                ( (PlayerView) mPlayer.getPlayerView()).mOrientationUtil.disableListener();
            }
            mPlayer.onDestroy();
            mPlayer = null;
        }
        if (handler != null) {
            // A null token clears every pending message and callback, including the ten-minute
            // refresh.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The cache is a shared singleton, so its tab positions and parameters are cleared to keep
        // them out of the next detail page.
        LiveDetailCache.getInstance().clear();
        super.onDestroy();
    }

    /**
     * 当横竖屏切换时会执行此方法
     *
     * @param newConfig orientation - 显示模式 . 默认为 1 ，显示竖屏
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Pagers are switched first; the player then adapts its own layout to the new orientation.
        changeAdapter(newConfig.orientation);
        if (null != mPlayer) {
            mPlayer.doOnConfigurationChanged(newConfig);
        }
        // In landscape the select-channel label appears, the system navigation bar is hidden and
        // the bottom bar is padded. Portrait reverses these and closes any open channel popup.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            navigationBar(true);
            tvSelectSeries.setVisibility(View.VISIBLE);
            ScreenUtil.showNavigationBar(activity.getWindow(), false);
        } else {
            navigationBar(false);
            if (null != popup && popup.isShowing()) {
                popup.dismiss();
            }
            tvSelectSeries.setVisibility(View.GONE);
            ScreenUtil.showNavigationBar(activity.getWindow(), true);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * description: 切换横竖屏的时候，切换viewpager的适配器
     */
    private void changeAdapter(int orientation) {
        // orientation holds Configuration.orientation, where 1 is portrait and 2 is landscape. It
        // starts at 1 and changes only here.
        this.orientation = orientation;
        // Landscape uses INVISIBLE rather than GONE, so the view keeps its layout space while
        // hidden.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            statusViewLand.setVisibility(View.GONE);
        } else {
            statusViewLand.setVisibility(View.INVISIBLE);
        }

        // Only the portrait pager is positioned after a 500 ms delay; the landscape pager is
        // positioned at once below. Both read their index from LiveDetailCache.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(LiveDetailCache.getInstance().getTabPos(true));
            }
        }, 500);

        vpAdapter.notifyDataSetChanged();
        vpAdapter.updateSelectPos();
        viewPagerLand.setCurrentItem(LiveDetailCache.getInstance().getTabPos(false));
        vpAdapterLand.notifyDataSetChanged();
        vpAdapterLand.updateSelectPos();
    }

    /**
     * 处理底部控制栏在全屏、非全屏状态下时的padding
     * @param isFull 是否为全屏
     */
    private void navigationBar(boolean isFull) {
        // 判断设备是否有导航栏
        if (NavigationBarUtil.checkDeviceHasNavigationBar(activity)) {
            if (isFull) {
                // 若是全屏，对底部控制栏进行填充
                int height = NavigationBarUtil.getNavigationBarHeight(activity);
                if (null != m_bottomView) {
                    // Only right padding is added, height plus 8 px; with a 126 px bar the bottom
                    // controls are padded 134 px.
                    m_bottomView.setPadding(0, 0, height + 8, 0);
                }
            } else{
                // 若是非全屏，则无需填充
                if (null != m_bottomView) {
                    m_bottomView.setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The player handles Back first; the activity closes only when the player reports it did
        // not consume the press, or when there is no player.
        if (mPlayer == null || !mPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private void onParseIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Without extras the fields keep their previous values, but the cache and live mode
            // are still updated from them. A missing isLive reads as false, which means replay.
            if (null != bundle) {
                channelId = bundle.getString("channelId");
                originalGroupId = bundle.getString("groupId");
                title = bundle.getString("title");
                epgName = bundle.getString("nowEpgName");
                startTime = bundle.getLong("startTime");
                endTime = bundle.getLong("endTime");
                isLive = bundle.getBoolean("isLive");
            }
            LiveDetailCache.getInstance().setParams(channelId, startTime, endTime, isLive);
            changeLiveStatus(isLive);
        }
    }

    /**
     * 请求网络
     */
    public void getActivityData() {
        // Both status views show loading, then content, empty or error together, so the two
        // orientations stay in step.
        LiveDataController.liveDetail(activity, channelId, title, originalGroupId, new LiveDataAdapter() {
            @Override
            public void onStart() {
                statusView.showLoading();
                statusViewLand.showLoading();
            }

            @Override
            public void liveDetail(ProgramType response) {
                // Portrait receives the full group list. Landscape receives a copy without the
                // first entry: groups [recent, A, B] give landscape [A, B].
                if (null != response && !DataUtil.isEmpty(response.getGroup())) {
                    vpAdapter.setGroupData(channelId, title, response.getGroup());

                    List<LiveGroupBean> groupBeenLand = new ArrayList<>();
                    groupBeenLand.addAll(response.getGroup());
                    // Safe on index 0 because the list was checked as non-empty; a single group
                    // leaves landscape with an empty list.
                    groupBeenLand.remove(0); //去掉最近tab

                    vpAdapterLand.setGroupData(channelId, title, groupBeenLand);

                    // The cache chooses the tab matching originalGroupId and stores separate
                    // indexes for portrait and landscape, because the landscape list is shifted by
                    // one.
                    LiveDetailCache.getInstance().locationTabPos(originalGroupId, response.getGroup());
                    int pos = LiveDetailCache.getInstance().getTabPos(true);


                    viewPager.setCurrentItem(pos);
                    statusView.showContent();
                    viewPagerLand.setCurrentItem(LiveDetailCache.getInstance().getTabPos(false));
                    statusViewLand.showContent();
                    // Only the string "0" means not collected; any other value, null included,
                    // counts as collected.
                    isCollect = "0".equals(response.getIsCollect()) ? false : true;
                    if (mPlayer != null && mPlayer.getPlayerView() != null) {
                        mPlayer.getPlayerView().setLivingCollect(isCollect);
                        mPlayer.getPlayerView().setCollectClick(collectClick);
                    }
                } else {
                    statusView.showEmpty();
                    statusViewLand.showEmpty();
                }
            }

            @Override
            public void onError(String message) {
                statusView.showError();
                statusViewLand.showError();
            }
        });
    }

    /**
     * channelId comes from the field while the times come from the arguments, so a fragment can
     * request another program on the same channel. Only the first series entry's URL is played.
     */
    public void getPlayUrl(final String name, long startTime, long endTime) {
        LiveDataController.liveUrl(activity, channelId, startTime, endTime, new LiveDataAdapter() {
            @Override
            public void liveUrl(PlayBean playBean) {
                if (null != playBean && !DataUtil.isEmpty(playBean.getSeries()) && mPlayer != null) {
                    m_playUrl = playBean.getSeries().get(0).getPlayUrl();
                    mPlayer.setTitle(name).play(m_playUrl);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Request errors are passed to the player with their code, which is where the
                // authentication retry listener can lead back to getPlayUrl.
                if (mPlayer != null) {
                    mPlayer.playAuthen(code, message);
                }
            }
        });
    }

    @Override
    public void onItemClick(String title, long startTime, long endTime, boolean isLive) {
        // The mode is switched before the URL request starts, so the speed controls and refresh
        // timer match the chosen program before it plays.
        changeLiveStatus(isLive);
        getPlayUrl(title, startTime, endTime);

        if (statusViewLand != null) {
            statusViewLand.setVisibility(View.GONE);
        }
    }

    /**
     * Sends "del" when the channel is collected and "add" otherwise. The reply result then sets
     * the new state: "0" means not collected, any other value means collected.
     */
    private View.OnClickListener collectClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LiveDataController.liveAction(LiveDetailActivity.this, isCollect ? "del" : "add", channelId, title, new LiveDataAdapter() {
                @Override
                public void onError(String message) {
                    Toast.makeText(LiveDetailActivity.this, message, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onActionSuccess(String result, String mgr) {
                    if (mPlayer != null) {
                        mPlayer.setLivingCollect(isCollect = !"0".equals(result));
                        Toast.makeText(LiveDetailActivity.this, getString(isCollect ? R.string.channel_collect_text : R.string.channel_uncollect_text), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    };

    /**
     * Holds the activity only weakly, so a pending ten-minute message does not keep a closed page
     * in memory; messages arriving after finish are dropped.
     */
    private static class RefreshHandler extends Handler {

        private WeakReference<LiveDetailActivity> wrActivity;

        public RefreshHandler(LiveDetailActivity activity) {
            this.wrActivity = new WeakReference<LiveDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LiveDetailActivity aty = wrActivity == null ? null : wrActivity.get();
            if (null == aty || aty.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH_DATA:
                    // Each refresh clears duplicates, asks the cache to reload, and schedules the
                    // next one. This repeats until onPause, onDestroy or a switch to replay
                    // removes the message.
                    aty.handler.removeMessages(MSG_REFRESH_DATA);
                    LiveDetailCache.getInstance().refreshLive();
                    aty.handler.sendEmptyMessageDelayed(MSG_REFRESH_DATA, REFRESH_TIME);
                    break;
                default:
                    break;
            }
        }
    }

}
