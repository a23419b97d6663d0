/*
 * Shows one page of a series' episodes as a grid and reports taps to the hosting
 * PlayerDetailActivity. A tap sends the episode's name and its index across all pages. It then
 * clears the selection flag in every sibling page held by the same FragmentManager and marks only
 * the tapped episode, refreshing each adapter.
 */
package com.android.wasu.enjoytv.demand.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.widget.ui.MyGridView;
import com.android.wasu.enjoytv.demand.adapter.TeleplayEpisodeAdapter;
import com.android.wasu.enjoytv.demand.activity.PlayerDetailActivity;
import com.android.wasu.enjoytv.demand.bean.SubBean;
import com.classic.core.fragment.BaseFragment;

import java.io.Serializable;
import java.util.List;

/**
 * Description：电视剧剧集列表
 */
public class TeleplayAnthologyFragment extends BaseFragment {
    List<SubBean> episodes;
    private MyGridView gridView;
    private TeleplayEpisodeAdapter adapter;
    private String title = "";
    /**
     * Zero-based page index, used to turn a cell index into an index across all pages.
     */
    int position;

    OnEpisodeSelectedListener listener;

    public static TeleplayAnthologyFragment newInstance(int position, List<SubBean> list) {
        TeleplayAnthologyFragment fragment = new TeleplayAnthologyFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("fragmentPosition", position);
        bdl.putSerializable("list", (Serializable) list);
        fragment.setArguments(bdl);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_demand_tele_list;
    }

    @Override
    public void initData() {
        // The host must be PlayerDetailActivity, which acts as the episode listener; any other
        // host throws ClassCastException.
        PlayerDetailActivity activity = (PlayerDetailActivity) getActivity();
        setListener(activity);
        title = getArguments().getString("title");
        position = getArguments().getInt("fragmentPosition");
        episodes = (List<SubBean>) getArguments().getSerializable("list");
    }

    @Override
    public void initViews(View view) {
        gridView = (MyGridView) view.findViewById(R.id.demand_telelist_gridview);
        adapter = new TeleplayEpisodeAdapter(context, episodes);
        gridView.setAdapter(adapter);
        gridView.setFocusable(false);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Converts the tapped cell into an index across all pages of 20 (TvProgramFragment's
                // paging; the last page may be shorter). For example, page 2 and cell 3 gives 43.
                listener.onEpisodeSelected(episodes.get(i).getContentName(), i + position * 20);
                selectEpisode(i);
            }

        });
    }

    /**
     * Every fragment in this FragmentManager is cast to TeleplayAnthologyFragment, so the manager
     * must hold only these pages. Each page's flags are cleared before the tapped episode is
     * marked.
     */
    private void selectEpisode(int i) {
        List<Fragment> fragments = getFragmentManager().getFragments();
        for (int j = 0; j < fragments.size(); j++) {
            TeleplayAnthologyFragment tv = (TeleplayAnthologyFragment) fragments.get(j);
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
     * Used by sibling pages and TvProgramFragment.jumpToEpisode to reset and set selection flags.
     */
    public List<SubBean> getEpisodes() {
        return episodes;
    }

    public TeleplayEpisodeAdapter getAdapter() {
        return adapter;
    }

    public void setListener(OnEpisodeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnEpisodeSelectedListener {
        /**
         * position is the zero-based index across all pages.
         */
        void onEpisodeSelected(String title, int position);
    }
}
