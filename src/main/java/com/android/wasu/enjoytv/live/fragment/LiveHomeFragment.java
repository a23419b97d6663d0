/*
 * Shows the channels of one group as a pull-to-refresh list and opens LiveDetailActivity in live
 * mode on a tap. The group id comes from arguments and is the key into the channel map held by the
 * parent LiveFragment, which initView reads once. Pulling down sets refreshMode to 1 and requests
 * the channels again through LiveHomeChannelsCallback; onBeginLoadingMore returns false.
 */
package com.android.wasu.enjoytv.live.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.live.adapter.ChannelAdapter;
import com.android.wasu.enjoytv.live.activity.LiveDetailActivity;
import com.android.wasu.enjoytv.live.bean.LiveChannelBean;
import com.android.wasu.enjoytv.main.fragment.LiveFragment;
import com.classic.core.utils.CollectionUtils;
import com.classic.core.fragment.BaseFragment;

import java.util.List;
import java.util.Map;

/**
 * 直播首页列表页
 */
public class LiveHomeFragment extends BaseFragment implements AdapterView.OnItemClickListener, BGARefreshLayout.RefreshDelegate {
	BGARefreshLayout refreshLayout;
	private ListView listView;
	MultipleStatusView statusView;
	private ChannelAdapter adapter;

	int refreshMode = 0;
	private String groupId;//判断map数据的位置

	/**
	 * groupId becomes the key into the parent's channel map.
	 */
	public static LiveHomeFragment newInstance(String groupId) {
		LiveHomeFragment fragment = new LiveHomeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("groupId", groupId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_live_home;
	}

	@Override
	public void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			groupId = bundle.getString("groupId");
		}
	}

	@Override
	public void initView(View view) {
		statusView = (MultipleStatusView) view.findViewById(R.id.live_home_fragment_multiplestatusview);
		statusView.setOnRetryClickListener(new LiveHomeRetryListener(this));
		refreshLayout = (BGARefreshLayout) view.findViewById(R.id.live_home_refresh);
		refreshLayout.setDelegate(this);

		listView = (ListView) view.findViewById(R.id.live_home_listview);
		adapter = new ChannelAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// The parent must be LiveFragment or the cast throws; its map is read once here.
		updateChannels(((LiveFragment) getParentFragment()).getChannelMap());
	}


	/**
	 * This and the next overrides only delegate to the superclass.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onBackPressed() {
		return super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items come from the adapter and a null item is ignored; the channel's id, title and
		// current program name open the detail page in live mode.
		LiveChannelBean bean = (LiveChannelBean) parent.getAdapter().getItem(position);
		if (bean != null) {
			LiveDetailActivity.startLive(activity, bean.getId(), bean.getTitle(), bean.getNowEpg());
		}
	}

	/**
	 * 加载数据
	 */
	final void loadChannels() {
		// Issues a fresh channel request whose result goes to LiveHomeChannelsCallback.
		ChannelApi.requestChannels(activity, "", 0, new LiveHomeChannelsCallback(this));
	}

	/**
	 * 更新频道列表
	 */
	private void updateChannels(Map<String, List<LiveChannelBean>> channels) {
		// A map holding other groups but nothing under groupId still shows the empty state.
		if (CollectionUtils.isEmpty(channels) || CollectionUtils.isEmpty(channels.get(groupId))) {
			statusView.showEmpty();
		} else {
			adapter.setData(channels.get(groupId));
			adapter.notifyDataSetChanged();
			statusView.showContent();
		}
	}

	@Override
	public void onBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Set before the request so the refresh state is known when the result arrives.
		refreshMode = 1;
		loadChannels();
	}

	@Override
	public boolean onBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Returning false tells the layout that no extra page is being loaded.
		return false;
	}
}
