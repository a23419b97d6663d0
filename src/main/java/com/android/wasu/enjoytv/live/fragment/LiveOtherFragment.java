/*
 * Shows the live channels of one channel group, chosen by the id and title passed in through
 * newInstance. The group titled "本地" loads channels for the area stored in preferences, or shows a
 * location-failure view when no area is stored. It also reloads each time the system's allowed
 * location providers change, through a content observer registered in initView and unregistered in
 * onDestroyView. Every other group reads its list from the channel map already held by the parent
 * LiveFragment. Tapping a row opens LiveDetailActivity, and pull-to-refresh runs the same loading
 * path again.
 */
package com.android.wasu.enjoytv.live.fragment;

import android.content.Context;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.comm.CacheUtils;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.comm.task.PeriodicTask;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.live.activity.LiveDetailActivity;
import com.android.wasu.enjoytv.live.adapter.ChannelAdapter;
import com.android.wasu.enjoytv.live.bean.LiveChannelBean;
import com.android.wasu.enjoytv.main.fragment.LiveFragment;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.util.CollectionUtils;
import com.classic.core.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 直播分类列表
 */
public class LiveOtherFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate {

    MultipleStatusView statusView;
    BGARefreshLayout refreshLayout;
    private ListView listView;
    private ChannelAdapter adapter;
    private PeriodicTask periodicTask;
    LocationManager locationManager;

    private View locationFailView;
    private TextView settingTextView;
    private String groupId;
    private String groupTitle;
    Handler handler = new Handler();
    int pageIndex = 0;

    /**
     * The id and title go into the arguments Bundle so they survive fragment recreation;
     * loadArguments reads them back under the same two keys.
     */
    public static LiveOtherFragment newInstance(String id, String title) {
        LiveOtherFragment fragment = new LiveOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", id);
        bundle.putString("groupTitle", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_other;
    }

    @Override
    public void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getString("groupId");
            groupTitle = bundle.getString("groupTitle");
        }
    }

    @Override
    public void initView(View view) {
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.live_other_refresh);
        refreshLayout.setDelegate(this);
        statusView = (MultipleStatusView) view.findViewById(R.id.live_other_multipleStatusView);
        statusView.setOnRetryClickListener(new OnRetryClickListener(this));
        locationFailView = view.findViewById(R.id.page_location_fail_raly);
        locationFailView.setVisibility(View.GONE);
        settingTextView = (TextView) view.findViewById(R.id.page_location_fail_setting_tv);
        settingTextView.setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.liveohter_listview);
        // The adapter starts empty and is filled only by showChannels.
        adapter = new ChannelAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // This runs last because both branches may touch statusView, locationFailView or the
        // adapter, which are assigned above.
        initLocationMode();
    }

    private void initLocationMode() {
        // The group is matched by its literal title, not by groupId. The same test in
        // onDestroyView and refreshData must stay identical, so that the observer registered here
        // is the one unregistered there.
        if (groupTitle.equals("本地")) {
            // 如果是本地栏目,就监听定位开关的变化
            locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // With notifyForDescendants false, only this exact settings URI triggers the observer.
            // It then calls loadLocationChannels each time.
            activity.getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, locationObserver);
            loadLocationChannels();
        } else {
            // Non-local groups make no request here: the parent must be a LiveFragment that
            // already holds the full channel map, otherwise this cast throws.
            LiveFragment liveFragment = (LiveFragment) getParentFragment();
            showChannels(liveFragment.getChannelMap());
        }
    }

    // 加载本地栏目
    final void loadLocationChannels() {
        // An empty default means no area has been saved yet, which is treated as a location
        // failure.
        String area = WasuApplication.getPreferences().getString("sp_location_key", "");
        if (StringUtils.isEmpty(area)) {
            // 定位失败
            locationFailView.setVisibility(View.VISIBLE);
            // The status view is switched to content so it does not stay in a loading state while
            // the failure view and its settings link are shown.
            statusView.showContent();
        } else {
            locationFailView.setVisibility(View.GONE);
            // Local loads pass 1 as the refresh flag, while refreshData passes 0 for other groups.
            requestChannels(area, 1);
        }
    }

    @Override
    public void onDestroyView() {
        // Only the local group registered the observer, so unregistering is gated by the same
        // title test.
        if (groupTitle.equals("本地")) {
            activity.getContentResolver().unregisterContentObserver(locationObserver);
            if (periodicTask != null) {
                periodicTask.stop();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.page_location_fail_setting_tv:
                CacheUtils.openLocationSettings(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's item is taken from the parent's adapter, and a null item is ignored.
        LiveChannelBean channel = (LiveChannelBean) parent.getAdapter().getItem(position);
        if (channel != null) {
            LiveDetailActivity.startLive(activity, channel.getId(), channel.getTitle(), channel.getNowEpg());
        }
    }

    // 启动周期任务
    final void startPeriodicTask() {
        // The task is created once and reused; start is called on every invocation.
        if (periodicTask == null) {
            periodicTask = new PeriodicTask(new LiveTaskCallback(this));
        }
        periodicTask.start();
    }

    // 请求加载频道列表
    private void requestChannels(String area, int refresh) {
        // The result comes back asynchronously through ChannelCallback, which receives this
        // fragment.
        ChannelApi.requestChannels(activity, area, refresh, new ChannelCallback(this));
    }

    // 展示拉取到的频道列表
    private void showChannels(Map<String, List<LiveChannelBean>> channels) {
        // Only the list stored under this fragment's groupId is shown. For example, the map
        // {"12":[a,b]} with groupId "12" shows two rows, while groupId "7", an empty map or a null
        // map shows the empty state.
        if (!CollectionUtils.isEmpty(channels) && !CollectionUtils.isEmpty(channels.get(groupId))) {
            adapter.setData(channels.get(groupId));
            adapter.notifyDataSetChanged();
            statusView.showContent();
        } else {
            statusView.showEmpty();
        }
    }

    // 刷新数据
    final void refreshData() {
        // The local group reloads from its stored area; other groups request with an empty area
        // and refresh flag 0.
        if (groupTitle.equals("本地")) {
            loadLocationChannels();
        } else {
            requestChannels("", 0);
        }
    }

    // 监听 localtion的开关状态
    private final ContentObserver locationObserver = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            loadLocationChannels();
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        refreshData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more, so the list is a single page.
        return false;
    }
}
