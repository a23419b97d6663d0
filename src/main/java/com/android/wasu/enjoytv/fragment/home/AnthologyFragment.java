/*
 * Lists the episodes of one asset inside a tab: a five-column grid when the asset type is 37, and
 * a vertical list with dividers otherwise. newInstance packs the list and the asset type into the
 * arguments, initData unpacks them, and initView builds the adapter from them. The fragment
 * subscribes to UpdateAssetsCountEvent on the main thread and redraws the list when one arrives,
 * without reading the count it carries.
 */
package com.android.wasu.enjoytv.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.adapter.AnthologyAdapter;
import com.android.wasu.enjoytv.comm.widget.adapter.OnRvItemClickListener;
import com.android.wasu.enjoytv.comm.widget.recyclerview.decoration.DividerItemDecoration;
import com.android.wasu.enjoytv.data.home.bean.SubBean;
import com.android.wasu.enjoytv.events.UpdateAssetsCountEvent;
import com.android.wasu.enjoytv.fragment.base.TabFragment;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 剧集
 */

public class AnthologyFragment extends TabFragment {

    private static final int SPAN_COUNT = 5;
    private List<SubBean> list;
    private OnRvItemClickListener<SubBean> itemClickListener;
    private RecyclerView recyclerView;
    private AnthologyAdapter adapter;
    private int mAssetType;

    /**
     * @param position 父容器在ViewPager索引
     */
    public static AnthologyFragment newInstance(int position, int assetType, List<SubBean> list) {
        AnthologyFragment pagerFragment = new AnthologyFragment();
        pagerFragment.setTabPos(position);
        Bundle args = new Bundle();
        // The cast requires a Serializable list such as an ArrayList; any other list type throws a
        // ClassCastException here.
        args.putSerializable("list", (Serializable) list);
        args.putInt("assetType", assetType);
        pagerFragment.setArguments(args);
        return pagerFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_demand_tele_list;
    }


    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();

        // Without arguments, list stays null and mAssetType stays 0, which selects the linear
        // layout.
        if (bundle != null) {
            mAssetType = bundle.getInt("assetType");
            list = (List<SubBean>) bundle.getSerializable("list");
        }
    }

    @Override
    public void register() {
        super.register();
        // EventBus requires at least one @Subscribe method on a registered object; updateAnthology
        // provides it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in register, so the fragment receives no
        // events after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);

        recyclerView = (RecyclerView) parentView.findViewById(R.id.anthology_recyclerView);

        // Type 37 is also the type that BaseDemandDetailFragment sends to HotDramaFragment or
        // TVProgramFragment.
        if (mAssetType == 37) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, SPAN_COUNT));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.addItemDecoration(
                    new DividerItemDecoration(activity, 1));
        }

        adapter = new AnthologyAdapter(activity, list, mAssetType);
        // Turns off nested scrolling, so this RecyclerView does not take part in a parent's nested
        // scroll.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // The listener must be set through setItemClickListener before initView runs; a later call
        // only updates the field and never reaches the adapter.
        adapter.setItemClickListener(itemClickListener);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAnthology(UpdateAssetsCountEvent event) {
        // adapter stays null until initView has run, so events that arrive earlier are ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(OnRvItemClickListener<SubBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
