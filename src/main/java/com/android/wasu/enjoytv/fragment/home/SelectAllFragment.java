/*
 * Shows a paged grid of assets for one folder, filtered by conditions picked in a grid of tabs.
 * Each filter pick, pull-to-refresh, retry tap or load-more request first sets page and viewStatus
 * and then calls loadData. loadData sends the current filter map as JSON with a page size of 12,
 * and its callback decides whether to replace or append the list and which status screen to show
 * (loading, empty, error or content). A Handler ties the sticky header to a compact copy of the
 * filters: once the tab grid scrolls out of view, a summary text appears, and tapping it opens a
 * second grid that shares the same tab adapter. refreshCount lets delayed load-more work notice a
 * refresh that happened in between.
 */
package com.android.wasu.enjoytv.fragment.home;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.adapter.SelectDataAdapter;
import com.android.wasu.enjoytv.comm.widget.recyclerview.adapter.BaseQuickAdapter;
import com.android.wasu.enjoytv.comm.widget.recyclerview.adapter.DemandAssetAdapter;
import com.android.wasu.enjoytv.comm.widget.recyclerview.decoration.SpacesItemDecoration;
import com.android.wasu.enjoytv.comm.widget.recyclerview.listener.OnItemClickListener;
import com.android.wasu.enjoytv.comm.widget.recyclerview.loadmore.CustomLoadMoreView;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.comm.widget.refresh.BGAStickyNavLayout;
import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.android.wasu.enjoytv.data.home.bean.DemandOtherBean;
import com.android.wasu.enjoytv.data.home.bean.FilterBean;
import com.android.wasu.enjoytv.data.home.controller.DemandDataAdapter;
import com.android.wasu.enjoytv.data.home.controller.DemandDataController;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.ScreenUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 全部精选列表
 */
