/*
 * Shows a two-column grid of a folder's assets, filtered by selectable conditions and requested 12
 * per page, with pull-down refresh and load-more. The conditions come in as arguments and feed a
 * ConditionAdapter. Each selection is stored in selectedConditions, which loadData turns into JSON
 * and sends to ChannelApi.loadFilterAssets along with folderCode and page. loadType records which
 * kind of load is running, and the handler combines it with the message code to end the right
 * indicator or switch among the content, empty and error views. The first load waits until the
 * views are built and the fragment is visible.
 */
package com.android.wasu.enjoytv.demand.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.comm.widget.listener.ItemClickListener;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.comm.widget.refresh.BGAStickyNavLayout;
import com.android.wasu.enjoytv.demand.adapter.ConditionAdapter;
import com.android.wasu.enjoytv.demand.adapter.ContentAdapter;
import com.android.wasu.enjoytv.demand.activity.PlayerDetailActivity;
import com.android.wasu.enjoytv.demand.bean.AssetsBean;
import com.android.wasu.enjoytv.demand.bean.FilterBean;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.utils.CollectionUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The content adapter's clicks, the refresh layout's callbacks and the condition adapter's
 * selections all come back to this one object, so they share its page and loadType state.
 */
public class SelectAllFragmentNew extends BaseFragment implements ItemClickListener<AssetsBean>, BGARefreshLayout.BGARefreshLayoutDelegate, ConditionAdapter.ConditionSelectListener {

    private static final String KEY_CONDITIONS = "conditions";
    private static final String KEY_FOLDERCODE = "folderCode";

    BGAStickyNavLayout stickyNavLayout;
    BGARefreshLayout refreshLayout;

    GridView tabGrid;
    ConditionAdapter tabAdapter;

    RecyclerView contentView;
    GridLayoutManager layoutManager;
    ContentAdapter contentAdapter;

    private RelativeLayout emptyView;
    private RelativeLayout errorView;
    private RelativeLayout loadingView;
    LinearLayout dataView;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;

    GridView popGrid;
    TextView popTextView;
    private String folderCode;
    private List<FilterBean> conditions;
    /**
     * Maps each filter key to its chosen value. The LinkedHashMap keeps keys in the order they
     * were first chosen, so the JSON and the summary text list them that way, and choosing again
     * for a key keeps its place.
     */
    private Map<String, String> selectedConditions = new LinkedHashMap<>();
    private StringBuffer stringBuffer = new StringBuffer();
    boolean checkedChanged = false;

    /**
     * One-based page number. It is reset to 1 on a refresh or a filter change and incremented on
     * load-more.
     */
    int page = 1;
    /**
     * Load-more is refused once the content adapter holds exactly this many items.
     */
    int totalCount;
    private com.google.gson.Gson gson;

    /**
     * 0 for the first load, 1 for a pull-down refresh or a filter change, and 2 for load-more. The
     * handler reads it to choose which indicator to end.
     */
    int loadType;

    /**
     * The list is cast to Serializable, so it must be a serializable List implementation or this
     * throws ClassCastException.
     */
    public static SelectAllFragmentNew newInstance(String folderCode, List<FilterBean> conditions) {
        Bundle bdl = new Bundle();
        bdl.putString(KEY_FOLDERCODE, folderCode);
        bdl.putSerializable(KEY_CONDITIONS, (Serializable) conditions);
        SelectAllFragmentNew fragment = new SelectAllFragmentNew();
        fragment.setArguments(bdl);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_demand_all_select;
    }

    @Override
    public void initData() {
        Bundle bdl = getArguments();
        if (bdl != null) {
            folderCode = bdl.getString(KEY_FOLDERCODE);
            conditions = (List<FilterBean>) bdl.getSerializable(KEY_CONDITIONS);
        }
        loadType = 0;
    }

    @Override
    public void initViews(View view) {
        stickyNavLayout = (BGAStickyNavLayout) view.findViewById(R.id.all_select_stickyNavLayout);

        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.all_select_refreshLayout);
        refreshLayout.setDelegate(this);

        tabGrid = (GridView) view.findViewById(R.id.demand_details_all_select_tab);
        // The same adapter instance is later attached to popGrid in initPopView, so both grids
        // show one set of conditions and report here.
        tabAdapter = new ConditionAdapter(context, conditions);
        tabAdapter.setConditionSelectListener(this);
        tabGrid.setAdapter(tabAdapter);

        contentView = (RecyclerView) view.findViewById(R.id.content_view);
        layoutManager = new GridLayoutManager(context, 2);
        contentView.setLayoutManager(layoutManager);
        contentAdapter = new ContentAdapter(context, this);
        contentView.setAdapter(contentAdapter);

