/*
 * Fills the detail panel of an on-demand program: a RecyclerView with an information row (type 1)
 * and a series-list row (type 2), both built from a DemandDetailBean that arrives as an EventBus
 * event. The adapter's listener sends collect, download and episode taps back here. An episode tap
 * turns the list position into a count from the end, which is used both for callback.play and for
 * marking the selected episode. Collection state lives in isCollected and collectionBean;
 * updateCollectUI reads it from CollectionDao and collect toggles it there.
 */
package com.android.wasu.enjoytv.fragment.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.home.PlayerDetailNewActivity;
import com.android.wasu.enjoytv.adapter.HotDramaDetailAdapter;
import com.android.wasu.enjoytv.data.home.bean.DemandDetailBean;
import com.android.wasu.enjoytv.data.home.bean.DetailRCAdapterBean;
import com.android.wasu.enjoytv.data.home.bean.SubBean;
import com.android.wasu.enjoytv.data.user.bean.CollectionBean;
import com.android.wasu.enjoytv.db.dao.CollectionDao;
import com.android.wasu.enjoytv.events.UpdateAssetsCountEvent;
import com.android.wasu.enjoytv.widget.OffileDownloadDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotDramaFragment extends BaseDemandDetailFragment {

    private int fromType, contentType, programType;
    private String folderId, contentId, downloadTitle;
    private boolean needShowSeries = true;

    private RecyclerView mRVDetail;
    private List<DetailRCAdapterBean> mList;
    private HotDramaDetailAdapter mAdapter;
    private DemandDetailBean detailBean;
    private String picUrl;

    private boolean isCollected;
    private CollectionBean collectionBean;

    /**
     * The argument keys here must match the ones read back in initData.
     */
    public static HotDramaFragment newInstance(int fromType, String folderId, String contentId, int contentType, int programType, String downloadTitle, boolean needShowSeries) {
        HotDramaFragment fragment = new HotDramaFragment();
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
        return R.layout.fragment_hotdrama_detail;
    }

    @Override
    public void initData() {
        super.initData();
        // Without arguments the fields keep their defaults: needShowSeries stays true, the numbers
        // are 0 and the strings are null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromType = bundle.getInt("fromType");
            folderId = bundle.getString("folderId");
            contentId = bundle.getString("contentId");
            contentType = bundle.getInt("contentType");
            programType = bundle.getInt("programType");
            downloadTitle = bundle.getString("downloadTitle");
            needShowSeries = bundle.getBoolean("needShowSeries");
        }
        mList = new ArrayList<>();
        // initView attaches this adapter, so it relies on initData having created it first.
        mAdapter = new HotDramaDetailAdapter(getContext(), mList);
        mAdapter.setDetailListener(new HotDramaDetailAdapter.DetailListener() {
            @Override
            public boolean clickCollect() {
                return collect();
            }

            @Override
            public void clickDownload() {
                if (getActivity() instanceof PlayerDetailNewActivity) {
                    // The image URL is refreshed only when the host is PlayerDetailNewActivity;
                    // otherwise the previous value, possibly null, is passed to the dialog.
                    picUrl = ((PlayerDetailNewActivity) getActivity()).getFolderImageUrl();
                }

                OffileDownloadDialog dialog = OffileDownloadDialog.newInstance(fromType, programType, contentType, folderId, contentId, picUrl, detailBean, needShowSeries, downloadTitle);
                dialog.show(getChildFragmentManager(), "dialog");
            }

            @Override
            public void series(SubBean subBean, int position) {
                if (callback != null) {
                    // Counts episodes from the end: with 10 series, position 0 gives 10 and
                    // position 9 gives 1. updateAnthology reverses this mapping.
                    int assertCount = detailBean.getSeries().size() - position;
                    callback.play(subBean.getId(), "", assertCount);
                    // 更新剧集选择状态
                    updateAnthology(new UpdateAssetsCountEvent(assertCount));
                }
            }
        });
    }

    @Override
    public void register() {
        super.register();
        // Registration made here is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        mRVDetail = (RecyclerView) parentView.findViewById(R.id.rv_detail);
        mRVDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        mRVDetail.setAdapter(mAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDetailUIEvent(DemandDetailBean bean) {
        detailBean = bean;
        // 1: 详情信息, 2: 剧集列表
        DetailRCAdapterBean hotPlayInfo = new DetailRCAdapterBean(1, bean);
        // Replaces both rows, so a repeated event does not stack rows.
        mList.clear();
        mList.add(hotPlayInfo);
        DetailRCAdapterBean hotPlaySeries = new DetailRCAdapterBean(2, bean.getSeries());
        mList.add(hotPlaySeries);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean updateCollectUI(CollectionBean collectionBean) {
        this.collectionBean = collectionBean;
        // isCollected is only ever set to true here, so an earlier true value stays when no stored
        // record is found.
        if (collectionBean != null) {
            CollectionBean tmp = CollectionDao.getInstance().getCollectByContentId(collectionBean.getContentId());
            if (tmp != null) {
                isCollected = true;
                // Copies the stored record's id onto the bean, so that a later delete in collect
                // targets that record.
                collectionBean.setCollId(tmp.getCollId());
            }
        }

        if (detailBean != null) {
            detailBean.setCollected(isCollected);
        }

        if (mAdapter != null) {
            // Row 0 is the information row that shows the collect state.
            mAdapter.notifyItemChanged(0);
        }

        return isCollected;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mAdapter != null) {
            // Redraws the information row after a configuration change such as rotation.
            mAdapter.notifyItemChanged(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAnthology(UpdateAssetsCountEvent countEvent) {
        int selectPosition = 0;
        if (detailBean != null) {
            try {
                for (int i = 0; i < detailBean.getSeries().size(); i++) {
                    // Series i is selected when the count equals size - i. For example, with size
                    // 10 and count 3, i is 7. If nothing matches, every item is unselected and
                    // selectPosition stays 0.
                    if (countEvent.getmAssetsCount() == detailBean.getSeries().size() - i) {
                        detailBean.getSeries().get(i).setIsSelect(true);
                        selectPosition = i;
                    } else {
                        detailBean.getSeries().get(i).setIsSelect(false);
                    }
                }
            } catch (Exception e) {
                // Any exception in the loop is only printed, and the adapter still receives the
                // position found so far.
                e.printStackTrace();
            }

            mAdapter.setSelectedSeriesPos(selectPosition);
        }
    }

    @Override
    public boolean collect() {
        // Without a collectionBean the DAO is untouched, but the flag still flips.
        if (collectionBean != null) {
            if (isCollected) {
                CollectionDao.getInstance().delete(collectionBean);
            } else {
                // Keeps the bean returned by add in place of the one passed in.
                collectionBean = CollectionDao.getInstance().add(collectionBean);
            }
        }

        isCollected = !isCollected;

        // Assumes updateDetailUIEvent has already supplied detailBean.
        detailBean.setCollected(isCollected);

        if (callback != null) {
            callback.collected(isCollected);
        }

        return isCollected;
    }
}
