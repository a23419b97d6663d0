/*
 * Shows one channel's program schedule as a list inside a tab and turns taps into playback, replay
 * or booking requests. instance packs the channel, tab and orientation into the arguments, and
 * initData reads them back. initView builds the adapter and starts the first load through
 * getDayData. Loaded programs fill two lists: epgList holds every item, while epgListLand feeds
 * the adapter's landscape mode and may be cut short. Play requests go to the host activity through
 * FragmentListener. The LiveDetailCache singleton tracks the selected item per tab, and the
 * ILiveDetailRefresh methods let outside code move the selection, advance to the next item or
 * reload.
 */
package com.android.wasu.enjoytv.fragment.live;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.live.LiveDetailActivity;
import com.android.wasu.enjoytv.adapter.LiveDetailAdapter;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.data.live.bean.LiveProgramBean;
import com.android.wasu.enjoytv.data.live.bean.ProgramType;
import com.android.wasu.enjoytv.data.live.controller.LiveDataAdapter;
import com.android.wasu.enjoytv.data.live.controller.LiveDataController;
import com.android.wasu.enjoytv.data.live.interfaces.ILiveDetailRefresh;
import com.android.wasu.enjoytv.fragment.base.TabFragment;
import com.android.wasu.enjoytv.utils.LiveDetailCache;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailFragment extends TabFragment implements ILiveDetailRefresh {

    private MultipleStatusView statusView;
    private ListView listView;
    private LiveDetailAdapter lvAdapter;
    /**
     * Both lists are handed to the adapter once in initView. After that they are only cleared and
     * refilled in place, never reassigned.
     */
    private List<LiveProgramBean> epgList = new ArrayList<LiveProgramBean>();
    private List<LiveProgramBean> epgListLand = new ArrayList<LiveProgramBean>();
    private String channelId = "";
    private String groupId = "";
    private String channelName;

    private FragmentListener fragmentListener;
    private boolean isPortrait = true; //当前播放状态是全屏还是小窗


    public interface FragmentListener {
        void onItemClick(String proName, long startTime, long endTime, boolean live);
    }


    public LiveDetailFragment() {
    }

    /**
     * The tab position is set directly on the fragment, while channel data and orientation travel
     * in the arguments bundle that initData unpacks.
     */
    public static LiveDetailFragment instance(String channelId, String groupId, String channelName, int tabPosition, boolean isPortrait) {
        LiveDetailFragment fragment = new LiveDetailFragment();
        fragment.setTabPos(tabPosition);
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("channelName", channelName);
        bundle.putString("groupId", groupId);
        bundle.putBoolean("isPortrait", isPortrait);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_live_details_list;
    }

    @Override
    public void initData() {
        // This must run before initView, since the adapter is built with isPortrait and the first
        // load uses channelId and groupId. Without arguments the defaults remain: empty ids, a
        // null name and portrait.
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelId = bundle.getString("channelId");
            groupId = bundle.getString("groupId");
            channelName = bundle.getString("channelName");
            isPortrait = bundle.getBoolean("isPortrait");
        }
        // The host must be a LiveDetailActivity, or the cast throws ClassCastException. It
        // receives the play requests made in switchListItem.
        setFragmentListener((LiveDetailActivity) activity);
    }

    @Override
    public void initView(View parentView) {
        statusView = (MultipleStatusView) parentView.findViewById(R.id.live_details_fragment_multiplestatusview);
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDayData();
            }
        });
        listView = (ListView) parentView.findViewById(R.id.content_view);
        lvAdapter = new LiveDetailAdapter(activity, epgList, epgListLand, isPortrait);
        listView.setAdapter(lvAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switchListItem(position, false);
            }
        });
        getDayData();
    }

    private void getDayData() {
        LiveDataController.liveDetail(activity, channelId, channelName, groupId, new LiveDataAdapter() {

            @Override
            public void onStart() {
                statusView.showLoading();
            }

            @Override
            public void liveDetail(ProgramType response) {
                // Only a non-empty schedule replaces the lists. A null or empty response shows the
                // empty view and keeps whatever was loaded before.
                if (response != null && !DataUtil.isEmpty(response.getEpgList())) {
                    epgList.clear();
                    epgList.addAll(response.getEpgList());
                    epgListLand.clear();
                    epgListLand.addAll(response.getEpgList());
                    //直播，全屏，数据进行过滤
                    int pos = LiveDetailCache.getInstance().getSelectPos(tabPos, response.getEpgList());
                    // On the first tab in landscape, the landscape list is cut to the items up to
                    // and including the cached position. With 10 programs and pos 4 it keeps items
                    // 0 to 4, and a pos of 12 is clamped to all 10. A pos of -1 leaves the full
                    // list.
                    if(tabPos == 0 && !isPortrait && pos > -1){
                        epgListLand.clear();
                        epgListLand.addAll(response.getEpgList().subList(0,pos + 1 > response.getEpgList().size() ? response.getEpgList().size() : pos + 1));
                    }
                    lvAdapter.notifyDataSetChanged();
                    statusView.showContent();
                    LiveDetailCache.getInstance().locationSelectPos(tabPos, response.getEpgList(), epgListLand, isPortrait);
                } else {
                    statusView.showEmpty();
                }
            }

            @Override
            public void onError(String message) {
                statusView.showError();
            }
        });
    }

    //根据不同的状态来显示不同的界面
    private void switchListItem(final int position, boolean autoNext) {
        // Acts on the program at this position in epgList according to its status. Status 0 books
        // it and 2 cancels the booking, since the callbacks flip 0 to 2 and back. Status 1 plays
        // live with zero times, 3 replays between the program's start and end times, and 4 shows a
        // not-replayable toast. When autoNext is true, as it is from onNext, the booking and toast
        // cases are skipped, so automatic advancing only ever starts playback.
        final LiveProgramBean bean = epgList.get(position);
        switch (bean.getStatus()) {
            case 0:
                if (!autoNext)
                    addSubscribe(bean);
                break;
            case 1:
                // Records the clicked position for this tab in the shared cache before asking the
                // host activity to play.
                LiveDetailCache.getInstance().clickItem(tabPos, position, epgList, epgListLand, isPortrait);
                fragmentListener.onItemClick(bean.getEpgName(), 0, 0, true);
                break;
            case 2:
                if (!autoNext)
                    cancelSubscribe(bean);
                break;
            case 3:
                LiveDetailCache.getInstance().clickItem(tabPos, position, epgList, epgListLand, isPortrait);
                fragmentListener.onItemClick(bean.getEpgName(), bean.getEpgStartTime(), bean.getEpgEndTime(), false);
                break;
            case 4:
                if (!autoNext)
                    ToastUtil.showToast(activity, "不可回看");
                break;
            default:
                break;
        }

        lvAdapter.notifyDataSetChanged();
    }

    private void cancelSubscribe(final LiveProgramBean bean) {
        // Sends the channel, program name and start time. On success the status returns to 0, so
        // the next tap books the program again. On failure only a toast is shown.
        LiveDataController.cancelSubscribe(activity, channelId, bean.getEpgName(), bean.getEpgStartTime(), new LiveDataAdapter() {

            @Override
            public void cancelSubscribe(String response) {
                bean.setStatus(0);
                lvAdapter.notifyDataSetChanged();
                ToastUtil.showToast(activity, "取消预约");
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showToast(activity, "取消预约失败");

            }
        });
    }

    private void addSubscribe(final LiveProgramBean bean) {
        // Sends the channel, name and the program's time span. On success the status becomes 2,
        // which a later tap turns into a cancel. On failure the status stays unchanged and only a
        // toast is shown.
        LiveDataController.addSubscribe(activity, channelId, channelName, bean.getEpgName(), bean.getEpgStartTime(), bean.getEpgEndTime(), new LiveDataAdapter() {

            @Override
            public void addSubscribe(String response) {
                bean.setStatus(2);
                lvAdapter.notifyDataSetChanged();
                ToastUtil.showToast(activity, "预约成功");
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showToast(activity, "预约失败");

            }
        });

    }

    @Override
    public void updateSelectPos(int tabPos, int selectPos, boolean select, boolean isPortrait) {
        // Acts only when the cache's current tab for the given orientation equals this fragment's
        // tab, so other tabs ignore the call. Each list is bounds-checked separately because the
        // landscape list can be shorter. The list scrolls to the item only when selecting, and the
        // adapter refreshes either way.
        int tmpTabPos = LiveDetailCache.getInstance().getTabPos(isPortrait);
        if (tmpTabPos == this.tabPos) {
            if (selectPos < epgList.size())
                epgList.get(selectPos).setIsSelected(select);
            if (selectPos < epgListLand.size())
                epgListLand.get(selectPos).setIsSelected(select);
            if (select) {
                listView.setSelection(selectPos);
            }
        }
        lvAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onNext(int nextTabPos, int nextPos, boolean isPortrait) {
        boolean isNext = false;
        // Returns true whenever nextPos fits within the full list of the matching tab, even if
        // nothing is played. In landscape, the item plays only when nextPos is at most the
        // landscape list size. For example, with 10 programs and a landscape list of 5, nextPos 7
        // returns true without starting playback.
        if (nextTabPos == this.tabPos) {
            if (nextPos < epgList.size()) {
                isNext = true;
                if (isPortrait || nextPos <= epgListLand.size()) {
                    switchListItem(nextPos, true);
                }
            }
        }
        return isNext;
    }

    @Override
    public void updateDayData(String channelId, String channelName, String groupId) {
        // Switches this fragment to another channel and reloads its schedule. The tab position
        // stays the same.
        this.channelId = channelId;
        this.groupId = groupId;
        this.channelName = channelName;
        getDayData();
    }

    @Override
    public void refreshLive() {
        getDayData();
    }

    public void setFragmentListener(FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }
}
