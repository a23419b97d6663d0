/*
 * Hosts the player for one channel, either live or as a replay of a time range, with a tab strip
 * of program lists below it. The static starters pack the channel, title, current program name and
 * mode into the intent. initData reads them and primes the shared LiveManager, then initView
 * builds the player, tabs and pager and requests channel groups and play info. Program fragments
 * call back through PlayCallback to load their lists and to request new playback, which reloads
 * play info and switches the mode. In live mode a weakly held handler refreshes programs every ten
 * minutes until the mode changes or the activity is destroyed.
 */
package com.android.wasu.enjoytv.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.comm.video.YfPlayerHelper;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.tab.SlidingTabLayout;
import com.android.wasu.enjoytv.live.LiveManager;
import com.android.wasu.enjoytv.live.adapter.LiveDetailPagerAdapter;
import com.android.wasu.enjoytv.live.fragment.LiveDetailFragment;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.classic.core.utils.StringUtils;

import java.lang.ref.WeakReference;

/**
 * 直播详情页，支持播放回看
 */
public class LiveDetailActivity extends TActivity implements LiveDetailFragment.PlayCallback {
	private static final String TAG = LiveDetailActivity.class.getSimpleName();

	MultipleStatusView statusView;

	SlidingTabLayout tabLayout;
	ViewPager viewPager;
	LiveDetailPagerAdapter pagerAdapter;

	private String channelId;// 频道id
	private String title="";// 标题
	String nowEpgName = "";// 上一级传参，直播当前播放名称
	String groupId = "";// 上一级传参，回看时的组id

    String playUrl = "";
	/**
	 * Replay range passed through the intent; both stay 0 when started by startLive, since a
	 * missing long extra reads as 0.
	 */
	long startTime, endTime;// 时间戳
	private boolean isLive;// 传参，是否为直播
	/**
	 * Created in initData and used by setLiveMode, so initData must run before initView and
	 * initPlayer.
	 */
	private RefreshHandler refreshHandler;
	YfPlayerHelper playerHelper;
	LiveManager liveManager;

	/**
	 * Opens live mode. No groupId, startTime or endTime extras are added, so initData reads
	 * groupId as null and both times as 0. A null activity makes this a no-op.
	 */
	public static void startLive(Activity activity, String channelId, String title, String nowEpgName) {
		if (activity == null) {
			return;
		}

		Intent intent = new Intent(activity, LiveDetailActivity.class);
		intent.putExtra("channelId", channelId);
		intent.putExtra("title", title);
		intent.putExtra("nowEpgName", nowEpgName);
		intent.putExtra("isLive", true);
		activity.startActivity(intent);
	}

	/**
	 * Opens replay mode for startTime..endTime on the given channel group; unlike startLive it
	 * fills every extra that initData reads.
	 */
	public static void startPlayback(Activity activity, String channelId, String groupId, String title, String nowEpgName, long startTime, long endTime) {
		if (activity == null) {
			return;
		}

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

	@Override
	public int getLayoutResId() {
		return R.layout.activity_live_details;
	}

	@Override
	public void initData() {
		refreshHandler = new RefreshHandler(this);

		// Without extras the fields keep their defaults and isLive stays false.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			channelId = bundle.getString("channelId");
			groupId = bundle.getString("groupId");
			title = bundle.getString("title");
			nowEpgName = bundle.getString("nowEpgName");
			startTime = bundle.getLong("startTime");
			endTime = bundle.getLong("endTime");
			isLive = bundle.getBoolean("isLive");
		}

		liveManager = LiveManager.getInstance();
		// Primed here, before initView creates the fragments that call back into liveManager
		// through playEpg.
		liveManager.init(channelId, startTime, endTime, isLive);
	}

	@Override
	public void initView() {
		// Runs first so the player mode and the refresh timer are set before any play info is
		// requested.
		initPlayer();

		statusView = (MultipleStatusView) findViewById(R.id.live_details_multipleStatusView);
		statusView.setOnRetryClickListener(new RetryListener(this));

		tabLayout = (SlidingTabLayout) findViewById(R.id.livedetails_slidingtaglayout);
		pagerAdapter = new LiveDetailPagerAdapter(getSupportFragmentManager(), channelId, title);
		viewPager = (ViewPager) findViewById(R.id.live_details_viewpager);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setCustomTabColorizer(new TabColorizer(this));
		tabLayout.setCustomTabView(R.layout.livedetails_tab_item, R.id.livedetails_tab_item_time);
		tabLayout.setViewPager(viewPager);

		// Both requests are started here; their results are handled by ChannelGroupsCallback and
		// EpgCallback.
		loadChannelGroups();

		// Uses the intent's program name and range; in live mode the range is 0 to 0.
		loadEpg(nowEpgName, startTime, endTime);
	}

