/*
 * Runs a live screen with two panes chosen from the toolbar: a channel pane, where a TabLayout
 * drives a ViewPager filled from the live-list request, and a competition pane, where a
 * sticky-header list shows matches with pull-down refresh. initView wires every view, starts on
 * the channel pane and requests channel data. Switching to the competition pane registers this
 * fragment on the EventBus and reloads matches, and switching back unregisters it. A tap on a
 * match acts on its state: it opens the detail screen, adds or cancels a subscription, or shows a
 * toast. The fields isChannelSelected, the two view-status flags and competitionLastTopPosition
 * are shared by these paths and decide which loading view shows and where the list scrolls after a
 * reload.
 */
package com.android.wasu.enjoytv.fragment.live;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.home.SearchActivity;
import com.android.wasu.enjoytv.activity.live.LiveDetailActivity;
import com.android.wasu.enjoytv.activity.user.MyBespeakActivity;
import com.android.wasu.enjoytv.adapter.LiveCompetitionAdapter;
import com.android.wasu.enjoytv.adapter.LiveTabAdapter;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.comm.http.TextCallback;
import com.android.wasu.enjoytv.comm.utils.BeanUtil;
import com.android.wasu.enjoytv.comm.utils.DeviceHelper;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.comm.widget.stickylistheaders.StickyListHeadersListView;
import com.android.wasu.enjoytv.data.live.bean.LiveChannelBean;
import com.android.wasu.enjoytv.data.live.bean.LiveGroupBean;
import com.android.wasu.enjoytv.data.live.bean.SevenMatchBean;
import com.android.wasu.enjoytv.data.live.controller.LiveCallback;
import com.android.wasu.enjoytv.events.RefreshIndexTabEvent;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends BaseFragment implements AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    private ImageView ivBook;
    private ImageView ivSearch;

    private LinearLayout llChannel;
    private TextView tvChannel;
    private View vChannel;
    private LinearLayout llCompetition;
    private TextView tvCompetition;
    private View vCompetition;

    /**
     * Which pane is shown; initView sets it to true before the first request, so
     * changeToolBarStatus(true) does nothing until the user has moved to the competition pane.
     */
    private boolean isChannelSelected = false;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LiveTabAdapter adapter;
    private MultipleStatusView statusView;

    private int viewStatus = 0;//频道视图状态，0 时请求前显示加载视图
    private int viewStatusCompetition = 0;//赛事视图状态，0 时请求前显示加载视图，1 为下拉刷新

    private List<SevenMatchBean.MatchesBean> matchesBeanList;
    private LiveCompetitionAdapter mCompetitionAdapter;
    private StickyListHeadersListView slCompetition;
    private MultipleStatusView statusViewCompetition;
    /**
     * Updated on every scroll of the competition list; onAfter uses it to bring the list back near
     * where the user was after a reload that does not jump to today.
     */
    private int competitionLastTopPosition = 0;
    private BGARefreshLayout refreshLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_live;
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initView(View parentView) {
        ivBook = (ImageView) parentView.findViewById(R.id.iv_book_icon);
        ivBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyBespeakActivity.start(activity);
            }
        });
        ivSearch = (ImageView) parentView.findViewById(R.id.iv_search_icon);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(activity);
            }
        });

        llChannel = (LinearLayout) parentView.findViewById(R.id.toolbar_selector_channel);
        tvChannel = (TextView) parentView.findViewById(R.id.toolbar_selector_channel_text);
        vChannel = parentView.findViewById(R.id.toolbar_selector_channel_bottom);
        llChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeToolBarStatus(true);
            }
        });
        llCompetition = (LinearLayout) parentView.findViewById(R.id.toolbar_selector_competition);
        tvCompetition = (TextView) parentView.findViewById(R.id.toolbar_selector_competition_text);
        vCompetition = parentView.findViewById(R.id.toolbar_selector_competition_bottom);
        llCompetition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeToolBarStatus(false);
            }
        });

        statusView = (MultipleStatusView) parentView.findViewById(R.id.live_home_multipleStatusView);
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to 0 makes onBefore show the loading view again for the retried
                // request.
                viewStatus = 0;
                getListData();
            }
        });

        // 赛事 数据
        statusViewCompetition = (MultipleStatusView) parentView.findViewById(R.id.live_home_multipleStatusView_competition);
        statusViewCompetition.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewStatusCompetition = 0;
                // A retry also jumps to today's matches, like a pull-down refresh.
                getCompetitionData(true);
            }
        });

        viewPager = (ViewPager) parentView.findViewById(R.id.live_content_viewpager);
        adapter = new LiveTabAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(adapter);

        tabLayout = (TabLayout) parentView.findViewById(R.id.live_tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        refreshLayout = (BGARefreshLayout) parentView.findViewById(R.id.live_competiton_refresh);
        refreshLayout.setDelegate(this);
        refreshLayout.setPullDownRefreshEnable(true);
        // Only pull-down is used; onBGARefreshLayoutBeginLoadingMore also returns false.
        refreshLayout.setmLoadMoreEnable(false);

        slCompetition = (StickyListHeadersListView) parentView.findViewById(R.id.lv_competition);
        mCompetitionAdapter = new LiveCompetitionAdapter(activity);
        slCompetition.setOnItemClickListener(this);
        slCompetition.setDrawingListUnderStickyHeader(false);
        slCompetition.setAdapter(mCompetitionAdapter);
        slCompetition.setAreHeadersSticky(true);
        slCompetition.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-down is allowed only when the list is at its very top: the first row is
                // position 0, its top edge is at 0, and the list reports isScrollTop. Anywhere
                // else a downward drag scrolls the list instead of starting a refresh.
                boolean enable = false;
                competitionLastTopPosition = firstVisibleItem;
                if (slCompetition != null && slCompetition.getChildCount() > 0) {
                    boolean isFirstRowVisible = slCompetition.getFirstVisiblePosition() == 0;
                    boolean isFirstRowTop = slCompetition.getChildAt(0).getTop() == 0;
                    enable = isFirstRowVisible && isFirstRowTop && slCompetition.isScrollTop();
                }
                refreshLayout.setPullDownRefreshEnable(enable);
            }
        });

        // 介面初始化显示  >>>>
        isChannelSelected = true;
        // Shows the channel pane first and hides the competition pane; the competition data is not
        // requested until the user switches to it.
        tvChannel.setEnabled(true);
        tvCompetition.setEnabled(false);
        vChannel.setVisibility(View.VISIBLE);
        vCompetition.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        statusViewCompetition.setVisibility(View.GONE);

        getListData();
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计 >>>
        MobclickAgent.onPageStart(getResources().getString(R.string.main_navigation_live));
        // Each time the screen returns, onReEnter reloads the matches, but only while the
        // competition pane is shown.
        onReEnter();



    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.main_navigation_live));
        //友盟统计 <<<
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away; registerEventBus does nothing if the fragment was
        // never registered.
        registerEventBus(false);
        super.onDestroyView();
    }


    public void getListData() {
        ActionHelp.qryLiveList(activity, "", 0, new LiveCallback(false) {
            @Override
            public void onBefore(Request request) {
                // The loading view shows only when viewStatus is 0, so the current content stays
                // visible for requests made with another value.
                if (viewStatus == 0)
                    statusView.showLoading();
            }

            @Override
            public void onSuccessChannel(List<LiveGroupBean> groupList, Map<String, List<LiveChannelBean>> map) {
                // Either an empty group list or an empty channel map counts as no data and shows
                // the empty view.
                if (DataUtil.isEmpty(groupList) || DataUtil.isEmpty(map))
                    statusView.showEmpty();
                else {
                    adapter.setGroupData(groupList, map);
                    statusView.showContent();
                    // If the user moved to the competition pane before this response arrived, this
                    // switches the toolbar back to channels.
                    changeToolBarStatus(true);
                }
                // Selects the second page (index 1) after every successful response, even when the
                // empty view is shown.
                viewPager.setCurrentItem(1);
            }

            @Override
            public void onErrored(int code, String message) {
                statusView.showError();
            }
        });
    }

    public void getCompetitionData(final boolean scroll2Today) {
        ActionHelp.get7Matchs(activity, DeviceHelper.getUUID(), new ObjectCallback<List<SevenMatchBean>>() {
            @Override
            public void onBefore(Request request) {
                // The loading view shows only on a first load (status 0) and while no matches are
                // held, so a pull-down or a reload keeps the current list on screen.
                if (viewStatusCompetition == 0 && statusViewCompetition != null && DataUtil.isEmpty(matchesBeanList))
                    statusViewCompetition.showLoading();
            }

            @Override
            public void onSuccessed(List<SevenMatchBean> response) {
                if (DataUtil.isEmpty(response)) {
                    if (statusViewCompetition != null) {
                        statusViewCompetition.showEmpty();
                    }
                } else {
                    if (statusViewCompetition != null) {
                        statusViewCompetition.showContent();

                        // A new list replaces the old one each time, built by BeanUtil.sList2MList
                        // from the response; the result can still be empty, so it is checked again
                        // below.
                        matchesBeanList = new ArrayList<>();
                        matchesBeanList.addAll(BeanUtil.sList2MList(response));

                        if (DataUtil.isEmpty(matchesBeanList)) {
                            statusViewCompetition.showEmpty();
                        } else {
                            mCompetitionAdapter.updateDatas(matchesBeanList);
                        }

                    }

                }
            }

            @Override
            public void onErrored(int code, String message) {
                if (statusViewCompetition != null) {
                    statusViewCompetition.showError();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();

                // onAfter runs once the request has ended. It stops the refresh animation and
                // turns pull-down off until the scroll listener sees the list at its top again.
                refreshLayout.endRefreshing();
                refreshLayout.setPullDownRefreshEnable(false);
                // Without scroll2Today, the list moves one row past the last top row, capped at
                // the last match. With a top row of 5 and 8 matches it scrolls to 6; with a top
                // row of 7, 8 is capped to 7. In every other case it scrolls to today.
                if (!scroll2Today && competitionLastTopPosition != 0) {
                    competitionLastTopPosition = competitionLastTopPosition + 1;
                    if (competitionLastTopPosition >= matchesBeanList.size()) {
                        competitionLastTopPosition = matchesBeanList.size() - 1;
                    }
                    slCompetition.smoothScrollToPosition(competitionLastTopPosition);
                } else {
                    // The scroll to todayPosition is posted 300 ms later, so it runs after the
                    // adapter has taken the new data.
                    slCompetition.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            slCompetition.smoothScrollToPosition(mCompetitionAdapter.todayPosition);// 跳转到当前日期
                        }
                    }, 300);
                }


            }

            @Override
            public Type getType() {
                // A TypeToken keeps the generic List<SevenMatchBean> type, which a plain class
                // literal would lose, so the response can be parsed into it.
                return new TypeToken<List<SevenMatchBean>>() {
                }.getType();
            }
        });
    }


    private void changeToolBarStatus(boolean isChannelSelected) {
        // A tap on the pane already shown is ignored, so it does not re-register the bus or reload
        // the data.
        if (this.isChannelSelected != isChannelSelected) {
            this.isChannelSelected = isChannelSelected;

            if (isChannelSelected){
                // The bus stays registered only while the competition pane is shown, so
                // dealRefreshEvent acts only then.
                registerEventBus(false);
            }else{
                registerEventBus(true);
                // Loads without jumping to today, so the list goes back near its last position.
                getCompetitionData(false);
            }

            tvChannel.setEnabled(isChannelSelected);
            tvCompetition.setEnabled(!isChannelSelected);
            vChannel.setVisibility(isChannelSelected ? View.VISIBLE : View.GONE);
            vCompetition.setVisibility(isChannelSelected ? View.GONE : View.VISIBLE);
            statusView.setVisibility(isChannelSelected ? View.VISIBLE : View.GONE);
            statusViewCompetition.setVisibility(!isChannelSelected ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is used directly as an index into matchesBeanList, so the adapter's
        // rows must be in the same order as that list.
        final SevenMatchBean.MatchesBean bean = matchesBeanList.get(position);
        // getStateInt picks the action: 0 opens the detail screen with the start and end times; 1,
        // 3, 5 and 6 add or cancel a subscription if the match has not started; 2 opens the detail
        // screen if the match has not ended; 4 shows a toast; any other value does nothing.
        switch (bean.getStateInt()) {
            case 0:
                LiveDetailActivity.start(activity, bean.getChannelId(), bean.getGroupId(), bean.getChannelName(),
                        bean.getName(), bean.getSatrtTimeLong(), bean.getEndTimeLong());
                break;
            case 1: // 预约
            case 3:
            case 5:
            case 6:
                if (!isBeyondTime(bean.getSatrtTimeLong())) {
                    // A status of 1 is treated as not subscribed and 0 as subscribed. The success
                    // callbacks flip it, so a second tap undoes the first.
                    if (bean.getStatusInt() == 1) {
                        addSubscribe(bean);
                    } else if (bean.getStatusInt() == 0) {
                        cancelSubscribe(bean);
                    }
                }

                break;
            case 2:
                if (!isLiveBeyondTime(bean.getEndTimeLong())) {
                    LiveDetailActivity.start(activity, bean.getChannelId(), bean.getChannelName(), bean.getName());
                }
                break;
            case 4: //不可回看
                ToastUtil.showToast(activity, "不可回看");
                break;
            default:
                break;
        }

    }

    /**
     * True once the current time has reached startTime, for example a start of 1000 ms with now at
     * 1000 ms. In that case it also reloads the matches and shows a toast, so an outdated row is
     * not acted on.
     */
    private boolean isBeyondTime(long startTime) {
        boolean beyond = false;
        long now = Calendar.getInstance().getTimeInMillis();
        if (now >= startTime) {
            getCompetitionData(false);
            ToastUtil.showToast(activity, "数据已更新～");
            beyond = true;
        }
        return beyond;
    }

    /**
     * 直播 是否已结束，单独检查。
     */
    private boolean isLiveBeyondTime(long endTime) {
        // True once now reaches endTime; like isBeyondTime, it then reloads the list and shows a
        // toast instead of opening a match that has already ended.
        boolean beyond = false;
        long now = Calendar.getInstance().getTimeInMillis();
        if (now >= endTime) {
            getCompetitionData(false);
            ToastUtil.showToast(activity, "数据已更新～");
            beyond = true;
        }
        return beyond;
    }

    // 下拉刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Status 1 keeps the loading view hidden during a pull-down, and the reload jumps to
        // today.
        viewStatusCompetition = 1;
        getCompetitionData(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }


    private void cancelSubscribe(final SevenMatchBean.MatchesBean bean) {
        ActionHelp.cancelSubscribe(activity, bean.getChannelId(), bean.getName(), bean.getSatrtTimeLong(), new TextCallback() {
            @Override
            public void onSuccessed(String response) {
                // Marks the row as not subscribed and redraws the list, so the row changes without
                // a reload.
                bean.setStatus(1);
                mCompetitionAdapter.notifyDataSetChanged();
                ToastUtil.showToast(activity, "取消预约");
            }

            @Override
            public void onErrored(int code, String message) {
                ToastUtil.showToast(activity, "取消预约失败");
            }
        });

    }

    private void addSubscribe(final SevenMatchBean.MatchesBean bean) {
        ActionHelp.addSubscribe(activity, bean.getChannelId(), bean.getChannelName(),
                bean.getName(), bean.getSatrtTimeLong(), bean.getEndTimeLong(), new TextCallback() {
                    @Override
                    public void onErrored(int code, String message) {
                        ToastUtil.showToast(activity, "预约失败");
                    }

                    @Override
                    public void onSuccessed(String response) {
                        // Marks the row as subscribed, so its next tap calls cancelSubscribe.
                        bean.setStatus(0);
                        mCompetitionAdapter.notifyDataSetChanged();
                        ToastUtil.showToast(activity, "预约成功");
                    }
                });
    }

    @Override
    public void onReEnter() {
        super.onReEnter();
        //频道栏未选中时，刷新赛事数据。
        if (!isChannelSelected){
            // Resets the status to 0 so a reload that finds no matches held shows the loading
            // view.
            viewStatusCompetition = 0;
            getCompetitionData(false);
        }
    }

    //UI  线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealRefreshEvent(RefreshIndexTabEvent event){
        // Acts only on events for the "live" tab and only when the list has rows. It scrolls to
        // the top and then starts a refresh on the layout, whose delegate is this fragment.
        if ("live".equals(event.getTabName())&&mCompetitionAdapter!=null&&mCompetitionAdapter.getCount()>0){
            if (mCompetitionAdapter.getItem(0)!=null){
                slCompetition.smoothScrollToPosition(0);
            }
            refreshLayout.beginRefreshing();
        }
    }

    /*
     * 注册 订阅事件
     */
    private void registerEventBus(boolean register) {
        //保证注册和解注册匹配。
        if (register&&hasRegisterEventBus){//要注册，但是已经注册了。
            //do nothing;
        } else if (register&&!hasRegisterEventBus){//要注册  但是 没注册 。
            // The hasRegisterEventBus flag keeps register and unregister calls paired, so the
            // fragment is never registered twice or unregistered while not registered.
            EventBus.getDefault().register(this);
            hasRegisterEventBus=true;
        } else if (!register&&hasRegisterEventBus) {//要  注销的时候   但是已经注册
            // Clears the flag after unregistering so a later switch to the competition pane can
            // register again.
            EventBus.getDefault().unregister(this);  // 反注册
            hasRegisterEventBus=false;
        }
    }
    //记录 是否注册 了 总线
    private boolean hasRegisterEventBus;


}
