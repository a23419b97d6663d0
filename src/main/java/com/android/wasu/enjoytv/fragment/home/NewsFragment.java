/*
 * Shows the detail page for a program with episodes, following the same argument, picture,
 * detail-event and collection flow as the single-program page, plus paged episode tabs. When
 * needShowSeries is set, each accepted DemandDetailBean is split into pages by AnthologyHelper,
 * with one AnthologyFragment per page in a ViewPager whose tabs come from the titles list.
 * Clicking an episode converts its position on the page into an absolute 1-based episode number,
 * calls callback.play and posts UpdateAssetsCountEvent. This fragment receives that event too in
 * updateAnthology, marks the chosen episode and switches to its page. A collect toggle happens
 * only when a CollectionBean is present.
 */
package com.android.wasu.enjoytv.fragment.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.adapter.AnthologyTabPager;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.widget.adapter.OnRvItemClickListener;
import com.android.wasu.enjoytv.comm.widget.ui.recommend.RecommendView;
import com.android.wasu.enjoytv.data.home.bean.DemandDetailBean;
import com.android.wasu.enjoytv.data.home.bean.SubBean;
import com.android.wasu.enjoytv.data.user.bean.CollectionBean;
import com.android.wasu.enjoytv.db.dao.CollectionDao;
import com.android.wasu.enjoytv.events.GetCoverUrlEvent;
import com.android.wasu.enjoytv.events.UpdateAssetsCountEvent;
import com.android.wasu.enjoytv.fragment.base.TabFragment;
import com.android.wasu.enjoytv.presenter.PicPresenter;
import com.android.wasu.enjoytv.utils.AnthologyHelper;
import com.android.wasu.enjoytv.widget.OffileDownloadDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseDemandDetailFragment {

    /**
     * initFragment refills these lists and then notifies vpAdapter. Each call replaces the pages
     * of the previous one.
     */
    private List<TabFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private int fromType;
    private String folderId;
    private String contentId;
    private int contentType;
    private int programType;
    private String downloadTitle;

    private LinearLayout layoutDetail;
    private TextView tvName;
    private TextView tvDownload;
    private TextView tvCollection;
    private TextView tvDirector;
    private TextView tvActor;

    private TextView expandableTextView;
    private ViewPager viewPager;
    private AnthologyTabPager vpAdapter;
    private TabLayout tabLayout;

    private TextView tvYear;
    private TextView tvScore;

    private View lineEeeff3;
    private View lineD1d1d1;

    private boolean isCollected = false;
    private CollectionBean collectionBean;
    private DemandDetailBean demand;

    /**
     * Overwritten from the arguments in initData. It stays true only when there are no arguments.
     */
    private boolean needShowSeries = true;
    private AnthologyHelper helper;
    private String picUrl;
    private PicPresenter picPresenter;
    /**
     * Holds the bean's own list. The page lists in initFragment hold the same SubBean objects, so
     * the selection flags set in updateAnthology apply to the items each page shows.
     */
    private List<SubBean> series;
    /**
     * Built once. The null check in updateDetailUIEvent keeps repeated detail events from adding a
     * second recommendation view.
     */
    private RecommendView recommendView;

    public static NewsFragment newInstance(int fromType, String folderId, String contentId,
                                           int contentType, int programType, String title,boolean needshowSeries) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("fromType", fromType);
        args.putString("folderId", folderId);
        args.putString("contentId", contentId);
        args.putInt("contentType", contentType);
        args.putInt("programType", programType);
        args.putString("downloadTitle",title);
        args.putBoolean("needShowSeries",needshowSeries);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_teleplay_details;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle args = getArguments();
        if (null != args) {
            fromType = args.getInt("fromType");
            folderId = args.getString("folderId");
            contentId = args.getString("contentId");
            contentType = args.getInt("contentType");
            programType = args.getInt("programType");
            downloadTitle = args.getString("downloadTitle");
            needShowSeries = args.getBoolean("needShowSeries");
        }
        helper = new AnthologyHelper();
        picPresenter = new PicPresenter(activity);
    }

    @Override
    public void register() {
        super.register();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View mView) {
        super.initView(mView);

        layoutDetail = (LinearLayout) mView.findViewById(R.id.demand_detail_layout);
        tvName = (TextView) mView.findViewById(R.id.demand_videointro_name);
        tvDownload = (TextView) mView.findViewById(R.id.demand_videointro_download);
        tvDirector = (TextView) mView.findViewById(R.id.demand_videointro_director);
        tvActor = (TextView) mView.findViewById(R.id.demand_videointro_actor);
        tvCollection = (TextView) mView.findViewById(R.id.demand_videointro_collection_tv);

        // 收起 更多
        expandableTextView = (TextView) mView.findViewById(R.id.demand_video_expandtextview);

        tvCollection.setOnClickListener(this);
        tvDownload.setOnClickListener(this);

        // The adapter is created over the fragments and titles lists, which initFragment refills
        // before it calls notifyDataSetChanged.
        vpAdapter = new AnthologyTabPager(getChildFragmentManager(), fragments, titles);
        viewPager = (ViewPager) mView.findViewById(R.id.demand_video_viewpager);
        viewPager.setAdapter(vpAdapter);
        tabLayout = (TabLayout) mView.findViewById(R.id.demand_video_tab);
        // The tab labels are taken from the pager, which reads them from the titles list.
        tabLayout.setupWithViewPager(viewPager);

        lineEeeff3 = mView.findViewById(R.id.demand_line_eeeff3);
        lineD1d1d1 = mView.findViewById(R.id.tvprogram_split_line);

        tvYear = (TextView) mView.findViewById(R.id.demand_videointro_year);
        tvScore = (TextView) mView.findViewById(R.id.demand_videointro_score);

        // Keeps the detail block hidden until a DemandDetailBean arrives.
        showInfo(false);

        // assetsType defaults to 6 and becomes 2 for programType 36 or 37. For example,
        // programType 37 requests the picture with assetsType 2.
        int assetsType = 6;
        if (programType == 37 || programType == 36) {// 确定assets type的类型
            assetsType = 2;
        }
        picPresenter.getPic(folderId, contentId, assetsType,programType);
    }

    private void showInfo(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        if (layoutDetail != null) {
            layoutDetail.setVisibility(visibility);
        }
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.demand_videointro_collection_tv:
                collect();
                break;

            case R.id.demand_videointro_download:// 下载点击
                // Passes the detail bean, which is null until a matching event has arrived,
                // together with the needShowSeries flag.
                OffileDownloadDialog dialog = OffileDownloadDialog.newInstance(fromType, programType, contentType, folderId, contentId, picUrl, demand, needShowSeries, downloadTitle);
                dialog.show(getChildFragmentManager(), "dialog");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDetailUIEvent(DemandDetailBean bean) {
        // Runs before the null and isVoice check, so the block is revealed even when the bean is
        // rejected.
        showInfo(true);
        if (null != bean && isVoice == bean.isVoice()) {
            demand = bean;
            tvName.setText(bean.getTitle());

            tvDirector.setVisibility(View.VISIBLE);
            // For programType 37 the director is shown and getYearAreaDrama gets true. For other
            // types the director is hidden and the actors get a different prefix.
            if (programType == 37) {
                tvDirector.setText(WasuUtil.formatValue("导演:  ", bean.getDirector(), "暂无信息"));
                tvActor.setText(WasuUtil.formatValue("主演:  ", bean.getActors(), "暂无信息"));
                tvYear.setText(WasuUtil.formatValue("", bean.getYearAreaDrama(true), "暂无信息"));
            } else {
                tvDirector.setVisibility(View.GONE);
                tvActor.setText(WasuUtil.formatValue("嘉宾:  ", bean.getActors(), "暂无信息"));
                tvYear.setText(WasuUtil.formatValue("", bean.getYearAreaDrama(false), "暂无信息"));
            }

            expandableTextView.setText(WasuUtil.formatValue("简介:  ", bean.getBriefIntro(), "暂无信息"));

            WasuUtil.setDouBanPointWithDou(tvScore, bean.getPoint());


            // 节目集
            series = bean.getSeries();

            // Every accepted event with needShowSeries set rebuilds the full set of tabs.
            if(needShowSeries){
                lineD1d1d1.setVisibility(View.VISIBLE);
                lineEeeff3.setVisibility(View.VISIBLE);
                // A null series is ignored inside initFragment, which leaves the existing tabs in
                // place.
                initFragment(bean.getSeries(), programType);
            }else {
                lineD1d1d1.setVisibility(View.GONE);
                lineEeeff3.setVisibility(View.GONE);
            }
            // 猜你喜欢
            if (programType == 37 && recommendView == null) {
                recommendView = new RecommendView(activity, contentId, contentType, programType);
                recommendView.initRecommendView();
                layoutDetail.addView(recommendView);
            }

        }
    }

    @Override
    public boolean updateCollectUI(CollectionBean bean) {
        collectionBean = bean;
        if (null != collectionBean) {
            CollectionBean temp = CollectionDao.getInstance().getCollectByContentId(collectionBean.getContentId());
            if (temp != null) {
                isCollected = true;
                collectionBean.setCollId(temp.getCollId());
            }
        }
        tvCollection.setSelected(isCollected);
        return isCollected;
    }

    @Override
    public boolean collect() {
        if (collectionBean != null) {
            // Deletes the matching record when collected. Otherwise it stores the cover URL and
            // keeps the bean returned by add for a later delete.
            if (isCollected) {
                CollectionDao.getInstance().delete(collectionBean);
            } else {
                collectionBean.setAssetImg(picUrl);
                collectionBean = CollectionDao.getInstance().add(collectionBean);
            }
            // State, button and callback change only when a CollectionBean exists. Without one,
            // the current state is returned unchanged.
            isCollected = !isCollected;
            tvCollection.setSelected(isCollected);
            if (null != callback) {
                callback.collected(isCollected);
            }
        }
        return isCollected;
    }

    @Override
    public void hideCollectAndDownload() {
        tvDownload.setVisibility(View.GONE);
    }

    /**
     * Calls helper.paging to fill page, pageNumber and total, then slices series into pages.
     * Example: with pageNumber 20 and 45 items in 3 pages, page 2 starts at 40, takes items 40 to
     * 44 and is titled "41-45".
     */
    private void initFragment(List<SubBean> series, int programType) {

        if (series != null) {
            fragments.clear();
            titles.clear();
            int pageCount = helper.paging(series.size(), programType).page;

            for (int i = 0; i < pageCount; i++) {

                int fromPosition = i * helper.pageNumber;

                List<SubBean> list = new ArrayList<>();

                for (int j = 0; j < helper.pageNumber; j++) {
                    // Stops at helper.total so the last page can be shorter than pageNumber
                    // without reading past the end.
                    if (j + fromPosition < helper.total) {
                        list.add(series.get(j + fromPosition));
                    }
                }

                // A page holding one item gets a single two-digit label. For example, a lone fifth
                // item is titled "05".
                if (list.size() == 1) {// 只有一个数据时
                    titles.add(String.format("%02d", (fromPosition + 1)));
                } else {
                    titles.add(String.format("%02d-%02d", (fromPosition + 1), (fromPosition + list.size())));
                }
                // The loop index becomes the tab position, which the click handler reads back with
                // getTabPos.
                final AnthologyFragment fragment = AnthologyFragment.newInstance(i, programType, list);
                fragment.setItemClickListener(new OnRvItemClickListener<SubBean>() {
                    @Override
                    public void onItemClick(View view, int position, SubBean data) {
                        if (null != callback) {
                            // Converts the position within the page into an absolute index.
                            // Example: tab 1, pageNumber 20 and position 3 give 23, and
                            // assetsCount is then 24.
                            position = fragment.getTabPos() * helper.pageNumber + position;// 重新计算position位置
                            int assetsCount = position + 1;
                            // 播放请求
                            callback.play(data.getId(), data.getName(), assetsCount);
                            // This fragment also receives the event in updateAnthology, which
                            // highlights the episode and moves to its page.
                            EventBus.getDefault().post(new UpdateAssetsCountEvent(assetsCount));
                        }
                    }
                });

                fragments.add(fragment);
            }

            vpAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据播放进度，更新选集列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAnthology(UpdateAssetsCountEvent countEvent) {
        // getmAssetsCount is 1-based, so item count minus 1 is selected and every other item is
        // cleared. A count outside the list clears all of them.
        if (series != null) {

            for (int i = 0; i < series.size(); i++) {
                if (countEvent.getmAssetsCount() - 1 == i) {
                    series.get(i).setIsSelect(true);
                } else {
                    series.get(i).setIsSelect(false);
                }
            }

            // When paging has not yet filled helper.page, for example because no tabs were built,
            // it runs here so the loop below has a page count.
            if (helper.page == 0) {
                helper.paging(series.size(), programType);
            }
            for (int i = 0; i < helper.page; i++) {
                // Picks the first page whose upper bound reaches the count. Example: count 24 with
                // pageNumber 20 gives page 1, since 24 ≤ 40. If no page matches, the pager stays
                // where it is.
                if (countEvent.getmAssetsCount() <= (i + 1) * helper.pageNumber) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadPic(GetCoverUrlEvent url) {
        // Overwrites the cover URL that collect and the download dialog use.
        picUrl = url.getUrl();
    }

    @Override
    public void setDownloadStatue(boolean hasDownload) {
        super.setDownloadStatue(hasDownload);

        // tvDownload can be null before initView. Once the item is cached, the button shows the
        // cached text and is disabled.
        if(tvDownload!=null) {
            tvDownload.setText(hasDownload ? R.string.has_cache : R.string.cache);
            tvDownload.setEnabled(!hasDownload);
        }
    }

}