	/**
	 * 播放器
	 */
	private void initPlayer() {
		if (playerHelper == null) {
			playerHelper = new YfPlayerHelper(context);
		}

		setLiveMode(isLive);
		playerHelper.setPlayerListener(new PlayerListener(this));
		playerHelper.setActionListener(new PlayerActionListener(this));
	}

	/**
	 * 设置是否为直播模式，直播时定时刷新节目信息
	 */
	private void setLiveMode(boolean isLive) {
		// The mode goes to the player and is mirrored in isLive, which onResume reads.
		playerHelper.setLive(isLive);
		this.isLive = isLive;

		if (isLive) {
			// Removing any pending message first keeps at most one refresh queued, so repeated
			// calls don't stack timers. The delay is 10 * 60 * 1000 = 600000 ms, ten minutes.
			refreshHandler.removeMessages(1);
			refreshHandler.sendEmptyMessageDelayed(1, 10 * 60 * 1000);

		} else {
			// Leaving live mode only cancels the pending refresh; the loop stops because
			// RefreshHandler re-posts only when a message runs.
			refreshHandler.removeMessages(1);

		}
	}

	@Override
	public void onResume() {
		// On return, a live stream restarts from playUrl while a replay resumes where it paused;
		// nothing happens while playUrl is empty.
		if (playerHelper != null && !StringUtils.isEmpty(playUrl)) {
			if (isLive) {
				playerHelper.play(playUrl);
			} else {
				playerHelper.resume();
			}
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		if (playerHelper != null) {
			playerHelper.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (playerHelper != null) {
			playerHelper.release();
			playerHelper = null;
		}

		// Clears every pending message and callback so no refresh runs after destroy; the handler
		// is then dropped, so nothing may use it past this point.
		refreshHandler.removeCallbacksAndMessages(null);
		refreshHandler = null;

		if (liveManager != null) {
			liveManager.release();
			liveManager = null;
		}

		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (playerHelper != null) {
			playerHelper.onConfigurationChanged(newConfig);
		}

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		// The player gets the first chance to consume back; only when it returns false does the
		// activity handle it.
		if (playerHelper != null && playerHelper.onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void playEpg(final Activity activity, final LiveDetailFragment fragment, final String groupId, final boolean isLive) {
		// Forwards to liveManager with the requesting fragment and its group id;
		// LiveDetailFragment.initView calls this with isLive false.
		liveManager.loadPrograms(activity, fragment, groupId, isLive);
	}

	@Override
	public void onPlayRequest(String epgName, long startTime, final long endTime, boolean isLive) {
		// Reloads play info for the chosen program first, then switches mode so the refresh timer
		// matches; live requests from the fragment pass 0 for both times.
		loadEpg(epgName, startTime, endTime);
		setLiveMode(isLive);
	}

	/**
	 * 加载频道组信息
	 */
	public void loadChannelGroups() {
		ChannelApi.requestChannelGroups(context, channelId, groupId, new ChannelGroupsCallback(this));
	}

	/**
	 * 加载节目播放信息
	 */
	final void loadEpg(final String nowEpgName, long startTime, long endTime) {
		ChannelApi.requestPlayInfo(context, channelId, startTime, endTime, new EpgCallback(this, nowEpgName));
	}

	/**
	 * Holds the activity through a WeakReference so a queued ten-minute message does not keep a
	 * destroyed activity in memory.
	 */
	private static class RefreshHandler extends Handler {
		private WeakReference<LiveDetailActivity> activityReference;

		public RefreshHandler(LiveDetailActivity liveDetailActivity) {
			activityReference = new WeakReference<>(liveDetailActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			LiveDetailActivity liveDetailActivity = activityReference == null ? null : activityReference.get();
			// Skips the work once the activity is collected or finishing.
			if (liveDetailActivity == null || liveDetailActivity.isFinishing()) {
				return;
			}

			switch (msg.what) {
				case 1: {
					// Refreshes programs and re-posts itself, so a refresh runs every ten minutes
					// while in live mode; removing first keeps a single message queued.
					liveDetailActivity.refreshHandler.removeMessages(1);
					liveDetailActivity.liveManager.refreshPrograms(liveDetailActivity.context);
					liveDetailActivity.refreshHandler.sendEmptyMessageDelayed(1, 10 * 60 * 1000);
				}
				break;
			}
		}
	}
}
