/*
 * Shows one channel's videos in a three-column grid that loads twelve items per page, with pull to
 * refresh and load more. newInstance packs the folder id and a filter JSON string, a() reads them
 * back, and c() sends them with the current page to ChannelApi.loadAssetList, handing the result
 * to OtherDataCallback. The first load waits for the page to become visible: setUserVisibleHint or
 * a(View) starts it, under the checks in each. Refresh resets page before reloading, load more
 * raises it, and loadMode records which of the two started the request.
 */
package com.android.wasu.enjoytv.demand.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.listener.ItemClickListener;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.demand.adapter.ContentAdapter;
import com.android.wasu.enjoytv.demand.activity.PlayerDetailActivity;
import com.android.wasu.enjoytv.demand.bean.AssetsBean;
import com.classic.core.fragment.BaseFragment;

public class OtherFragment extends BaseFragment implements ItemClickListener<AssetsBean>, BGARefreshLayout.BGARefreshLayoutDelegate {
    MultipleStatusView statusView;
    BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    ContentAdapter adapter;
    private String folderId;
    /**
     * Page number sent with each request; starts at 1 and goes back to 1 on refresh.
     */
    int page = 1;
    /**
     * 0 before any pull, 1 after a refresh, 2 after a load-more request.
     */
    int loadMode = 0;
    private String jsonData;

    /**
     * 总共多少条数据, 用于判断是否可以加载跟多
     */
    int totalCount;

    private boolean visibleToUser;

    public OtherFragment() {

    }

    public static OtherFragment newInstance(String folderId, int pictureForm, String json) {
        Bundle args = new Bundle();
        args.putString("folderId", folderId);
        args.putInt("position", pictureForm);
        // Stored with putSerializable but read back in a() with getString, which works because the
        // value is a String.
        args.putSerializable("json", json);
        OtherFragment fragment = new OtherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int b() {
        return R.layout.demand_fragment_other;
    }

    @Override
    public void a() {
        Bundle args = getArguments();
        if (null != args) {
            folderId = args.getString("folderId");
            jsonData = args.getString("json");
        }
    }

    @Override
    public void setUserVisibleHint(boolean value) {
        super.setUserVisibleHint(value);
        visibleToUser = value;
        // Loads as soon as the page turns visible, but only when the inherited flags k and l_2
        // allow it; a hint that arrives earlier is picked up later by a(View) through
        // visibleToUser.
        if (value && k && !l_2) {
            c();
        }
    }

    @Override
    public void a(View view) {
        statusView = (MultipleStatusView) view.findViewById(R.id.demand_other_statusView);
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.content_view);
        statusView.setOnRetryClickListener(new OtherRetryListener(this));

        recyclerView = (RecyclerView) view.findViewById(R.id.demand_other_fragment_gv);
        layoutManager = new GridLayoutManager(i, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ContentAdapter(i, this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setDelegate(this);

        // Covers a visibility hint that came before the views existed; clearing visibleToUser
        // stops this branch from loading again if a(View) runs another time.
        if (visibleToUser && !l_2) {
            visibleToUser = false;
            c();
        }
    }

    @Override
    protected void c() {
        super.c();
        // Always asks for 12 items; refresh and load more differ here only through page.
        ChannelApi.loadAssetList(i, folderId, jsonData, page, 12, new OtherDataCallback(this));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadMode = 1;
        page = 1;
        // Drops the old items before page 1 is fetched again.
        adapter.clear();
        c();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Stops once the adapter holds exactly totalCount items: with totalCount 30, pages of 12,
        // 12 and 6 reach 30 and the call returns false, while at 24 it asks for page 3.
        if (adapter.getItemCount() == totalCount) {
            return false;
        } else {
            loadMode = 2;
            page++;
            c();
            return true;
        }
    }

    @Override
    public void onItemClick(View view, int position, AssetsBean item) {
        // Null items are ignored; otherwise the detail screen gets the item's folder and content
        // ids and both type codes.
        if (null != item) {
            PlayerDetailActivity.start(i,
                    item.getFolderId(), item.getContentId(), item.getProgramType(), item.getContentType());
        }
    }
}
