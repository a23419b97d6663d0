/*
 * Shows the on-demand category grid. initView sets up the retry handler, the toolbar title and
 * search icon, and a GridView backed by a DemandAdapter, and then starts the first request through
 * loadDemands. Tapping a grid cell opens that item's detail screen, and tapping the toolbar's
 * right icon opens search. onResume and onPause pass the same page-name string to MobclickAgent's
 * page start and page end calls, so each visit is recorded as one matched pair.
 */
package com.android.wasu.enjoytv.main.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.demand.adapter.DemandAdapter;
import com.android.wasu.enjoytv.demand.activity.DemandDetailActivity;
import com.android.wasu.enjoytv.demand.bean.DemandBean;
import com.android.wasu.enjoytv.home.activity.SearchActivity;
import com.classic.core.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public class DemandFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    MultipleStatusView statusView;
    private ImageView searchIcon;
    DemandAdapter demandAdapter;
    private GridView gridView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_demand;
    }

    @Override
    public void initView(View view) {
        statusView = view.findViewById(R.id.multipleStatusView);
        // The retry listener is given this fragment, so a retry from the status view can reach it.
        statusView.setOnRetryClickListener(new RetryClickListener(this));

        ((TextView) view.findViewById(R.id.toolbar_title)).setText(R.string.main_navigation_demand);
        searchIcon = view.findViewById(R.id.toolbar_right);
        searchIcon.setImageResource(R.mipmap.demand_search);
        // The fragment is the click listener, so the tap arrives in onClick below and is
        // dispatched there by view id.
        searchIcon.setOnClickListener(this);

        gridView = view.findViewById(R.id.demand_gridview);
        demandAdapter = new DemandAdapter(context);
        gridView.setAdapter(demandAdapter);
        gridView.setOnItemClickListener(this);

        // The request starts only after the adapter is attached to the grid.
        loadDemands();
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(getResources().getString(R.string.main_navigation_demand));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.main_navigation_demand));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from whatever adapter the clicked AdapterView holds. The null check skips
        // any position that yields no bean.
        DemandBean demandBean = (DemandBean) parent.getAdapter().getItem(position);
        if (demandBean !=null){
            // The detail screen is identified by folder name, folder id and folder type taken from
            // the clicked bean.
            DemandDetailActivity.start(context,demandBean.getFolderName(),demandBean.getFolderId(),demandBean.getFolderType());
        }
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first. Only toolbar_right is handled here, and any other id does
        // nothing.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_right:
                SearchActivity.start(context);
                break;
        }
    }

    /**
     * The method is final and package-private. Each call sends a fresh list request whose callback
     * holds this fragment.
     */
    final void loadDemands(){
        ChannelApi.requestDemandList(context, new DemandListCallback(this));
    }

}
