/*
 * Shows one folder's assets as a paged grid with pull-to-refresh and load-more, fetching 12 items
 * per request through DemandDataController.qryDemandProgramSelection. The first load starts from
 * setUserVisibleHint when the view already exists, or from initView when the tab was marked
 * visible before the view was built. The shared viewStatus field tells the single callback in
 * loadData why a request was made: 0 for the first load or a retry, 1 for pull refresh, 2 for
 * load-more. From it the callback decides whether to show the loading screen, whether to replace
 * or append rows, and whether to set the grid's column count.
 */
package com.android.wasu.enjoytv.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.recyclerview.adapter.BaseQuickAdapter;
import com.android.wasu.enjoytv.comm.widget.recyclerview.adapter.DemandAssetAdapter;
import com.android.wasu.enjoytv.comm.widget.recyclerview.decoration.SpacesItemDecoration;
import com.android.wasu.enjoytv.comm.widget.recyclerview.listener.OnItemClickListener;
import com.android.wasu.enjoytv.comm.widget.recyclerview.loadmore.CustomLoadMoreView;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.android.wasu.enjoytv.data.home.bean.DemandOtherBean;
import com.android.wasu.enjoytv.data.home.controller.DemandDataAdapter;
import com.android.wasu.enjoytv.data.home.controller.DemandDataController;
import com.android.wasu.enjoytv.fragment.base.TabFragment;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.ScreenUtil;

public class OtherFragment extends TabFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {

    private MultipleStatusView multipleStatusView;
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DemandAssetAdapter adapter;
    private String folderId;
    private String json;
    private GridLayoutManager layoutManager;
    /**
     * Keeps a visibility hint that arrived before the view existed, so initView can start the
     * first load. initView clears it once it has used it.
     */
    private boolean isVisibleToUser;
    /**
     * 1-based page number sent with the query. Load-more increments it, and a failed load-more
     * rolls it back.
     */
    private int page = 1;
    /**
     * Item count the server reports for the folder. Load-more stops once the adapter holds this
     * many.
     */
    private int total;
    private int viewStatus = 0;
    /**
     * Incremented on every pull refresh, so a delayed load-more that was scheduled earlier can
     * tell it is stale.
     */
    private int refreshCount;

    /**
     * The tab position goes to TabFragment directly, while folderId and the json query string
     * travel in the arguments bundle and are read back in initData.
     */
    public static OtherFragment newInstance(String folderId, int position, String json) {
        Bundle args = new Bundle();
        args.putString("folderId", folderId);
        args.putSerializable("json", json);
        OtherFragment fragment = new OtherFragment();
        fragment.setTabPos(position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.demand_fragment_other;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            folderId = bundle.getString("folderId");
            json = bundle.getString("json");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Needs both a created view and a visible tab. The first page is requested only while
        // isLoadDataCompleted is false.
        if (isVisibleToUser && isViewCreate && !isLoadDataCompleted) {
            viewStatus = 0;
            page = 1;
            loadData();
        }
    }

    @Override
    public void initView(View parentView) {
        multipleStatusView = (MultipleStatusView) parentView.findViewById(R.id.demand_other_statusView);
        refreshLayout = (BGARefreshLayout) parentView.findViewById(R.id.content_view);
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewStatus = 0;
                page = 1;
                // Rows are cleared first because a viewStatus 0 response appends rather than
                // replaces.
                adapter.setNewData(null);
                loadData();
            }
        });
        recyclerView = (RecyclerView) parentView.findViewById(R.id.demand_other_fragment_gv);
        // The grid starts with 3 columns, and the first response may switch it to 2.
        layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(ScreenUtil.dip2px(5), 0));
        initAdapter();
        refreshLayout.setDelegate(this);
        if (isVisibleToUser && !isLoadDataCompleted) {
            isVisibleToUser = false;
            viewStatus = 0;
            page = 1;
            loadData();
        }
    }

    private void initAdapter() {
        adapter = new DemandAssetAdapter();
        adapter.openLoadAnimation();
        adapter.setOnLoadMoreListener(this);
        adapter.setLoadMoreView(new CustomLoadMoreView());

        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item at the tapped position is ignored instead of opening the player.
                AssetsBean assetsBean = (AssetsBean) adapter.getItem(position);
                if (assetsBean != null) {
                    PlayerJumpHelper.jump(activity, assetsBean);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Requests page `page` of this folder, 12 items per page, filtered by json.
        DemandDataController.qryDemandProgramSelection(activity, folderId, json, page, 12, new DemandDataAdapter() {

            @Override
            public void onStart() {
                super.onStart();
                if (viewStatus == 0) multipleStatusView.showLoading();
            }

            @Override
            public void qryDemandProgramSelection(DemandOtherBean response) {
                super.qryDemandProgramSelection(response);
                if (response != null) {
                    total = response.getTotal();
                    // Only the first load or a retry sets the layout. pictureForm 2 gives a
                    // 2-column grid and any other value gives 3, and the adapter gets the same
                    // number so item sizing matches the grid.
                    if (viewStatus == 0) {
                        layoutManager.setSpanCount(response.getPictureForm() == 2 ? 2 : 3);
                        adapter.setPicForm(response.getPictureForm() == 2 ? 2 : 3);
                    }
                    // A pull refresh replaces the list, while first-load and load-more responses
                    // append to it.
                    if (viewStatus == 1) {
                        adapter.setNewData(response.getList());
                    } else {
                        adapter.addData(response.getList());
                    }
                }
                if (adapter.getData().size() == 0) {
                    multipleStatusView.showEmpty();
                } else {
                    multipleStatusView.showContent();
                }
                // An empty appended page ends paging even if total has not been reached. A
                // non-empty or non-load-more response just completes the load-more state.
                if (viewStatus == 2 && (response == null || DataUtil.isEmpty(response.getList()))) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // After a failed load-more, page goes back to the last page that loaded, so the
                // next attempt asks for the same page again. The rows already shown stay visible.
                if (viewStatus == 2) {
                    page--;
                } else {
                    multipleStatusView.showError();
                }
                adapter.loadMoreFail();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Load-more was disabled when the refresh started. It is turned back on here after
                // both success and error.
                if (viewStatus == 1) {
                    refreshLayout.endRefreshing();
                    adapter.setEnableLoadMore(true);
                }
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        viewStatus = 1;
        page = 1;
        refreshCount++;
        // Turning off load-more during a refresh keeps a scroll-triggered page request from mixing
        // with the new page 1.
        adapter.setEnableLoadMore(false);
        adapter.setNewData(null);
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false because paging runs through the adapter's onLoadMoreRequested, not through
        // the refresh layout.
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // Runs after a 1000 ms delay. Paging stops once the loaded count reaches the server total,
        // or when an appended page comes back empty. For example, total 30 ends after the third
        // page of 12, 12 and 6.
        final int requestRefreshCount = refreshCount;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Drops the request if a pull refresh happened during the delay, since page and
                // the list were reset by it.
                if (requestRefreshCount != refreshCount) return;
                if (adapter.getData().size() >= total) {
                    adapter.loadMoreEnd(true);
                } else {
                    viewStatus = 2;
                    page++;
                    loadData();
                }
            }
        }, 1000);
    }

}
