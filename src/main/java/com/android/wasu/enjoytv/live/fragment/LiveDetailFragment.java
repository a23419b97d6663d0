/*
 * Shows one tab's program list for the channel in LiveDetailActivity and turns taps into playback
 * requests. Arguments carry channel, group and tab position; initData binds the host activity as
 * PlayCallback, and initView asks it to load this group's programs, which arrive through
 * updatePrograms. The playing entry is tracked as a tab index and a row index in LiveManager's
 * static state, so each tab compares its own tabPosition against it before marking or skipping a
 * row. Taps branch on the entry's status to request a replay URL or a program URL, or to start
 * live or ranged playback directly.
 */
package com.android.wasu.enjoytv.live.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.live.LiveManager;
import com.android.wasu.enjoytv.live.activity.LiveDetailActivity;
import com.android.wasu.enjoytv.live.adapter.LiveProgramAdapter;
import com.android.wasu.enjoytv.live.bean.LiveProgramBean;
import com.classic.core.utils.CollectionUtils;
import com.classic.core.utils.ToastUtils;
import com.classic.core.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播详情页列表页
 */
public class LiveDetailFragment extends BaseFragment {

    private MultipleStatusView statusView;
    private ListView listView;

    LiveProgramAdapter adapter;
    /**
     * Shared with the adapter by reference; it is cleared and refilled in place so the adapter
     * sees new rows after notifyDataSetChanged.
     */
    private List<LiveProgramBean> programs = new ArrayList<>();

    PlayCallback callback;
    String groupId = "";//当前集合的组id
    private int tabPosition;
    private String channelId = "";
    private String channelName;

    /**
     * 切换直播源与切换节目单
     */
    public interface PlayCallback {
        /**
         * LiveDetailActivity implements this by forwarding to LiveManager.loadPrograms with the
         * same arguments.
         */
        void playEpg(Activity activity, LiveDetailFragment tag, String groupId, boolean isSelectPlay);

        /**
         * startTime and endTime are 0 for live requests and the entry's own range for ranged ones.
         */
        void onPlayRequest(String epgName, long startTime, long endTime, boolean isLive);
    }

    public static LiveDetailFragment newInstance(String channelId, String groupId, String channelName, int position) {
        LiveDetailFragment fragment = new LiveDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("channelName", channelName);
        bundle.putString("groupId", groupId);
        bundle.putInt("tabPosition", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_live_details_list;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelId = bundle.getString("channelId");
            groupId = bundle.getString("groupId");
            channelName = bundle.getString("channelName");
            tabPosition = bundle.getInt("tabPosition");
        }

        // The host must be LiveDetailActivity or this cast throws; initView and onProgramClick
        // both rely on callback.
        setPlayCallback((LiveDetailActivity) activity);
    }

    /**
     * 设置播放回调
     */
    public void setPlayCallback(PlayCallback tag) {
        this.callback = tag;
    }

    @Override
    public void initView(View view) {
        statusView = (MultipleStatusView) view.findViewById(R.id.live_details_fragment_multiplestatusview);
        statusView.setOnRetryClickListener(new FragmentRetryListener(this));

        listView = (ListView) view.findViewById(R.id.content_view);
        // The adapter holds the same list instance that updatePrograms refills.
        adapter = new LiveProgramAdapter(activity, programs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ProgramItemClickListener(this));

        //加载数据
        callback.playEpg(activity, this, groupId, false);
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        statusView.showLoading();
    }

    /**
     * 显示错误页面
     */
    public void showError() {
        statusView.showError();
    }

    /**
     * 更新列表
     */
    public void updatePrograms(List<LiveProgramBean> data) {
        // A null or empty result shows the empty state and leaves the previous rows in programs.
        if (CollectionUtils.isEmpty(data)) {
            statusView.showEmpty();
        } else {
            programs.clear();
            programs.addAll(data);
            adapter.notifyDataSetChanged();
            statusView.showContent();
            // Marks and scrolls to the playing row if it belongs to this tab.
            updateSelection(true);
        }
    }

    /**
     * 更新当前直播位置,true表示获取焦点，false表示取消焦点
     */
    public void updateSelection(boolean isSelection) {
        // Only the tab matching LiveManager's selected tab acts, and the selected row must lie
        // within programs. Example: selected tab 1, row 3; tab 1 flags programs[3] and scrolls to
        // it, every other tab does nothing.
        if (!CollectionUtils.isEmpty(programs) && LiveManager.getSelectedTab() == tabPosition) {
            programs.get(LiveManager.getSelectedPosition()).setIsSelected(isSelection);
            if (isSelection) {
                // Scrolls only when marking, not when clearing the flag.
                listView.setSelection(LiveManager.getSelectedPosition());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 当前节目点击事件
     */
    private void onProgramClick(int position) {
        final LiveProgramBean bean = programs.get(position);

        // Statuses 1 and 3 return early when the tapped row is already the selected one, which
        // also skips the notify below.
        switch (bean.getStatus()) {
            case 0: {// 可回看
                requestReplayUrl(bean);
                break;
            }

            case 1: {// 直播
                if(LiveManager.getSelectedTab() == tabPosition && position == LiveManager.getSelectedPosition()) {
                    return;
                }

                // Records tab and row in LiveManager before asking the activity to play.
                LiveManager.getInstance().select(this, tabPosition, position);
                callback.onPlayRequest(bean.getEpgName(), 0L, 0L, true);
                break;
            }

            case 2: {
                requestPlayUrl(bean);
                break;
            }

            case 3: {
                if(LiveManager.getSelectedTab() == tabPosition && position == LiveManager.getSelectedPosition()) {
                    return;
                }

                LiveManager.getInstance().select(this, tabPosition, position);
                // Plays the entry's own start and end as a range, in non-live mode.
                callback.onPlayRequest(bean.getEpgName(), bean.getEpgStartTime(), bean.getEpgEndTime(), false);
                break;
            }

            case 4: {
                ToastUtils.show(activity, "不可回看");
                break;
            }
        }
        // Redraws rows so selection changes show.
        adapter.notifyDataSetChanged();
    }

    /**
     * 请求节目播放源
     */
    private void requestPlayUrl(LiveProgramBean bean) {
        // The result is handled by ProgramUrlCallback together with the tapped bean.
        ChannelApi.requestProgramUrl(activity, channelId, bean.getEpgName(), bean.getEpgStartTime(), new ProgramUrlCallback(this, bean));
    }

    /**
     * 请求回看节目播放源
     */
    private void requestReplayUrl(LiveProgramBean bean) {
        // Unlike requestPlayUrl, also sends the channel name and the end time.
        ChannelApi.requestReplayUrl(activity, channelId, channelName, bean.getEpgName(), bean.getEpgStartTime(), bean.getEpgEndTime(), new ReplayUrlCallback(this, bean));
    }

    /**
     * Returns the backing list itself, so changes made by callers appear after refreshAdapter.
     */
    public List<LiveProgramBean> getPrograms() {
        return programs;
    }

    /**
     * The null check covers calls made before initView has created the adapter.
     */
    public void refreshAdapter() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
