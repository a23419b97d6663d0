/*
 * Shows a folder's recommendation page, made of banners plus asset modules, in one vertical list
 * driven by RdRecyclerAdapter. initView renders the DemandRecommendBean passed in the arguments
 * without making a request. qryDemandProgram is called only on pull refresh or retry. Updates
 * change the contents of datas and bannerInfos, the lists given to the adapter at construction,
 * and then call notifyDataSetChanged. Each module's change-batch action replaces that module's
 * assets with a random set from qryDemandProgramRandom, and page start and end are reported to
 * MobclickAgent under the title.
 */
package com.android.wasu.enjoytv.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.adapter.RdAssetsAdapter;
import com.android.wasu.enjoytv.adapter.RdRecyclerAdapter;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.android.wasu.enjoytv.data.home.bean.AssetsModuleBean;
import com.android.wasu.enjoytv.data.home.bean.BannerInfo;
import com.android.wasu.enjoytv.data.home.bean.DemandRecommendBean;
import com.android.wasu.enjoytv.data.home.controller.DemandDataAdapter;
import com.android.wasu.enjoytv.data.home.controller.DemandDataController;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐
 */
public class RecommendFragment extends BaseFragment {

    private MultipleStatusView multipleStatusView;
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RdRecyclerAdapter adapter;
    /**
     * 0 means a first load or retry, which shows the loading screen. 1 means a pull refresh, which
     * keeps the current content visible while it waits.
     */
    private int viewStatus = 0;
    private String folderId, title;
    /**
     * Passed to the adapter at construction. Later updates change its contents in place and
     * notify, rather than handing the adapter a new list.
     */
    private List<AssetsModuleBean> datas;
    private List<BannerInfo> bannerInfos;
    private DemandRecommendBean bean;

    /**
     * The preloaded bean travels as a Serializable argument, and title is used to name the
     * analytics page.
     */
    public static RecommendFragment newInstance(
            String folderId, DemandRecommendBean bean, String title) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("folderId", folderId);
        bundle.putString("title", title);
        bundle.putSerializable("recommend_bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.demand_fragment_recommand;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            folderId = bundle.getString("folderId");
            title = bundle.getString("title");
            bean = (DemandRecommendBean) bundle.getSerializable("recommend_bean");
        }
        // Both lists are created even when there are no arguments or no bean, so the adapter is
        // always built with non-null lists.
        datas = new ArrayList<>();
        bannerInfos = new ArrayList<>();
        if (bean != null) {
            if (!DataUtil.isEmpty(bean.getBanners())) {
                bannerInfos.addAll(bean.getBanners());
            }
            if (!DataUtil.isEmpty(bean.getVods())) {
                datas.addAll(bean.getVods());
            }
        }
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        multipleStatusView = (MultipleStatusView) parentView.findViewById(R.id.multipleStatusView);
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewStatus = 0;
                getData();
            }
        });
        initRefresh();
        recyclerView = (RecyclerView) parentView.findViewById(R.id.recommend_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new RdRecyclerAdapter(activity, datas, bannerInfos);
        // With no bean, the picture form defaults to 0.
        adapter.setPictureForm(bean == null ? 0 : bean.getPictureForm());
        adapter.setChangeListener(changeListener);
        recyclerView.setAdapter(adapter);

        // Renders the preloaded data. If vods is empty the empty screen is shown, even when
        // banners exist.
        showView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the title plus a fixed suffix, and onPause ends the same name so each
        // start is paired with an end.
        MobclickAgent.onPageStart(title + "推荐页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title + "推荐页");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops banner rotation when the view is torn down. adapter is null if initView never ran.
        if (adapter != null) adapter.stopBanner();
    }

    private void initRefresh() {
        refreshLayout = (BGARefreshLayout) parentView.findViewById(R.id.content_view);
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                viewStatus = 1;
                getData();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });
    }

    public void getData() {
        // Always fetches page 1 of the folder with an empty filter, refreshing the whole page.
        DemandDataController.qryDemandProgram(activity, folderId, "", 1, new DemandDataAdapter() {
            @Override
            public void onStart() {
                super.onStart();
                if (viewStatus == 0) multipleStatusView.showLoading();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // Also used for failed pull refreshes, so the error screen replaces the content
                // already shown.
                multipleStatusView.showError();
            }

            @Override
            public void demandProgram(DemandRecommendBean response) {
                super.demandProgram(response);
                // An empty banners or vods section in the response keeps the old data instead of
                // clearing it.
                if (!DataUtil.isEmpty(response.getBanners())) {
                    bannerInfos.clear();
                    bannerInfos.addAll(response.getBanners());
                }
                if (!DataUtil.isEmpty(response.getVods())) {
                    datas.clear();
                    datas.addAll(response.getVods());
                }
                adapter.setPictureForm(response.getPictureForm());
                showView();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after both success and error, so the pull-refresh header always closes.
                refreshLayout.endRefreshing();
            }
        });
    }

    private void showView() {
        if (DataUtil.isEmpty(datas)) {
            multipleStatusView.showEmpty();
        } else {
            adapter.notifyDataSetChanged();
            multipleStatusView.showContent();
        }
    }

    /**
     * 换一批
     */
    private RdRecyclerAdapter.IChangeListener changeListener = new RdRecyclerAdapter.IChangeListener() {
        // view is the tapped control. It is made unclickable while the request runs and re-enabled
        // in onAfter, so repeated taps cannot stack requests. list is that module's asset list,
        // and tag and column identify which random batch to fetch.
        @Override
        public void changeData(final RdAssetsAdapter rdAssetsAdapter, final View view, final List<AssetsBean> list, String tag, int column) {
            view.setClickable(false);
            DemandDataController.qryDemandProgramRandom(activity, folderId, tag, column, new DemandDataAdapter() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (rdAssetsAdapter.getUtils() != null) rdAssetsAdapter.getUtils().clearLines();
                }

                @Override
                public void qryDemandProgramRandom(List<AssetsBean> response) {
                    super.qryDemandProgramRandom(response);
                    // An empty or null response keeps the module's current assets.
                    if (response != null && response.size() > 0) {
                        list.clear();
                        list.addAll(response);
                        // Notifies the outer adapter, so the whole page rebinds rather than only
                        // this module.
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    ToastUtil.showToast(activity, message);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    view.setClickable(true);
                }
            });
        }
    };

}
