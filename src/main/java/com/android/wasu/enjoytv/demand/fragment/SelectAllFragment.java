/*
 * Lets the user filter a channel's videos by several condition types and lists the matches in a
 * two-column grid with pull to refresh and load more. a() reads the folder code and the FilterBean
 * conditions from the arguments, which must be present, builds both adapters and seeds
 * filterValues with an empty value per condition type. requestData sends filterValues as JSON,
 * with the current page and a page size of 12, to ChannelApi.loadAssetList, and
 * SelectAllDataCallback receives this fragment. One ConditionAdapter feeds both the tab grid and
 * the pop grid; picking a condition resets the page, reloads and rebuilds the pop tip text.
 */
package com.android.wasu.enjoytv.demand.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.CacheUtils;
import com.android.wasu.enjoytv.comm.ObservableScrollView;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.comm.widget.SpacingItemDecoration;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.demand.adapter.ConditionAdapter;
import com.android.wasu.enjoytv.demand.adapter.ContentAdapter;
import com.android.wasu.enjoytv.demand.bean.AssetsBean;
import com.android.wasu.enjoytv.demand.bean.FilterBean;
import com.classic.core.d.e;
import com.classic.core.fragment.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 新拆分出来的选择频道界面
 */
public class SelectAllFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,
        ConditionAdapter.ConditionSelectListener {
    TextView popTextView;

    GridView popGridView;

    private GridView tabGridView;
    RecyclerView contentList;
    BGARefreshLayout refreshLayout;
    ObservableScrollView scrollView;
    ConditionAdapter conditionAdapter;
    ContentAdapter gridAdapter;
    private List<FilterBean> conditions;
    private String folderCode;
    /**
     * LinkedHashMap keeps insertion order, so the JSON and the pop tip list types in the order
     * resetFilters put them in; later puts on an existing key keep its place.
     */
    private Map<String, String> filterValues = new LinkedHashMap<>();
    ArrayList<AssetsBean> assetList = new ArrayList<>();


    private LinearLayout dataView;
    private RelativeLayout emptyView;
    private RelativeLayout errorView;
    private RelativeLayout loadingView;
    private AnimationDrawable loadingAnimation;
    private ImageView loadingImage;


    /**
     * 0 initially, 1 after a refresh, 2 after a load more.
     */
    int loadMode = 0;
    private int page = 1;
    private int pageSize = 12;
    /**
     * Set to true when a condition is picked.
     */
    boolean filterChanged = false;

    public SelectAllFragment() {
    }

    @Override
    public int b() {
        return R.layout.fragment_all_select;
    }


    @Override
    public void a() {
        Bundle args = getArguments();
        folderCode = args.getString("folderCode");
        conditions = (List<FilterBean>) args.getSerializable("conditions");
        conditionAdapter = new ConditionAdapter(i, conditions);
        conditionAdapter.setConditionSelectListener(this);

        // Given null where OtherFragment passes an item listener.
        gridAdapter = new ContentAdapter(i, null);
        resetFilters();
    }

    final void requestData() {
        // Example: with types A and B and only B set to 喜剧, the JSON is {"A":"","B":"喜剧"}.
        ChannelApi.loadAssetList(i, folderCode, new Gson().toJson(filterValues), page, pageSize, new SelectAllDataCallback(this));
    }

    private void resetFilters() {
        // Clearing first drops keys left from an earlier conditions list; each current type then
        // maps to an empty string, the same value a 全部 pick stores.
        filterValues.clear();
        if (!e.a(conditions)) {
            for (FilterBean b : conditions) {
                filterValues.put(b.getType(), "");
            }
        }
    }


    @Override
    public void a(View view) {
        scrollView = (ObservableScrollView) view.findViewById(R.id.scrollview);
        scrollView.setScrollViewListener(new SelectAllScrollListener(this));

        tabGridView = (GridView) view.findViewById(R.id.demand_details_allselect_tab);
        tabGridView.setAdapter(conditionAdapter);

        contentList = (RecyclerView) view.findViewById(R.id.content_view);
        contentList.setLayoutManager(new GridLayoutManager(i, 2));
        int spacing = CacheUtils.itemSpacing;
        contentList.addItemDecoration(new SpacingItemDecoration(spacing));
        contentList.setAdapter(gridAdapter);

        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.swipetoloadlayout);
        refreshLayout.setDelegate(this);

        // contentList must already be found here, because showLoadingState, called from
        // initStateViews, hides it.
        initStateViews(view);
        initPopView(view);
        // The first page loads as soon as the views exist, with the loading state already showing.
        requestData();
    }

    private void initStateViews(View rootView) {
        dataView = (LinearLayout) rootView.findViewById(R.id.data_view);
        dataView.setOnClickListener(new SelectAllDataClickListener(this));

        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);

        errorView = (RelativeLayout) rootView.findViewById(R.id.error_view);

        loadingView = (RelativeLayout) rootView.findViewById(R.id.loading_view);
        showLoadingState();
    }


    @Override
    public void onConditionSelected(String value, String type) {
        // A new choice starts over from page 1, and the request goes out before the tip text is
        // rebuilt.
        page = 1;
        filterChanged = true;
        String popTipString = "";
        // 全部 is stored as an empty string, the unfiltered value resetFilters uses.
        filterValues.put(type, value.equals("全部") ? "" : value);
        requestData();
        for (String key : filterValues.keySet()) {
            // Each non-empty value adds itself plus ' ● '; empty values add nothing.
            popTipString += filterValues.get(key).equals("") ? "" : filterValues.get(key) + " ● ";

        }
        // Cuts the last two characters, the final dot and its space, so '喜剧 ● 美国 ● ' becomes '喜剧 ●
        // 美国 '; an all-empty map leaves length 0 and shows 全部.
        if (popTipString.length() > 2) {
            popTipString = popTipString.substring(0, popTipString.length() - 2);
            popTextView.setText(popTipString);
        } else {
            popTextView.setText("全部");
        }

    }


    protected void initPopView(View rootView) {
        popGridView = (GridView) rootView.findViewById(R.id.pop_gridview);
        // Shares conditionAdapter with the tab grid, so both grids draw from the same condition
        // data and selection listener.
        popGridView.setAdapter(conditionAdapter);
        popTextView = (TextView) rootView.findViewById(R.id.pop_tv);
        popTextView.setOnClickListener(new SelectAllPopClickListener(this));
    }


    private void updatePopVisibility(int x) {
        if (!e.a(conditions)) {
            if (x >= tabGridView.getHeight()) {
                popTextView.setVisibility(View.VISIBLE);
            } else {
                popTextView.setVisibility(View.INVISIBLE);
            }
            if (popGridView.getVisibility() == View.VISIBLE) {
                conditionAdapter.notifyDataSetChanged();
            }
            popGridView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each state method sets every view it needs itself, so they can be called in any order;
     * showContentState leaves emptyView and errorView untouched and only hides dataView.
     */
    final void showLoadingState() {
        dataView.setVisibility(View.VISIBLE);
        contentList.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        setLoadingVisible(true);
    }

    final void showEmptyState() {
        dataView.setVisibility(View.VISIBLE);
        contentList.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        setLoadingVisible(false);
        emptyView.setVisibility(View.VISIBLE);
    }

    final void showErrorState() {
        dataView.setVisibility(View.VISIBLE);
        contentList.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        setLoadingVisible(false);
        errorView.setVisibility(View.VISIBLE);
    }

    final void showContentState() {
        setLoadingVisible(false);
        dataView.setVisibility(View.GONE);
        contentList.setVisibility(View.VISIBLE);
    }

    /**
     * Finds the loading image and its AnimationDrawable on first use; the cast expects the image's
     * drawable to be an animation. The isRunning checks keep repeated calls from starting or
     * stopping it twice.
     */
    private void setLoadingVisible(boolean loadShow) {
        if (loadingView != null) {
            if (loadingAnimation == null || loadingImage == null) {
                loadingImage = (ImageView) loadingView.findViewById(R.id.img_loading_view);
                loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
            }
            if (loadShow) {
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


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadMode = 1;
        page = 1;
        requestData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Unlike OtherFragment, this always asks for the next page and returns true, whatever has
        // already been loaded.
        loadMode = 2;
        page++;
        requestData();
        return true;
    }
}
