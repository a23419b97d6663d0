/*
 * Shows the home featured feed: a status view, a pull-to-refresh and load-more layout, and a
 * RecyclerView whose adapter receives banners, live and replay lists, hot-play and hot-topic
 * blocks, and paged asset modules. Every fetch goes through getData. It sends the current page to
 * HomeDataController, and the listener callbacks store each result and push it into the adapter.
 * onAfter then rebuilds the list of fixed module types and ends the refresh or load-more
 * animation. viewStatus and pageIndex are shared between the retry button, the refresh delegate
 * methods and these callbacks. EventBus registration follows resume, visibility and destroy, and a
 * flag keeps it from being doubled.
 */
package com.android.wasu.enjoytv.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.MainActivity;
import com.android.wasu.enjoytv.adapter.AssetsViewHolder;
import com.android.wasu.enjoytv.adapter.HomeRecommendAdapter;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.data.home.bean.AssetsModuleBean;
import com.android.wasu.enjoytv.data.home.bean.BannerInfo;
import com.android.wasu.enjoytv.data.home.bean.HotPlayBean;
import com.android.wasu.enjoytv.data.home.bean.HotTopicBean;
import com.android.wasu.enjoytv.data.home.bean.LiveBackBean;
import com.android.wasu.enjoytv.data.home.controller.HomeDataController;
import com.android.wasu.enjoytv.data.home.controller.HomeListenerAdapter;
import com.android.wasu.enjoytv.events.RefreshIndexTabEvent;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 精选块Fragment
 */
