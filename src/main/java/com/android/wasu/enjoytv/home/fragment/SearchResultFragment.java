/*
 * Shows one category of search results in a RecyclerView grid and fetches them through ChannelApi
 * with the host activity's current keyword. The category code travels in the fragment arguments:
 * newInstance stores it, initData reads it back, and initView uses it for the column count and the
 * first load. Replies arrive in ResultCallback, and SearchActivity calls loadData(false, type)
 * again each time it shows the result view.
 */
package com.android.wasu.enjoytv.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.home.adapter.SearchResultAdapter;
import com.android.wasu.enjoytv.home.activity.SearchActivity;
import com.classic.core.fragment.BaseFragment;

/**
 * @description: 三个分类页面
 */
public class SearchResultFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

    MultipleStatusView statusView;
    BGARefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    SearchResultAdapter resultAdapter;
    GridLayoutManager layoutManager;
    int type=0;

    /**
     * Create instances through this factory, since initData reads the arguments without a null
     * check.
     */
    public static SearchResultFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type",type);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void initData() {
        super.initData();
        type=getArguments().getInt("type");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        statusView=(MultipleStatusView)view.findViewById(R.id.search_result_multipleview);
        statusView.setOnRetryClickListener(new ResultRetryListener(this));
        refreshLayout=(BGARefreshLayout)view.findViewById(R.id.home_search_result_pull_to_refresh);
        refreshLayout.setDelegate(this);
        recyclerView=(RecyclerView)view.findViewById(R.id.home_search_result_view_recycle);
        // Category 0 gets three columns; any other category gets two.
        layoutManager=new GridLayoutManager(activity,type==0?3:2 );
        recyclerView.setLayoutManager(layoutManager);
        resultAdapter=new SearchResultAdapter(activity);
        recyclerView.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(new ResultItemListener(this));
        // The first search starts as soon as the view is built, using the text in the search box
        // at that moment.
        loadData(false,type);
    }

    public void loadData(boolean more,int type){
        // A fresh load (more false) shows the loading view and empties the adapter first; more
        // true keeps the current items and view state.
        if(!more){
            statusView.showLoading();
            resultAdapter.clear();
        }
        ChannelApi.search(activity, ((SearchActivity)activity).getKeyword(),type, new ResultCallback(this));
    }

    public int getType() {
        return type;
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout){
        // Pull-to-refresh empties the adapter and passes more as true, so no loading view appears.
        resultAdapter.clear();
        loadData(true,type);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout){
        // Returning false turns down the load-more gesture, so only a pull-to-refresh fetches data
        // again here.
        return false;
    }
}