public class SelectAllFragment extends BaseFragment implements
        SelectDataAdapter.ISelectTabListener,
        BGARefreshLayout.BGARefreshLayoutDelegate,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Filter groups passed in through the arguments Bundle; when null or empty, no filter JSON is
     * sent at all.
     */
    private List<FilterBean> conditions;
    //筛选
    private BGAStickyNavLayout navLayout;
    private BGARefreshLayout refreshLayout;
    private GridView tabGridView, popGridView;
    private TextView popTv;
    private SelectDataAdapter selectAdapter;

    /**
     * Maps each filter type to the chosen id, with "" meaning all. Insertion order is kept, so the
     * JSON and the summary text list types in the order they were first picked.
     */
    private Map<String, String> linkedHashMap = new LinkedHashMap<>();
    /**
     * Reused buffer that is rebuilt from linkedHashMap on every filter pick.
     */
    private StringBuffer popContent = new StringBuffer();        //弹框内容
    //recyclerView
    private RecyclerView recyclerView;
    private DemandAssetAdapter recycleAdapter;
    private String folderCode;
    private GridLayoutManager gridLayoutManager;

    //数据界面
    private LinearLayout statusView;
    private RelativeLayout emptyView;
    private RelativeLayout errorView;
    private RelativeLayout loadingView;
    private Gson gson;
    private AnimationDrawable mAnimationDrawable;
    private ImageView mLoadingImg;
    /**
     * Set by select and cleared in onAfter. While true, the response replaces the list and the
     * loading screen is shown even though viewStatus is 1.
     */
    private boolean isReSelect = false;
    //第1页；0初始化或切换，1刷新，2加载;
    private int page = 1;
    /**
     * Request mode checked by the load callbacks: 0 first load or retry, 1 refresh or filter
     * change, 2 append the next page.
     */
    private int viewStatus;
    /**
     * Incremented on every pull-to-refresh so that pending load-more runnables can tell they are
     * stale.
     */
    private int refreshCount;
    /**
     * Server-reported item count, compared with the loaded count to stop paging.
     */
    private int total;
    /**
     * Message 1 sets up the floating filter once after layout. Message 0 runs after each touch on
     * navLayout to sync the summary text with the scroll position.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://控制偏移
                    // A zero height means the tab grid is not laid out yet, so the comparison
                    // below would be meaningless.
                    if (tabGridView.getHeight() != 0) {
                        float lastMotionY = navLayout.getScrollY();
                        // Scrolled at least the tab grid's height means the tabs are off-screen.
                        // For example, with a 300 px grid, a scrollY of 320 shows the summary and
                        // 120 hides it.
                        if (lastMotionY >= tabGridView.getHeight()) {
                            popTv.setVisibility(View.VISIBLE);
                        } else {
                            popTv.setVisibility(View.GONE);
                        }
                        // Both grids use selectAdapter, so closing the popup grid refreshes it to
                        // draw the current selection.
                        if (popGridView.getVisibility() == View.VISIBLE) {
                            selectAdapter.notifyDataSetChanged();
                        }
                        popGridView.setVisibility(View.GONE);
                    }
                    break;
                case 1://初始化弹窗并监听滑动
                    initPopView(parentView);
                    // The listener is attached only after the popup views exist, because message 0
                    // touches popTv and popGridView.
                    navLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent e) {
                            // Returning false leaves the touch to navLayout's own scrolling. The
                            // 100 ms delay lets the check read scrollY after the gesture has moved
                            // it.
                            handler.sendMessageDelayed(handler.obtainMessage(0), 100);
                            return false;
                        }
                    });
                    break;
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_demand_all_select;
    }


    /**
     * 返回一个新的Fragment实例参数
     */
    public static SelectAllFragment newInstance(String folderCode, List<FilterBean> conditions) {
        Bundle bundle = new Bundle();
        bundle.putString("folderCode", folderCode);
        // The cast throws ClassCastException if the caller's List implementation is not
        // Serializable.
        bundle.putSerializable("conditions", (Serializable) conditions);
        SelectAllFragment fragment = new SelectAllFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            folderCode = bundle.getString("folderCode");
            conditions = (List<FilterBean>) bundle.getSerializable("conditions");
        }
        // Starting at 0 makes the first response show the full-screen loading view and append into
        // the empty list.
        viewStatus = 0;
    }

    @Override
    public void initView(View parentView) {
        //fragment公共部分
        navLayout = parentView.findViewById(R.id.all_select_stickyNavLayout);
        refreshLayout = parentView.findViewById(R.id.all_select_refreshLayout);
        refreshLayout.setDelegate(this);
        tabGridView = parentView.findViewById(R.id.demand_details_all_select_tab);
        selectAdapter = new SelectDataAdapter(activity, conditions);
        selectAdapter.setListener(this);
        tabGridView.setAdapter(selectAdapter);

        recyclerView = parentView.findViewById(R.id.content_view);
        // Two columns is only a starting value; every non-append response resets the span count.
        gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(ScreenUtil.dip2px(5), 0));
        recycleAdapter = new DemandAssetAdapter();
        recycleAdapter.setLoadMoreView(new CustomLoadMoreView());
        recycleAdapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(recycleAdapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                AssetsBean assetsBean = (AssetsBean) adapter.getItem(position);
                if (assetsBean != null) {
                    PlayerJumpHelper.jump(activity, assetsBean);
                }
            }
        });
        // Runs on the first layout pass and then removes itself. It sizes the status area to the
        // space left below the tab grid. Message 1 is sent only if the grid already had a height
        // on that pass.
        tabGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = statusView.getLayoutParams();
                params.height = navLayout.getHeight() - tabGridView.getHeight();
                statusView.setLayoutParams(params);
                if (tabGridView.getHeight() != 0) {
                    handler.sendEmptyMessage(1);
                }
                tabGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        initStatusView(parentView);
        // Covers a fragment that is already visible when its view is built. Otherwise
        // setUserVisibleHint starts the first load once the view exists.
        if (getUserVisibleHint() && !isLoadDataCompleted) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //只运行一次
        if (isVisibleToUser && isViewCreate && !isLoadDataCompleted) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (gson == null) {
            gson = new Gson();
        }
        // The filter argument is "" when there are no conditions, otherwise the map as JSON, e.g.
        // {"area":"","year":"2"}. The page argument comes from the page field and the page size is
        // 12.
        DemandDataController.qryDemandProgramSelection(
                activity,
                folderCode,
                DataUtil.isEmpty(conditions) ? "" : gson.toJson(linkedHashMap),
                page,
                12,
                new DemandDataAdapter() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Pull-to-refresh and load-more have their own indicators, so the
                        // full-screen loading view is used only for first load, retry and filter
                        // changes.
                        if (viewStatus == 0 || isReSelect)
                            mshowLoading();
                    }

                    @Override
                    public void qryDemandProgramSelection(DemandOtherBean response) {
                        if (response != null) {
                            total = response.getTotal();
                            // Layout shape is re-read only when the list starts over. A
                            // pictureForm of 2 gives two columns, and any other value gives three,
                            // for both the grid and the adapter.
                            if (viewStatus != 2) {
                                gridLayoutManager.setSpanCount(response.getPictureForm() == 2 ? 2 : 3);
                                recyclerView.setLayoutManager(gridLayoutManager);
                                recycleAdapter.setPicForm(response.getPictureForm() == 2 ? 2 : 3);
                            }

                            // Retry (viewStatus 0) appends as well, but it first clears the
                            // adapter, so the result is the same as a replace.
                            if (viewStatus == 1 || isReSelect) {
                                recycleAdapter.setNewData(response.getList());
                            } else {
                                recycleAdapter.addData(response.getList());
                            }
                        }
                        // Decided from the adapter's total, so a null or empty appended page still
                        // leaves earlier items on screen.
                        if (recycleAdapter.getData().size() == 0) {
                            mshowEmpty();
                        } else {
                            mshowContent();
                        }

                        // An empty or null page in append mode ends paging. Every other case just
                        // closes the footer so paging can continue.
                        if (viewStatus == 2 && (response == null || DataUtil.isEmpty(response.getList()))) {
                            recycleAdapter.loadMoreEnd(true);
                        } else {
                            recycleAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        // Rolls back the increment made in onLoadMoreRequested. For example, if
                        // page 3 fails, page returns to 2 and the next request asks for 3 again.
                        if (viewStatus == 2) {
                            page--;
                        } else {
                            mshowError();
                        }
                        recycleAdapter.loadMoreFail();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        refreshLayout.endRefreshing();
                        // After a non-append load, both the list and the sticky header return to
                        // the top. The 300 ms delay gives the new data time to lay out first.
                        if (viewStatus != 2) {
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.scrollToPosition(0);
                                    navLayout.scrollTo(0, 0);
                                }
                            }, 300);
                        }
                        // Ends the filter-change cycle and collapses the popup grid the change may
                        // have been made from.
                        if (isReSelect) {
                            isReSelect = false;
                            if (popGridView.getVisibility() == View.VISIBLE)
                                selectAdapter.notifyDataSetChanged();
                            popGridView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //筛选条件切换
    @Override
    public void select(String id, String type) {
        // The flags must be set before loadData so that onStart and the response callback see a
        // fresh, replacing load.
        isReSelect = true;
        page = 1;
        viewStatus = 1;

        // Picking "全部" keeps the type as a key with an empty value, so it stays in the JSON and is
        // skipped in the summary.
        linkedHashMap.put(type, id.equals("全部") ? "" : id);
        recycleAdapter.setNewData(null);
        loadData();

        // Joins the non-empty values with " ● " and then drops the last two characters. For
        // example, A and B give "A ● B ● ", which becomes "A ● B ". If nothing is chosen, the text
        // is "全部".
        popContent.setLength(0);
        Set<String> strings = linkedHashMap.keySet();
        for (String str : strings) {
            if (!linkedHashMap.get(str).equals("")) {
                popContent.append(linkedHashMap.get(str)).append(" ● ");
            }
        }
        // popTv is null until message 1 has run initPopView.
        if (popTv != null) {
            if (popContent.length() > 2) {
                popTv.setText(popContent.substring(0, popContent.length() - 2));
            } else {
                popTv.setText("全部");
            }
        }
    }

    /**
     * The popup grid gets the same adapter as the tab grid, so a pick in either one calls select
     * and shows in both.
     */
    protected void initPopView(View view) {
        popGridView = (GridView) view.findViewById(R.id.pop_gridview);
        popGridView.setAdapter(selectAdapter);
        popTv = (TextView) view.findViewById(R.id.pop_tv);
        popTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is made visible only after 200 ms, once the summary text has been
                // hidden.
                if (popGridView.getVisibility() == View.GONE) {
                    selectAdapter.notifyDataSetChanged();
                }
                popTv.setVisibility(View.GONE);
                popGridView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popGridView.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Re-enables paging in case an earlier page hit the end. The counter bump invalidates any
        // load-more that is still waiting.
        recycleAdapter.setNewData(null);
        recycleAdapter.setEnableLoadMore(true);
        viewStatus = 1;
        page = 1;
        refreshCount++;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Paging is driven by the recycler adapter's load-more listener instead, so this hook does
        // nothing.
        return false;
    }

    private void initStatusView(View parentView) {
        statusView = parentView.findViewById(R.id.data_view);
        // Tapping the empty or error screen retries from page 1 in first-load mode, which brings
        // the loading screen back.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewStatus = 0;
                page = 1;
                recycleAdapter.setNewData(null);
                loadData();
            }
        });
        emptyView = parentView.findViewById(R.id.empty_view);
        errorView = parentView.findViewById(R.id.error_view);
        loadingView = parentView.findViewById(R.id.loading_view);
    }

    private void mshowLoading() {
        statusView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        showLoading(true);
    }

    private void mshowEmpty() {
        statusView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        showLoading(false);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void mshowError() {
        statusView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        showLoading(false);
        errorView.setVisibility(View.VISIBLE);
    }

    private void mshowContent() {
        showLoading(false);
        statusView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }


    /**
     * The loading image and its drawable are looked up lazily on first use. The cast assumes the
     * image holds an AnimationDrawable. The isRunning checks keep start and stop from being
     * repeated.
     */
    private void showLoading(boolean flag) {
        if (loadingView != null) {
            if (mAnimationDrawable == null || mLoadingImg == null) {
                mLoadingImg = (ImageView) loadingView.findViewById(R.id.img_loading_view);
                mAnimationDrawable = (AnimationDrawable) mLoadingImg.getDrawable();
            }
            if (flag) {
                loadingView.setVisibility(View.VISIBLE);
                if (mAnimationDrawable != null && !mAnimationDrawable.isRunning()) {
                    mAnimationDrawable.start();
                }
            } else {
                loadingView.setVisibility(View.GONE);
                if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
                    mAnimationDrawable.stop();
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Snapshot of refreshCount, compared after the delay.
        final int requestRefreshCount = refreshCount;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A pull-to-refresh during the 1000 ms wait has already reset the list and page,
                // so this stale request is dropped.
                if (requestRefreshCount != refreshCount) return;
                // Paging stops once the loaded item count reaches the server total, or when an
                // appended page comes back empty.
                // The check runs 1000 ms after the request, and only then does page advance and
                // viewStatus switch to append mode.
                if (recycleAdapter.getData().size() >= total) {
                    recycleAdapter.loadMoreEnd(true);
                } else {
                    viewStatus = 2;
                    page++;
                    loadData();
                }

            }
        }, 1000);

    }


}
