/*
 * Shows a channel's recommendation page, built from a DemandNewT passed in as an argument rather
 * than fetched when the view is built. a() unpacks the arguments and copies the bean's banners and
 * modules into two fresh lists, and a(View) hands those same lists to a RecommendAdapter, sets its
 * picture form and item listener, then picks the content or empty state. requestData asks
 * ChannelApi.loadRecommend for new data through RecommendDataCallback, and the retry and refresh
 * listeners receive this fragment. Page start and end are reported to Umeng analytics under a name
 * built from the title.
 */
package com.android.wasu.enjoytv.demand.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.demand.adapter.RecommendAdapter;
import com.android.wasu.enjoytv.demand.bean.AssetsModuleBean;
import com.android.wasu.enjoytv.demand.bean.BannerInfo;
import com.android.wasu.enjoytv.demand.bean.DemandNewT;
import com.classic.core.d.e;
import com.classic.core.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐
 */
public class RecommendFragment extends BaseFragment {
    MultipleStatusView statusView;
    BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    RecommendAdapter adapter;
    /**
     * Created in a() and handed to the adapter; showContentOrEmpty decides on this list alone.
     */
    List<AssetsModuleBean> moduleList;
    List<BannerInfo> bannerList;
    String folderId;
    private DemandNewT recommendBean;

    private String title;
    int pageIndex = 0;


    public RecommendFragment() {
    }

    public static RecommendFragment newInstance(String folderId, DemandNewT recommendBean, String title) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle arguments = new Bundle();
        arguments.putString("folderId", folderId);
        arguments.putString("title", title);
        arguments.putSerializable("recommend_bean", recommendBean);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Built together with the fragment, so it exists before any view is set up.
     */
    private RecommendAdapter.RecommendItemListener itemClickListener = new RecommendItemClickListener(this);

    @Override
    public int b() {
        return R.layout.demand_fragment_recommand;
    }

    @Override
    public void a() {
        super.a();
        Bundle arguments = getArguments();
        if (null != arguments) {
            folderId = arguments.getString("folderId");
            title = arguments.getString("title");
            recommendBean = (DemandNewT) arguments.getSerializable("recommend_bean");
        }
        // Banners and modules are copied only when e.a returns false for them; a missing bean
        // leaves both lists empty.
        moduleList = new ArrayList<>();
        bannerList = new ArrayList<>();
        if (null != recommendBean) {
            if (!e.a(recommendBean.getBanners())) {
                bannerList.addAll(recommendBean.getBanners());
            }
            if (!e.a(recommendBean.getVods())) {
                moduleList.addAll(recommendBean.getVods());
            }
        }
    }

    @Override
    public void a(View view) {
        super.a(view);
        statusView = (MultipleStatusView) view.findViewById(R.id.multipleStatusView);
        statusView.setOnRetryClickListener(new RecommendRetryListener(this));
        initRefreshLayout();
        recyclerView = (RecyclerView) view.findViewById(R.id.recommend_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The adapter gets the list objects filled in a(), and pictureForm falls back to 0 without
        // a bean.
        adapter = new RecommendAdapter(i, moduleList, bannerList);
        adapter.setPictureForm(recommendBean == null ? 0 : recommendBean.getPictureForm());
        adapter.setRecommendItemListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        showContentOrEmpty();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name must match the one passed to onPageEnd in onPause; a null title gives the text
        // null followed by the suffix.
        MobclickAgent.onPageStart(title + "推荐页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title + "推荐页");
    }

    @Override
    public void onDestroy() {
        // adapter is set only in a(View), so it can still be null here.
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }

    private void initRefreshLayout() {
        // Looks the refresh layout up through j, not through the view given to a(View).
        refreshLayout = (BGARefreshLayout) j.findViewById(R.id.content_view);
        refreshLayout.setDelegate(new RecommendRefreshListener(this));
    }

    public void requestData() {
        // Passes folderId, an empty string and 1; RecommendDataCallback receives this fragment.
        ChannelApi.loadRecommend(i, folderId, "", 1, new RecommendDataCallback(this));


    }

    final void showContentOrEmpty() {
        // Only moduleList is tested, so a page with banners but no modules takes the first branch;
        // the second branch refreshes the adapter before switching statusView.
        if (e.a(moduleList)) {
            statusView.a();
        } else {
            adapter.notifyDataSetChanged();
            statusView.e();
        }
    }

}
