/*
 * Channel list page that reads both groupId and groupTitle from arguments and has no factory, so
 * callers supply the arguments. It can fill only itself, or, with isCurrent false, each
 * LiveHomeFragmentNew in the parent's child fragment manager from one shared channel map, each
 * keyed by its own groupId. initView takes the second path, so building one page's view also
 * refills its siblings from LiveFragment's map.
 */
package com.android.wasu.enjoytv.live.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class LiveHomeFragmentNew extends BaseFragment implements AdapterView.OnItemClickListener, BGARefreshLayout.RefreshDelegate {
	BGARefreshLayout refreshLayout;
	private ListView listView;
	MultipleStatusView statusView;
	private ChannelAdapter adapter;

	int refreshMode = 0;
	private String groupId;//判断map数据的位置
	private String groupTitle;

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_live_home;
	}

	@Override
	public void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			groupId = bundle.getString("groupId");
			groupTitle = bundle.getString("groupTitle");
		}
	}

	@Override
	public void initView(View view) {
		statusView = (MultipleStatusView) view.findViewById(R.id.live_home_fragment_multiplestatusview);
		statusView.setOnRetryClickListener(new LiveHomeNewRetryListener(this));
		refreshLayout = (BGARefreshLayout) view.findViewById(R.id.live_home_refresh);
		refreshLayout.setDelegate(this);

		listView = (ListView) view.findViewById(R.id.live_home_listview);
		adapter = new ChannelAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// false routes through the sibling loop, so this page and each other LiveHomeFragmentNew
		// in the parent are refilled from LiveFragment's map.
		updateChannels(false, ((LiveFragment) getParentFragment()).getChannelMap());
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LiveChannelBean bean = (LiveChannelBean) parent.getAdapter().getItem(position);
		if (bean != null) {
			// Opens the detail page in live mode with the tapped channel's id, title and current
			// program name.
			LiveDetailActivity.startLive(activity, bean.getId(), bean.getTitle(), bean.getNowEpg());
		}
	}

	/**
	 * 加载数据
	 */
	final void loadChannels() {
		// Issues a fresh channel request whose result goes to LiveHomeNewChannelsCallback.
		ChannelApi.requestChannels(activity, "", 0, new LiveHomeNewChannelsCallback(this));
	}

	/**
	 * 更新频道列表
	 */
	final void updateChannels(boolean isCurrent, Map<String, List<LiveChannelBean>> channels) {
		if(isCurrent) {//如果是当前fragment，直接更新
			if (CollectionUtils.isEmpty(channels) || CollectionUtils.isEmpty(channels.get(groupId))) {
				statusView.showEmpty();
			} else {
				adapter.setData(channels.get(groupId));
				adapter.notifyDataSetChanged();
				statusView.showContent();
			}
		}else {//更新父容器管理的fragment集合
			// Walks every fragment in the parent fragment's child manager. A null entry
			// fails instanceof and is skipped.
			List<Fragment> list = getParentFragment().getChildFragmentManager().getFragments();
			// A null list skips the update entirely.
			if(list != null) {
				for(int m = 0; m < list.size(); m++) {
					if(!(list.get(m) instanceof LiveHomeFragmentNew)) {
						continue;
					}else {
						LiveHomeFragmentNew fragment = (LiveHomeFragmentNew) list.get(m);
						// Each sibling keys the map by its own groupId, so one map fills every
						// tab; siblings with groups A and B get map.get(A) and map.get(B).
						if (CollectionUtils.isEmpty(channels) || CollectionUtils.isEmpty(channels.get(fragment.groupId))) {
							// Reads the sibling's view through getStatusView, while the other
							// branch reads the field directly; both reach the same object.
							fragment.getStatusView().showEmpty();
						} else {
							fragment.adapter.setData(channels.get(fragment.groupId));
							fragment.adapter.notifyDataSetChanged();
							fragment.statusView.showContent();
						}
					}
				}
			}
		}
	}

	@Override
	public void onBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Marks a pull refresh before requesting channels again.
		refreshMode = 1;
		loadChannels();
	}

	@Override
	public boolean onBeginLoadingMore(BGARefreshLayout refreshLayout) {
		return false;
	}

	/**
	 * Lets the sibling loop in updateChannels reach another page's status view.
	 */
	public MultipleStatusView getStatusView() {
		return statusView;
	}
}
