/*
 * Shows a programme's title, director, actors and intro, a collect toggle, and its episodes split
 * into pages in a tabbed ViewPager. bindData must run after initViews. It pages the series, 20 per
 * page for asset type 37 and otherwise 5, builds the pager adapter from episodeGroups, checks
 * CollectionManager and fills the views. The selected episode index is one-based; paginateSeries
 * marks it and finds its page, and selectEpisode and jumpToEpisode move both later.
 */
package com.android.wasu.enjoytv.demand.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.CacheUtils;
import com.android.wasu.enjoytv.comm.widget.tab.SlidingTabLayout;
import com.android.wasu.enjoytv.comm.widget.ui.AutoHeightViewPager;
import com.android.wasu.enjoytv.db.manager.CollectionManager;
import com.android.wasu.enjoytv.demand.adapter.AnthologyPagerAdapter;
import com.android.wasu.enjoytv.demand.bean.DemandDetailBean;
import com.android.wasu.enjoytv.demand.bean.SubBean;
import com.android.wasu.enjoytv.user.bean.CollectionBean;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点播播放界面的剧集View展示
 */
public class TvProgramFragment extends BaseFragment {
    private TextView titleView;
    private TextView downloadView;
    private TextView collectionView;
    private TextView directorView;
    private TextView actorView;
    private TextView introView;

    private SlidingTabLayout tabLayout;
    private AutoHeightViewPager viewPager;
    private AnthologyPagerAdapter pagerAdapter;

    /**
     * Overwritten with the series size in bindData.
     */
    private int seriesCount = 200;
    private int perPage;//每页的数量
    private int pageCount;
    private int currentPage = 0;
    /**
     * One-based: paginateSeries marks series item selectedIndex - 1, so 0 marks nothing and sets
     * currentPage to -1.
     */
    private int selectedIndex;

    private DemandDetailBean detail;
    /**
     * Maps each page index to that page's episodes. The same map instance is given to the pager
     * adapter, so paginateSeries refilling it changes what the adapter reads.
     */
    private Map<Integer, List<SubBean>> episodeGroups = new HashMap<>();

    private CollectionBean collection;
    /**
     * Counts removals; only the first one applies the stored collId through prepareCollection.
     */
    private int toggleCount = 0;
    private boolean collected = false;
    /**
     * Row id found in the collection store at bind time, or 0 if none was found.
     */
    private int collId = 0;

    public static TvProgramFragment newInstance() {
        return new TvProgramFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teleplay_details;
    }

    /**
     * model must be non-null, because its asset type is read before the null check below. Paging
     * runs before the adapter is created so the adapter receives filled groups.
     */
    public void bindData(int index, DemandDetailBean detailBean, CollectionBean model) {
        detail = detailBean;
        selectedIndex = index;
        collection = model;
        seriesCount = detailBean.getSeries().size();
        //assetType为37时每页20个，否则每页5个
        if (model.getAssetType() == 37) {
            paginateSeries(20);
        } else {
            paginateSeries(5);
        }
        pagerAdapter = new AnthologyPagerAdapter(getChildFragmentManager(), episodeGroups, model.getAssetType());
        if (collection != null) {
            // A stored row for this content id means the programme is already collected; its id is
            // kept for removal.
            CollectionBean newModel = CollectionManager.getInstance().queryByContentId(collection.getContentId());
            if (newModel != null) {
                collected = true;
                collId = newModel.getCollId();
            }
        }
        initViewPager();
        setCollectedState(collected);
        fillDetailText();
    }

    /**
     * Re-pages with the current page size to move the selection flag and the page, then updates
     * the pager. Requires bindData to have run.
     */
    public void selectEpisode(int index) {
        selectedIndex = index;
        paginateSeries(perPage);
        viewPager.setCurrentItem(currentPage);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        titleView = (TextView) view.findViewById(R.id.demand_videointro_name);
        downloadView = (TextView) view.findViewById(R.id.demand_videointro_download);
        directorView = (TextView) view.findViewById(R.id.demand_videointro_director);
        actorView = (TextView) view.findViewById(R.id.demand_videointro_actor);
        collectionView = (TextView) view.findViewById(R.id.demand_videointro_collection_tv);
        introView = (TextView) view.findViewById(R.id.demand_video_expandtextview);

        collectionView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
    }

    /**
     * Reads rootView, so the view must exist. The pager's adapter and page are set before the tabs
     * are attached, so the tabs match them.
     */
    private void initViewPager() {
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.demand_video_slidingtablayout);
        viewPager = (AutoHeightViewPager) rootView.findViewById(R.id.demand_video_viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getContext().getResources().getColor(R.color.demand_tab_normal);
            }