public class HomeRecommendFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Handed to the adapter only in initView, so it must be set through setCallBack before then; a
     * later call changes this field but not the adapter.
     */
    private AssetsViewHolder.AssetsViewHolderClickCallBack callBack;

    private MultipleStatusView statusView;
    private BGARefreshLayout refresh;
    private RecyclerView rvHome;
    private LinearLayoutManager mLinearLayoutManager;
    private HomeRecommendAdapter mAdapter;

    /**
     * Codes of the fixed modules shown above the asset list: 0 banner, 1 live or replay, 2 hot
     * play, 3 hot topic, added in that order by onAfter.
     */
    private List<Integer> mFixModuleType = new ArrayList<>();
    private List<BannerInfo> bannerInfos;
    private List<AssetsModuleBean> assetsData = new ArrayList<>();
    private List<LiveBackBean.DataBean> mLiveDatas;
    private List<LiveBackBean.DataBean> mBackDatas;
    private HotTopicBean mHotTopicData;
    private HotPlayBean mHotPlayData;


    /**
     * Page sent to the controller. It is reset to 0 for a normal load or refresh and incremented
     * for load more. It is stepped back when a load-more request fails or a page comes back empty,
     * so the next request asks for the same page again.
     */
    private int pageIndex = 0;
    // 0: 普通加载, 1: 下拉刷新, 2: 加载更多, 3: 没有更多数据
    private int viewStatus = 0;

    /**
     * True while this fragment is registered with the default EventBus. onResume and
     * setUserVisibleHint(true) can both ask to register, and this flag lets the second request be
     * ignored.
     */
    private boolean hasRegisterEventBus;

    public void setCallBack(AssetsViewHolder.AssetsViewHolderClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_recommend;
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        statusView = (MultipleStatusView) $(R.id.home3_statusview);
        refresh = (BGARefreshLayout) $(R.id.home3_refreshlayout);
        refresh.setDelegate(this);
        rvHome = (RecyclerView) $(R.id.home3_recycleview);

        mLinearLayoutManager = new LinearLayoutManager(rvHome.getContext());
        mLinearLayoutManager.setAutoMeasureEnabled(false);
        rvHome.setHasFixedSize(false);
        rvHome.setLayoutManager(mLinearLayoutManager);

        mAdapter = new HomeRecommendAdapter(getActivity());
        // The adapter keeps whatever callBack holds at this moment.
        mAdapter.setCallBack(callBack);
        rvHome.setAdapter(mAdapter);
        setListener();
    }

    /**
     * Besides wiring the retry button, this starts the first load as a normal load of page 0.
     */
    private void setListener() {
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewStatus = 0;
                pageIndex = 0;
                getData();
            }
        });
        viewStatus = 0;
        pageIndex = 0;
        getData();
    }

    private void getData() {
        // Captures the mode at call time, because vodData can switch viewStatus to 3 before
        // onAfter runs. For example, a load more whose page comes back empty leaves requestStatus
        // at 2, so onAfter still keeps the existing fixed modules.
        final int requestStatus = viewStatus;
        HomeDataController.getHomeData(activity, pageIndex, new HomeListenerAdapter() {

            @Override
            public void onStartGet() {
                // The full-screen loading view appears only for a normal load; refresh and load
                // more use the layout's own indicators.
                if (viewStatus == 0) {
                    statusView.showLoading();
                }
            }

            @Override
            public void onError(String message) {
                LogUtil.e(TAG, "请求精选数据失败=" + message);
                ToastUtil.showToast(activity, R.string.toast_fail_get_data);
                // A failed normal load shows the error view with its retry button. A failed load
                // more undoes the pageIndex++ from onBGARefreshLayoutBeginLoadingMore. A failed
                // refresh only shows the toast.
                if (viewStatus == 0) {
                    statusView.showError();
                } else if (viewStatus == 2) {
                    pageIndex--;
                }
            }

            @Override
            public void banners(List<BannerInfo> bannerInfoList) {
                // 如果获取成功了Banner数据，不管如何，都是要显示出来
                statusView.showContent();

                // An empty or null banner list leaves the previously stored banners in place.
                if (!DataUtil.isEmpty(bannerInfoList)) {
                    bannerInfos = new ArrayList<>();
                    bannerInfos.addAll(bannerInfoList);
                    mAdapter.setBannerInfos(bannerInfos);
                }
            }

            @Override
            public void vodData(List<AssetsModuleBean> data) {
                // A normal load or refresh replaces the asset modules, while load more appends to
                // them.
                if (viewStatus != 2) {
                    assetsData.clear();
                }

                if (!DataUtil.isEmpty(data)) {
                    assetsData.addAll(data);
                } else {
                    // 代表没有更多的数据了
                    viewStatus = 3;
                    // viewStatus 3 makes onBGARefreshLayoutBeginLoadingMore refuse further
                    // requests, and this decrement undoes the page step for the empty page.
                    pageIndex--;
                }

                mAdapter.setAssetsData(assetsData);
            }

            @Override
            public void liveData(List<LiveBackBean.DataBean> mLiveDatas, List<LiveBackBean.DataBean> mBackDatas) {
                if (!DataUtil.isEmpty(mLiveDatas)) {
                    // Copies the lists into fields. An empty list keeps the earlier one, so
                    // onAfter still counts it.
                    HomeRecommendFragment.this.mLiveDatas = new ArrayList<>();
                    HomeRecommendFragment.this.mLiveDatas.addAll(mLiveDatas);
                    mAdapter.setmLiveDatas(HomeRecommendFragment.this.mLiveDatas);
                }

                if (!DataUtil.isEmpty(mBackDatas)) {
                    HomeRecommendFragment.this.mBackDatas = new ArrayList<>();
                    HomeRecommendFragment.this.mBackDatas.addAll(mBackDatas);
                    mAdapter.setmBackDatas(HomeRecommendFragment.this.mBackDatas);
                }
            }

            @Override
            public void hotTopicData(HotTopicBean hotTopicBean) {
                if (hotTopicBean != null) {
                    mHotTopicData = hotTopicBean;
                    mAdapter.setmHotTopicData(mHotTopicData);
                }
            }

            @Override
            public void hotPlayData(HotPlayBean hotPlayBean) {
                if (hotPlayBean != null) {
                    mHotPlayData = hotPlayBean;
                    mAdapter.setmHotPlayData(mHotPlayData);
                }
            }

            @Override
            public void onAfter() {
                if (requestStatus != 2) {
                    // 加载的不是更多时才重建固定模块
                    mFixModuleType.clear();
                    // Module 0 is added only when banners are present, and modules 2 and 3 are
                    // added only when their bean has a non-empty list.
                    if (!DataUtil.isEmpty(bannerInfos)) {
                        mFixModuleType.add(0);
                    }

                    if (!DataUtil.isEmpty(mLiveDatas) || !DataUtil.isEmpty(mBackDatas)) {
                        mFixModuleType.add(1);
                    }

                    if (mHotPlayData != null && !DataUtil.isEmpty(mHotPlayData.getList())) {
                        mFixModuleType.add(2);
                    }

                    if (mHotTopicData != null && !DataUtil.isEmpty(mHotTopicData.getList())) {
                        mFixModuleType.add(3);
                    }
                }

                // Set even after load more, so the adapter keeps the unchanged fixed-module list
                // alongside the appended assets.
                mAdapter.setmFixModuleType(mFixModuleType);
                mAdapter.notifyDataSetChanged();

                if (requestStatus == 1) {
                    refresh.endRefreshing();
                }

                // Ends the load-more animation both when a page arrived (2) and when the data ran
                // out (3).
                if (viewStatus == 2 || viewStatus == 3) {
                    refresh.endLoadingMore();
                }
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        viewStatus = 1;
        pageIndex = 0;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Once the data is exhausted, load more stays refused until a refresh or retry resets
        // viewStatus.
        if (viewStatus == 3) {
            return false;
        }

        viewStatus = 2;
        pageIndex++;
        getData();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAdapter is still null if the view has not been built yet.
        if (mAdapter != null) {
            mAdapter.startBanner();
        }

        registerEventBus(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerEventBus(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdapter != null) {
            // The banner is stopped together with the view, although the EventBus registration
            // lasts until onDestroy.
            mAdapter.stopBanner();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only inside MainActivity, where this fragment registers while it is visible and
        // unregisters when hidden, so tab refresh events reach it only while it is shown.
        if (getActivity() instanceof MainActivity) {
            if (isVisibleToUser) {
                registerEventBus(true);
            } else {
                registerEventBus(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealRefreshEvent(RefreshIndexTabEvent event) {
        // Reacts only to the tab named "index". It scrolls to the top when at least one row is
        // laid out and then starts a pull-to-refresh, which calls
        // onBGARefreshLayoutBeginRefreshing.
        if ("index".equals(event.getTabName())) {
            // 当前回到顶部，
            if (mLinearLayoutManager.getChildAt(0) != null) {
                rvHome.smoothScrollToPosition(0);
            }

            refresh.beginRefreshing();
        }
    }

    /**
     * A request to register while already registered returns early, and a request to unregister
     * while not registered does nothing.
     */
    private void registerEventBus(boolean register) {
        if (register && hasRegisterEventBus) {
            return;
        }

        if (register && !hasRegisterEventBus) {
            EventBus.getDefault().register(this);
            hasRegisterEventBus = true;
        } else if (!register && hasRegisterEventBus) {
            EventBus.getDefault().unregister(this);
            hasRegisterEventBus = false;
        }
    }
}
