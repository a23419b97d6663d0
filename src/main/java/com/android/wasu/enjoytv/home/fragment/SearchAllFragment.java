/*
 * Shows search results in a short grid and a long list, both built on the same list of beans made
 * in initData. The category code comes from the fragment arguments under "type". loadData shows
 * the loading view, empties the grid adapter's data and asks ChannelApi to search with the keyword
 * read from the host SearchActivity; replies go to SearchCallback. The more button takes the list
 * out of short mode and hides itself.
 */
package com.android.wasu.enjoytv.home.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.refresh.SwipeToLoadLayout;
import com.android.wasu.enjoytv.demand.bean.AssetsBean;
import com.android.wasu.enjoytv.home.adapter.SearchAllGridAdapter;
import com.android.wasu.enjoytv.home.adapter.SearchAllListAdapter;
import com.android.wasu.enjoytv.home.activity.SearchActivity;
import com.android.wasu.enjoytv.home.bean.SearchTestBean;
import com.classic.core.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 首页搜索界面全部结果Fragment
 */
public class SearchAllFragment extends BaseFragment {

    private GridView gridShort;
    private ListView listLong;
    TextView moreButton;
    SearchAllListAdapter listAdapter;
    SearchAllGridAdapter gridAdapter;
    MultipleStatusView statusView;
    List<AssetsBean> assetsList;
    private List<SearchTestBean> beans;
    SwipeToLoadLayout refreshLayout;
    int type=0;

    @Override
    public void initData() {
        super.initData();
        assetsList=new ArrayList<>();
        beans=new ArrayList<>();
        // Arguments must carry an int under "type"; without arguments getArguments() returns null
        // and this line throws.
        type=getArguments().getInt("type");
        // i runs from 0 to 8 inclusive, so nine beans are made.
        for(int i=0;i<=8;i++){
            SearchTestBean bean=new SearchTestBean();
            bean.setTitle("数据标题"+i);
            bean.setDetails("简介内容"+i);
            beans.add(bean);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        statusView=(MultipleStatusView)view.findViewById(R.id.search_all_result_multipleview);
        statusView.setOnRetryClickListener(new RetryListener(this));
        refreshLayout=(SwipeToLoadLayout)view.findViewById(R.id.home_search_all_result_pull_to_refresh);
        // Only pull-to-refresh is active here; loading more is switched off.
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        gridShort=(GridView)view.findViewById(R.id.home_search_all_result_view_gridview_short);
        listLong=(ListView)view.findViewById(R.id.home_search_all_result_view_gridview);
        moreButton=(TextView)view.findViewById(R.id.btn_search_all_result_more);
        // The list and grid adapters are given the same beans list.
        listAdapter=new SearchAllListAdapter(activity,null,beans);
        listLong.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        gridAdapter=new SearchAllGridAdapter(activity,null,beans);
        gridShort.setAdapter(gridAdapter);
        bindListeners();
    }

    private void bindListeners(){
        gridShort.setOnItemClickListener(new ItemClickListener(this));
        moreButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_all_result;
    }

    /**
     * The type parameter shadows the field, so the search uses the caller's value, not the one
     * from the arguments. The cast requires the host activity to be a SearchActivity.
     */
    public void loadData(int type){
        statusView.showLoading();
        if(gridAdapter!=null&&gridAdapter.getDataSet()!=null){
            gridAdapter.getDataSet().clear();
        }
        ChannelApi.search(activity, ((SearchActivity)activity).getKeyword(),type, new SearchCallback(this));
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.btn_search_all_result_more:
                listAdapter.setShortMode(false);
                listAdapter.notifyDataSetChanged();
                moreButton.setVisibility(View.GONE);
                break;
        }
    }
}
