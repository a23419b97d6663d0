/*
 * Shows one page of a variety programme's episodes as a list and reports taps to the hosting
 * PlayerDetailActivity through TeleplayAnthologyFragment's listener interface. A tap first clears
 * the selection flag in every sibling page of the same FragmentManager and marks the tapped row.
 * It then reports an empty title and the row's index across all pages.
 */
package com.android.wasu.enjoytv.demand.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.widget.ui.MyListView;
import com.android.wasu.enjoytv.demand.adapter.VarietyEpisodeAdapter;
import com.android.wasu.enjoytv.demand.activity.PlayerDetailActivity;
import com.android.wasu.enjoytv.demand.bean.SubBean;
import com.classic.core.fragment.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：综艺剧集列表页面
 */
public class VarietyAnthologyFragment extends BaseFragment {
    /**
     * initData casts the list argument to ArrayList, so newInstance must be given an ArrayList or
     * that cast throws.
     */
    ArrayList<SubBean> episodes;
    private MyListView listView;
    private VarietyEpisodeAdapter adapter;

    /**
     * Zero-based page index, used to offset row indices.
     */
    int position;
    TeleplayAnthologyFragment.OnEpisodeSelectedListener listener;
    private String title = "";

    public static VarietyAnthologyFragment newInstance(int position, List<SubBean> list) {
        VarietyAnthologyFragment fragment = new VarietyAnthologyFragment();
        Bundle bdl = new Bundle();
        bdl.putSerializable("list", (Serializable) list);
        bdl.putInt("fragmentPosition", position);
        fragment.setArguments(bdl);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_variety_details;
    }

    @Override
    public void initData() {
        super.initData();
        // The host must be PlayerDetailActivity acting as the listener, or this cast throws.
        PlayerDetailActivity activity = (PlayerDetailActivity) getActivity();
        setListener(activity);
        episodes = (ArrayList<SubBean>) getArguments().getSerializable("list");
        position = getArguments().getInt("fragmentPosition");
        // The adapter is built here from the argument list, before initViews attaches it.
        adapter = new VarietyEpisodeAdapter(context, episodes);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        listView = (MyListView) view.findViewById(R.id.variety_anthology_listview);
        listView.setAdapter(adapter);
        listView.setFocusable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Flags are updated before the listener is called, so the listener sees the new
                // selection.
                selectEpisode(i);
                // Index across all pages of 5 (TvProgramFragment's paging; the last page may be
                // shorter). For example, page 1 and row 2 gives 7.
                listener.onEpisodeSelected("", i + position * 5);
            }
        });
    }

    /**
     * Every fragment in this FragmentManager is cast to VarietyAnthologyFragment, so the manager
     * must hold only these pages.
     */
    private void selectEpisode(int i) {
        List<Fragment> fragments = getFragmentManager().getFragments();
        for (int j = 0; j < fragments.size(); j++) {
            VarietyAnthologyFragment tv = (VarietyAnthologyFragment) fragments.get(j);
            for (SubBean si : tv.getEpisodes()) {
                si.setIsSelect(false);
            }
            tv.getAdapter().notifyDataSetChanged();
        }
        for (SubBean sb : episodes) {
            sb.setIsSelect(false);
        }
        episodes.get(i).setIsSelect(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Used by sibling pages and TvProgramFragment.jumpToEpisode to change selection flags.
     */
    public ArrayList<SubBean> getEpisodes() {
        return episodes;
    }

    public VarietyEpisodeAdapter getAdapter() {
        return adapter;
    }

    public void setListener(TeleplayAnthologyFragment.OnEpisodeSelectedListener listener) {
        this.listener = listener;
    }
}
