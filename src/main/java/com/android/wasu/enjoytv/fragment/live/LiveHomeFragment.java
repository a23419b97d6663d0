/*
 * Shows the live channels of one group as a pull-to-refresh list, seeded from the channel list
 * that instance() stores in the arguments Bundle and initData() reads back before initView()
 * builds the adapter. New data comes from two loaders. getListData() drives the loading, empty and
 * error states and ends the pull animation; updateListData() runs silently on resume and when the
 * tab becomes visible. Both pass the grouped channel map to refreshTabFragment(), and
 * refresh(Object) shows only the entry keyed by groupId. Event-bus registration follows visibility
 * and view teardown, and each row's more button opens a popup that toggles the channel's collected
 * state.
 */
package com.android.wasu.enjoytv.fragment.live;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.live.LiveDetailActivity;
import com.android.wasu.enjoytv.adapter.LiveAdapter;
import com.android.wasu.enjoytv.comm.GuideUtils;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.popup.ChannelMorePopWindow;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.data.live.bean.LiveChannelBean;
import com.android.wasu.enjoytv.data.live.bean.LiveGroupBean;
import com.android.wasu.enjoytv.data.live.controller.LiveCallback;
import com.android.wasu.enjoytv.data.live.controller.LiveDataAdapter;
import com.android.wasu.enjoytv.data.live.controller.LiveDataController;
import com.android.wasu.enjoytv.events.RefreshIndexTabEvent;
import com.android.wasu.enjoytv.fragment.base.TabFragment;
import com.classic.core.utils.DataUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveHomeFragment extends TabFragment implements AdapterView.OnItemClickListener,BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Channels currently shown. The popup listeners index it with the row position taken from a
     * view tag, so it must stay the same list the adapter displays; refresh() keeps them aligned
     * by passing the new list to adapter.setLiveData().
     */
    private List<LiveChannelBean> list;
    private ListView listView;
    private LiveAdapter adapter;
    private String groupId;

    // 正常:0   刷新:1;
    private int viewStatus = 0;
    private BGARefreshLayout refreshLayout;
    private ChannelMorePopWindow morePopWindow;

    /**
     * Tracks whether this instance is registered on the default EventBus, so register and
     * unregister each run at most once per state change; registering the same subscriber twice
     * makes EventBus throw.
     */
    private boolean hasRegisterEventBus;
    private MultipleStatusView statusView;

    /**
     * The list is cast to Serializable to fit into the Bundle, so a List implementation that is
     * not Serializable fails here with a ClassCastException.
     */
    public static LiveHomeFragment instance(int pos,String groupId,String groupTitle,List<LiveChannelBean> list) {
        LiveHomeFragment fragment = new LiveHomeFragment();
        fragment.setTabPos(pos);
        Bundle bundle = new Bundle();
        bundle.putString("groupId",groupId);
        bundle.putString("groupTitle",groupTitle);
        bundle.putSerializable("list", (Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_live_home;
    }

    @Override
    public void initData() {
        // Without arguments, groupId and list keep their null defaults.
        Bundle bundle = getArguments();
        if (bundle!=null){
            groupId = bundle.getString("groupId");
            list = (List<LiveChannelBean>) bundle.getSerializable("list");
        }
    }

    @Override
    public void initView(View parentView) {
        statusView = (MultipleStatusView)parentView.findViewById(R.id.live_home_fragment_multiplestatusview);
        // Retry resets viewStatus to 0 so that getListData() shows the full-page loading view
        // again.
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewStatus = 0;
                getListData();
            }
        });
        refreshLayout = (BGARefreshLayout)parentView.findViewById(R.id.live_home_refresh);
        refreshLayout.setDelegate(this);
        listView = (ListView)parentView.findViewById(R.id.live_home_listview);
        adapter = new LiveAdapter(activity,list);
        adapter.setMoreClick(moreClick);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The first state comes only from the list passed in at creation; no request has run yet.
        if (DataUtil.isEmpty(list)){
            statusView.showEmpty();
        }else {
            statusView.showContent();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the item from the adapter rather than from list, so a null item simply does
        // nothing.
        LiveChannelBean bean = (LiveChannelBean) parent.getAdapter().getItem(position);
        if (bean!=null)
            LiveDetailActivity.start(activity, bean.getId(),bean.getTitle(),bean.getNowEpg());
    }


    //请求直播数据并更新缓存
    public void updateListData(){
        // Silent update: onBefore and onErrored are empty, so no loading or error view appears.
        // Only a successful response changes the screen, either to the empty state or through
        // refreshTabFragment().
        ActionHelp.qryLiveList(activity,"",0,new LiveCallback(false) {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onSuccessChannel(List<LiveGroupBean> groupBeanList, Map<String, List<LiveChannelBean>> map) {
                if (DataUtil.isEmpty(groupBeanList)||DataUtil.isEmpty(map)){
                    statusView.showEmpty();
                }else {
                    refreshTabFragment(map);
                }
            }

            @Override
            public void onErrored(int code, String errorMsg) {

            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

        });
    }
    //请求直播数据并更新缓存
    public void getListData(){
        // Loader with full feedback. onStart shows the loading view only when viewStatus is 0, so
        // a pull refresh (viewStatus 1) keeps its own indicator. onAfter always ends the pull
        // animation. viewStatus is not reset here; only the retry click sets it back to 0.
        LiveDataController.liveList(activity,"",0,new LiveDataAdapter(){
            @Override
            public void onStart() {
                if (viewStatus==0)
                    statusView.showLoading();
            }

            @Override
            public void liveList(List<LiveGroupBean> groupBeanList, Map<String, List<LiveChannelBean>> map) {
                if (DataUtil.isEmpty(groupBeanList)||DataUtil.isEmpty(map)){
                    statusView.showEmpty();
                }else {
                    refreshTabFragment(map);
                }
            }

            @Override
            public void onError(int code, String message) {
                statusView.showError();
            }

            @Override
            public void onAfter() {
                refreshLayout.endRefreshing();
            }

        });
    }

    @Override
    public void refresh(Object data) {
        super.refresh(data);

        // data is expected to be a Map from group id to that group's channels; the cast is
        // unchecked. A null or empty map leaves the current list and state untouched.
        if (data!=null){
            Map<String,List<LiveChannelBean>> map = (Map<String, List<LiveChannelBean>>) data;

            if (!DataUtil.isEmpty(map)){
                // Picks this tab's entry, for example map.get("7000") when groupId is "7000".
                list = map.get(groupId);
                adapter.setLiveData(list);
                if (DataUtil.isEmpty(list)){
                    statusView.showEmpty();
                }else {
                    statusView.showContent();
                }
            }
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Marks the request as a pull refresh before loading, so no full-page loading view covers
        // the list.
        viewStatus = 1;
        getListData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false means this list never loads more pages.
        return false;
    }


    /**
     * Reads the row position from the clicked view's tag as an int. The popup is built lazily on
     * first use and then reused, with its collect listener attached once. The position is stored
     * on the popup so that collectClick can read it back from its view's tag.
     */
    private View.OnClickListener moreClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            LiveChannelBean bean = list.get(position);

            if (morePopWindow==null){
                morePopWindow = new ChannelMorePopWindow(getContext());
                morePopWindow.setCollectClick(collectClick);
            }

            int[] pos = morePopWindow.calculatePopWindowPos(v,parentView);
            morePopWindow.backgroundAlpha(0.8f);
            morePopWindow.setText(bean.isCollect());
            morePopWindow.setTag(position);
            // The popup is anchored at the top right, shifted up by its own height from pos[1].
            // For example, pos[1] = 900 with a height of 200 places it at y = 700.
            morePopWindow.showAtLocation(v, Gravity.TOP|Gravity.RIGHT, 0, pos[1]-morePopWindow.getHeight());
        }
    };

    /**
     * Dismisses the popup first, then sends "del" for a collected channel or "add" otherwise. On
     * success the bean takes the returned collect type, and the toast text is chosen from its new
     * state.
     */
    private View.OnClickListener collectClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (morePopWindow.isShowing())
                morePopWindow.dismiss();
            int position = (int) v.getTag();
            // bean is captured as the object itself, so the later remove() still finds it even if
            // positions in list have shifted by then.
            final LiveChannelBean bean = list.get(position);

            LiveDataController.liveAction(getActivity(),bean.isCollect() ? "del" : "add", bean.getId(), bean.getTitle(), new LiveDataAdapter(){
                @Override
                public void onError(String message) {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onActionSuccess(String collectType, String collectId) {
                    bean.setIsCollect(collectType);
                    Toast.makeText(context, getString(bean.isCollect() ? R.string.channel_collect_text : R.string.channel_uncollect_text), Toast.LENGTH_LONG).show();

                    // In group "7000" an uncollected channel is removed at once, and the empty
                    // view is shown when the last one goes.
                    if ("7000".equals(groupId)) {
                        if (!bean.isCollect()) {
                            list.remove(bean);

                            if (list.size() == 0) {
                                statusView.showEmpty();
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            });
        }
    };


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When hidden, the fragment unregisters. When visible, it registers and updates silently,
        // but only once adapter exists, which means initView() has already run, because this hint
        // can arrive before the view is created. Group "7000" is also redrawn so that collect
        // changes made elsewhere in the list show.
        if (!isVisibleToUser){
            registerEventBus(false);
        }else if (isVisibleToUser){
            registerEventBus(true);
            if (adapter != null) updateListData();

            if ("7000".equals(groupId) && adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only group "8000", while visible, subscribes on resume; other groups subscribe only through
        // setUserVisibleHint.
        if ("8000".equals(groupId) && getUserVisibleHint()){
            registerEventBus(true);
        }
        updateListData();
        showGuideTip();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away so that refresh events never reach the released
        // refreshLayout or listView.
        registerEventBus(false);
        super.onDestroyView();
    }

    //收到直播页刷新事件时回到顶部并刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealRefreshEvent(RefreshIndexTabEvent event){
        if ("live".equals(event.getTabName())){
            // Starts the pull-refresh animation and scrolls back to the first row.
            refreshLayout.beginRefreshing();
            listView.setSelection(0);
        }
    }

    //决定是否注册事件总线
    private void registerEventBus(boolean isRegister){
        // The state pairs work out as follows: (true, not registered) registers, (false,
        // registered) unregisters, and every other pair does nothing, so repeated calls are
        // harmless.
        if (isRegister && hasRegisterEventBus) return;

        //注册事件总线
        if (isRegister && !hasRegisterEventBus) {
            EventBus.getDefault().register(this);
            hasRegisterEventBus = true;
        } else if (!isRegister && hasRegisterEventBus) {
            EventBus.getDefault().unregister(this);
            hasRegisterEventBus = false;
        }
    }

    //显示新手引导
    private void showGuideTip(){
        // Only group "8000" shows the guide. Posting it on listView with a 400 ms delay runs it on
        // the main thread after the current layout pass.
        if ("8000".equals(groupId)){
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GuideUtils.showLiveCollectTip(getActivity(),listView);
                }
            }, 400);
        }
    }
}