            @Override
            public int getDividerColor(int position) {
                return Color.TRANSPARENT;
            }
        });
        tabLayout.setCustomTabView(R.layout.demand_video_tab_item, R.id.demand_video_tab_tv);
        tabLayout.setViewPager(viewPager);
    }

    private void fillDetailText() {
        if (detail != null) {
            titleView.setText(detail.getTitle());
            directorView.setText(CacheUtils.joinOrDefault("导演:  ", detail.getDirector(), "暂无信息"));
            actorView.setText(CacheUtils.joinOrDefault("主演:  ", detail.getActors(), "暂无信息"));
            introView.setText("简介:  " + detail.getBriefIntro());
        }
    }

    /**
     * 按每页episodeNum个将剧集分页，标记选中的剧集，并计算其所在页
     *
     * @param episodeNum 每页的数量
     */
    private void paginateSeries(int episodeNum) {
        perPage = episodeNum;
        episodeGroups.clear();
        // Ceiling division: 23 episodes at 5 per page give 5 pages, the last holding 3.
        pageCount = (seriesCount % episodeNum) == 0 ? (seriesCount / episodeNum) : (seriesCount / episodeNum + 1);
        List<SubBean> episodeList = detail.getSeries();
        for (int i = 0; i < episodeList.size(); i++) {
            if (selectedIndex - 1 == i) {
                episodeList.get(i).setIsSelect(true);
            } else {
                episodeList.get(i).setIsSelect(false);
            }
        }
        for (int i = 0; i < pageCount; i++) {
            List<SubBean> list = new ArrayList<>();
            for (int j = 0; j < episodeNum; j++) {
                // The bound check keeps the last page short instead of reading past the list.
                if (i * episodeNum + j < episodeList.size()) list.add(episodeList.get(i * episodeNum + j));
            }
            episodeGroups.put(i, list);
        }
        //初始化选中episode的位置
        if (selectedIndex % episodeNum == 0) {
            // For positive indices this equals (selectedIndex - 1) / episodeNum. With 20 per page,
            // episode 20 is on page 0 and episode 21 on page 1.
            currentPage = selectedIndex / episodeNum - 1;
        } else {
            currentPage = selectedIndex / episodeNum;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The flag and the view flip together. Adding keeps the returned bean in collection, so
        // later removals pass that bean unchanged.
        if (v == collectionView) {
            if (collected) {
                if (toggleCount == 0) {
                    CollectionManager.getInstance().removeCollection(prepareCollection());//首次取消收藏时使用已保存的collId
                } else {
                    CollectionManager.getInstance().removeCollection(collection);
                }
                toggleCount++;
            } else {
                collection = CollectionManager.getInstance().addCollection(prepareCollection());
            }
            setCollectedState(!collected);
            collected = !collected;
        } else if (v == downloadView) {
        }
    }

    /**
     * Copies the stored collId onto collection when one was found, and returns that same object.
     */
    private CollectionBean prepareCollection() {
        if (collId != 0) collection.setCollId(collId);
        return collection;
    }

    private void setCollectedState(boolean state) {
        collectionView.setSelected(state);
    }

    /**
     * index is one-based like selectedIndex. With 5 per page, index 10 gives page 1, slot 4, and
     * index 7 gives page 1, slot 1.
     */
    public void jumpToEpisode(int index) {
        if (index % perPage == 0) {
            currentPage = index / perPage - 1;
        } else {
            currentPage = index / perPage;
        }
        viewPager.setCurrentItem(currentPage);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Without child fragments only the pager moves. Otherwise the type of the current page's
        // fragment picks the branch. Every child is cast to that type and cleared before the one
        // slot is marked.
        if (!CollectionUtils.isEmpty(fragments)) {
            if (pagerAdapter.getFragments().get(currentPage) instanceof TeleplayAnthologyFragment) {
                for (int i = 0; i < fragments.size(); i++) {
                    TeleplayAnthologyFragment tv = (TeleplayAnthologyFragment) fragments.get(i);
                    for (SubBean si : tv.getEpisodes()) {
                        si.setIsSelect(false);
                    }
                    tv.getAdapter().notifyDataSetChanged();
                }
                TeleplayAnthologyFragment tv = (TeleplayAnthologyFragment) pagerAdapter.getFragments().get(currentPage);
                tv.getEpisodes().get(index % perPage == 0 ? perPage - 1 : index % perPage - 1).setIsSelect(true);
                tv.getAdapter().notifyDataSetChanged();
            } else {
                for (int i = 0; i < fragments.size(); i++) {
                    VarietyAnthologyFragment vf = (VarietyAnthologyFragment) fragments.get(i);
                    for (SubBean si : vf.getEpisodes()) {
                        si.setIsSelect(false);
                    }
                    vf.getAdapter().notifyDataSetChanged();
                }
                VarietyAnthologyFragment vf = (VarietyAnthologyFragment) pagerAdapter.getFragments().get(currentPage);
                vf.getEpisodes().get(index % perPage == 0 ? perPage - 1 : index % perPage - 1).setIsSelect(true);
                vf.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