        // Copies the tab grid's measured height into the sticky layout. The listener is never
        // removed, so while the stored height is still 0 it retries on every layout pass.
        tabGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (stickyNavLayout.getmNavViewHeight() == 0) {
                    stickyNavLayout.setmNavViewHeight(tabGrid.getHeight());
                }

            }
        });
        initStateViews(view);
        // Loads right away only if the fragment is already visible and has not loaded yet.
        // Otherwise setUserVisibleHint starts the load.
        if (getUserVisibleHint() && !isLoaded) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //当fragment的显示状态变化时会被调用
        super.setUserVisibleHint(isVisibleToUser);
        // Starts the first load when the fragment becomes visible after the views exist, as far as
        // the isPrepared and isLoaded flags allow.
        if (isVisibleToUser && isPrepared && !isLoaded) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (gson == null) gson = new com.google.gson.Gson();
        // The filter is an empty string when there are no conditions; otherwise it is
        // selectedConditions as JSON. That JSON is {} before any selection and {"k":"v"} after
        // choosing v for key k.
        ChannelApi.loadFilterAssets(context, folderCode, CollectionUtils.isEmpty(conditions) ? "" : gson.toJson(selectedConditions), page, 12, new AssetsLoadCallback(this));
    }

    @Override
    public void onConditionSelected(String value, String key) {
        // A filter change works like a refresh: it goes back to page 1 with loadType 1 and clears
        // the old items first so new results are not mixed with them. value must be non-null.
        checkedChanged = true;
        page = 1;
        loadType = 1;
        // Choosing "全部" stores an empty value, which the summary below skips.
        selectedConditions.put(key, value.equals("全部") ? "" : value);
        contentAdapter.clear();
        loadData();
        // Each non-empty value is followed by " ● ", then the last two characters are cut. Values
        // A and B give "A ● B ● " (8 characters), which becomes "A ● B ". With none, the length is
        // 0 and "全部" is shown. popTextView is only assigned in initPopView.
        stringBuffer.setLength(0);
        for (String k : selectedConditions.keySet()) {
            if (!selectedConditions.get(k).equals("")) {
                stringBuffer.append(selectedConditions.get(k)).append(" ● ");
            }
        }
        if (stringBuffer.length() > 2) {
            popTextView.setText(stringBuffer.substring(0, stringBuffer.length() - 2));
        } else {
            popTextView.setText("全部");
        }
    }

    @Override
    public void onItemClick(View view, int position, AssetsBean model) {
        if (model != null) {
            PlayerDetailActivity.start(context, model.getFolderId(), model.getContentId(),
                    model.getProgramType(), model.getContentType());
        }
    }

    /**
     * The tap sets this fragment as the sticky layout's scroll container, then flings with 0 when
     * folded and 500 otherwise.
     */
    protected void initPopView(View view) {
        popGrid = (GridView) view.findViewById(R.id.pop_gridview);
        popGrid.setAdapter(tabAdapter);
        popTextView = (TextView) view.findViewById(R.id.pop_tv);
        popTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickyNavLayout.setCurrentScrollableContainer(SelectAllFragmentNew.this);
                if (stickyNavLayout.isFold()) {
                    stickyNavLayout.fling(0);
                } else {
                    stickyNavLayout.fling(500);
                }
            }
        });
    }

    /**
     * 执行下拉
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadType = 1;
        page = 1;
        loadData();
    }

    /**
     * 执行上拉
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The test is for equality, so the page is incremented and loaded only while the two
        // counts differ.
        if (totalCount == contentAdapter.getItemCount()) {
            return false;
        }
        loadType = 2;
        page++;
        loadData();
        return true;
    }

    /**
     * Created without a Looper, so it runs on the thread that constructed the fragment. Code 0
     * shows the error view on a first load. Code 1 shows the empty view or the content depending
     * on the adapter count. Code 2 shows content and, after a refresh, turns the load-more footer
     * back on. Load-more only ever ends its indicator.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    switch (loadType) {
                        case 0:
                            showError();
                            break;
                        case 1:
                            refreshLayout.endRefreshing();
                            break;
                        case 2:
                            refreshLayout.endLoadingMore();
                            break;
                    }
                    break;
                case 1:
                    switch (loadType) {
                        case 0:
                            if (contentAdapter.getItemCount() == 0) showEmpty();
                            else showContent();
                            break;
                        case 1:
                            refreshLayout.endRefreshing();
                            if (contentAdapter.getItemCount() == 0) showEmpty();
                            else showContent();
                            break;
                        case 2:
                            refreshLayout.endLoadingMore();
                            break;
                    }
                    break;
                case 2:
                    switch (loadType) {
                        case 0:
                            showContent();
                            break;
                        case 1:
                            refreshLayout.endRefreshing();
                            refreshLayout.setIsShowLoadingMoreView(true);
                            showContent();
                            break;
                        case 2:
                            refreshLayout.endLoadingMore();
                            break;
                    }
                    break;
            }
        }
    };

    private void initStateViews(View view) {
        dataView = (LinearLayout) view.findViewById(R.id.data_view);
        //拦截点击，使下层View的ClickListener不被触发
        dataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        emptyView = (RelativeLayout) view.findViewById(R.id.empty_view);
        errorView = (RelativeLayout) view.findViewById(R.id.error_view);
        loadingView = (RelativeLayout) view.findViewById(R.id.loading_view);
    }

    final void showLoading() {
        dataView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        setLoadingState(true);
    }

    final void showEmpty() {
        dataView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        setLoadingState(false);
        emptyView.setVisibility(View.VISIBLE);
    }

    final void showError() {
        dataView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        setLoadingState(false);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Only dataView and the loading view are hidden here; the empty and error views keep their own
     * visibility.
     */
    final void showContent() {
        setLoadingState(false);
        dataView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the image and its AnimationDrawable on first use and repeats the lookup while
     * either is still null. The drawable must be an AnimationDrawable or the cast throws. The
     * method does nothing if loadingView was not found.
     */
    private void setLoadingState(boolean isLoading) {
        if (loadingView != null) {
            if (loadingAnimation == null || loadingImage == null) {
                loadingImage = (ImageView) loadingView.findViewById(R.id.img_loading_view);
                loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
            }
            if (isLoading) {
                loadingView.setVisibility(View.VISIBLE);
                if (loadingAnimation != null && !loadingAnimation.isRunning()) {
                    loadingAnimation.start();
                }
            } else {
                loadingView.setVisibility(View.GONE);
                if (loadingAnimation != null && loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                }
            }
        }
    }
}
