/*
 * Shows the detail page for a series-type program. It reads its launch arguments, requests a cover
 * image and waits for EventBus events that carry the program detail, the cover URL and the number
 * of the episode being played. When a DemandDetailBean that matches the voice mode arrives, it
 * fills the text fields and splits the episode list into AnthologyFragment pages. Those pages live
 * in the fragments and titles lists that the ViewPager adapter shares. Clicking an episode reports
 * a 1-based episode number to the callback and posts it as an UpdateAssetsCountEvent, which this
 * fragment also receives to mark that episode and switch to its page.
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

public class TVProgramFragment extends BaseDemandDetailFragment {

    private TextView tvName, tvDownload, tvDirector, tvActor, tvCollection, tvYear, tvScore;
    private TextView expandableTextView;


    private CollectionBean collectionBean;
    private DemandDetailBean demand;

    /**
     * Shared with vpAdapter by reference; initFragment appends to these lists in place and then
     * notifies the adapter.
     */
    private List<TabFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private ViewPager viewPager;

    private AnthologyTabPager vpAdapter;
    private TabLayout tabLayout;
    private List<SubBean> series;
    private LinearLayout layoutDetail;
    private View lineEeeff3, lineD1d1d1;

    private int fromType;
    private String folderId;
    private String contentId;
    private int contentType;
    private int programType;
    private String downloadTitle;


    /**
     * Holds the paging state (page count, page size, total) used both to build the episode tabs
     * and to find the tab for a played episode.
     */
    private AnthologyHelper helper;


    private boolean isCollected = false;
    private boolean needShowSeries = true;
    private PicPresenter picPresenter;
    /**
     * Cover URL delivered by loadPic; it stays null until that event arrives, and is passed to the
     * download dialog and stored on new collections.
     */
    private String picUrl;

    /**
     * Packs every launch value into the arguments Bundle; initData reads them back under the same
     * keys, so the keys must match in both places.
     */
    public static TVProgramFragment newInstance(int fromType, String folderId, String contentId, int contentType, int programType, String downloadTitle, boolean needShowSeries) {
        TVProgramFragment fragment = new TVProgramFragment();
        Bundle args = new Bundle();
        args.putInt("fromType", fromType);
        args.putString("folderId", folderId);
        args.putString("contentId", contentId);
        args.putInt("contentType", contentType);
        args.putInt("programType", programType);
        args.putString("downloadTitle", downloadTitle);
        args.putBoolean("needShowSeries", needShowSeries);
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
        // Without arguments the fields keep their defaults, so needShowSeries stays true.
        if (getArguments() != null) {
            fromType = getArguments().getInt("fromType");
            folderId = getArguments().getString("folderId");
            contentId = getArguments().getString("contentId");
            contentType = getArguments().getInt("contentType");
            programType = getArguments().getInt("programType");
            downloadTitle = getArguments().getString("downloadTitle");
            needShowSeries = getArguments().getBoolean("needShowSeries");
        }

        // Created here because initView calls picPresenter.getPic, so initData has to run first.
        helper = new AnthologyHelper();
        picPresenter = new PicPresenter(activity);

    }


    @Override
    public void register() {
        super.register();
        // Needed for the @Subscribe handlers below to receive detail, count and cover events;
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View baseView) {
        super.initView(baseView);

        layoutDetail = (LinearLayout) baseView.findViewById(R.id.demand_detail_layout);
        tvName = (TextView) baseView.findViewById(R.id.demand_videointro_name);
        tvDownload = (TextView) baseView.findViewById(R.id.demand_videointro_download);
        tvDirector = (TextView) baseView.findViewById(R.id.demand_videointro_director);
        tvActor = (TextView) baseView.findViewById(R.id.demand_videointro_actor);
        tvCollection = (TextView) baseView.findViewById(R.id.demand_videointro_collection_tv);
        expandableTextView = (TextView) baseView.findViewById(R.id.demand_video_expandtextview);

        tvCollection.setOnClickListener(this);
        tvDownload.setOnClickListener(this);

        // The adapter starts with the empty lists; pages appear only after initFragment fills
        // them.
        vpAdapter = new AnthologyTabPager(getChildFragmentManager(), fragments, titles);
        viewPager = ((ViewPager) baseView.findViewById(R.id.demand_video_viewpager));
        viewPager.setAdapter(vpAdapter);
        tabLayout = (TabLayout) baseView.findViewById(R.id.demand_video_tab);
        tabLayout.setupWithViewPager(viewPager);

        lineEeeff3 = baseView.findViewById(R.id.demand_line_eeeff3);
        lineD1d1d1 = baseView.findViewById(R.id.tvprogram_split_line);

        tvYear = (TextView) baseView.findViewById(R.id.demand_videointro_year);
        tvScore = (TextView) baseView.findViewById(R.id.demand_videointro_score);

        // Details stay hidden until updateDetailUIEvent delivers data.
        showInfo(false);

        // The image type depends on programType: 2 for 36 or 37, otherwise 6; the URL comes back
        // later through loadPic.
        int type = 6;
        if (programType == 37 || programType == 36) {
            type = 2;
        }
        picPresenter.getPic(folderId, contentId, type, programType);
    }


    private void showInfo(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        if (layoutDetail != null) layoutDetail.setVisibility(visibility);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.demand_videointro_collection_tv:
                collect();
                break;
            case R.id.demand_videointro_download:
                // picUrl and demand may still be null here if their events have not arrived yet.
                OffileDownloadDialog dialog = OffileDownloadDialog.newInstance(fromType, programType, contentType, folderId, contentId, picUrl, demand, needShowSeries, downloadTitle);
                dialog.show(getChildFragmentManager(), "dialog");
                break;
            default:
                break;
        }
    }


    /**
     * Runs on the main thread for each posted DemandDetailBean; the detail layout is shown even
     * when the bean is null or belongs to the other voice mode, and in that case nothing else
     * changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDetailUIEvent(DemandDetailBean bean) {
        showInfo(true);
        if (bean != null && bean.isVoice() == isVoice) {
            demand = bean;
            tvName.setText(bean.getTitle());
            tvDirector.setVisibility(View.VISIBLE);
            // programType 37 shows director, actors and getYearAreaDrama(true); other types hide
            // the director line and label the actors as guests.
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
            // Kept so updateAnthology can mark the played episode later.
            series = bean.getSeries();
            if (needShowSeries) {
                lineD1d1d1.setVisibility(View.VISIBLE);
                lineEeeff3.setVisibility(View.VISIBLE);
                initFragment(bean.getSeries(), programType);
            } else {
                lineD1d1d1.setVisibility(View.GONE);
                lineEeeff3.setVisibility(View.GONE);
            }
            // 推荐榜单
            if (programType == 37) {
                // Appended to layoutDetail each time a matching bean arrives for programType 37.
                RecommendView recommendView = new RecommendView(activity, contentId, contentType, programType);
                recommendView.initRecommendView();
                layoutDetail.addView(recommendView);
            }
        }
    }

    /**
     * Looks up a stored collection by content id; if one is found, marks the program collected and
     * copies the stored collId onto the given bean. isCollected is only ever set to true here,
     * never cleared.
     */
    @Override
    public boolean updateCollectUI(CollectionBean collectionBean) {
        this.collectionBean = collectionBean;
        if (collectionBean != null) {
            CollectionBean tmp = CollectionDao.getInstance().getCollectByContentId(collectionBean.getContentId());
            if (tmp != null) {
                isCollected = true;
                collectionBean.setCollId(tmp.getCollId());
            }
        }
        tvCollection.setSelected(isCollected);
        return isCollected;
    }

    @Override
    public boolean collect() {
        // Deletes when already collected; otherwise stores the cover URL on the bean and keeps the
        // bean returned by add. The flag then flips, is mirrored on the button and is reported to
        // the callback.
        if (collectionBean != null) {
            if (isCollected) {
                CollectionDao.getInstance().delete(collectionBean);
            } else {
                collectionBean.setAssetImg(picUrl);
                collectionBean = CollectionDao.getInstance().add(collectionBean);
            }
        }
        isCollected = !isCollected;
        tvCollection.setSelected(isCollected);

        if (callback != null) {
            callback.collected(isCollected);
        }
        return isCollected;
    }

    @Override
    public void hideCollectAndDownload() {
        // Only the download button is hidden; the collection button stays visible.
        tvDownload.setVisibility(View.GONE);
    }

    /**
     * Voice mode gets one untitled fragment holding all episodes, with the tab strip hidden.
     * Otherwise the series is split into pages of helper.pageNumber: with a page size of 20 and 45
     * episodes, the pages hold 20, 20 and 5 items and are titled "01-20", "21-40" and "41-45".
     */
    private void initFragment(final List<SubBean> series, final int assetType) {
        if (series == null) return;
        if (isVoice) {
            tabLayout.setVisibility(View.GONE);
            final AnthologyFragment fragment = AnthologyFragment.newInstance(0, assetType, series);
            fragment.setItemClickListener(new OnRvItemClickListener<SubBean>() {
                @Override
                public void onItemClick(View view, int position, SubBean data) {
                    if (callback != null) {
                        // Converts the in-page position to a 1-based episode number: tab index
                        // times page size, plus position, plus one.
                        int playCount = fragment.getTabPos() * helper.pageNumber + position + 1;
                        callback.play(data.getId(), data.getName(), playCount);
                        EventBus.getDefault().post(new UpdateAssetsCountEvent(playCount));
                    }

                }
            });
            fragments.add(fragment);
        } else {
            // paging sets helper.page, pageNumber and total for this list, which the loops below
            // read.
            int page = helper.paging(series.size(), assetType).page;
            for (int i = 0; i < page; i++) {
                int fromPosition = i * helper.pageNumber;
                List<SubBean> list = new ArrayList<>();
                for (int j = 0; j < helper.pageNumber; j++) {
                    int pos = j + fromPosition;
                    // Stops at total so the last page may hold fewer items than pageNumber.
                    if (pos < helper.total) {
                        list.add(series.get(pos));
                    }
                }
                // A page with a single episode gets one number, such as "41"; other pages get a
                // range.
                if (list.size() == 1) {
                    titles.add(String.format("%02d", fromPosition + 1));
                } else {
                    titles.add(String.format("%02d-%02d", fromPosition + 1, list.size() + fromPosition));
                }
                final AnthologyFragment fragment = AnthologyFragment.newInstance(i, assetType, list);
                fragment.setItemClickListener(new OnRvItemClickListener<SubBean>() {
                    @Override
                    public void onItemClick(View view, int position, SubBean data) {
                        if (callback != null) {
                            // Position 4 on tab 1 with a page size of 20 gives episode 25.
                            int playCount = fragment.getTabPos() * helper.pageNumber + position + 1;
                            callback.play(data.getId(), data.getName(), playCount);
                            EventBus.getDefault().post(new UpdateAssetsCountEvent(playCount));
                        }
                    }
                });
                fragments.add(fragment);
            }
        }
        // Without this the ViewPager keeps showing the old, empty page set.
        vpAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the item at index count-1 selected and every other item unselected, then moves the
     * ViewPager to the first page whose end covers that number. A count of 0, or one above the
     * list size, selects no item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAnthology(UpdateAssetsCountEvent countEvent) {
        if (series != null) {
            for (int i = 0; i < series.size(); i++) {

                if (countEvent.getmAssetsCount() - 1 == i) {
                    series.get(i).setIsSelect(true);
                } else {
                    series.get(i).setIsSelect(false);
                }
            }
            // helper.page is still 0 if paging has not run, as when initFragment took the voice
            // path; paging here fills it before the page search.
            if (helper.page == 0) {
                helper.paging(series.size(), programType);
            }
            for (int i = 0; i < helper.page; i++) {
                // With count 25 and a page size of 20, page 0 ends at 20 and page 1 at 40, so tab
                // 1 is selected.
                if (countEvent.getmAssetsCount() <= (i + 1) * helper.pageNumber) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadPic(GetCoverUrlEvent url){
        picUrl = url.getUrl();
    }

    @Override
    public void setDownloadStatue(boolean hasDownload) {

        super.setDownloadStatue(hasDownload);
        // tvDownload is null until initView runs.
        if (tvDownload != null) {
            tvDownload.setText(hasDownload ? R.string.has_cache : R.string.cache);
            // Disabled once downloaded, so clicks no longer open the download dialog.
            tvDownload.setEnabled(!hasDownload);
        }
    }
}
