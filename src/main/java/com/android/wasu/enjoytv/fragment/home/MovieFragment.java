/*
 * Shows the detail page for a single program. newInstance packs the launch values into arguments,
 * initData reads them back and creates the PicPresenter, and initView binds the views, hides the
 * detail block and requests a cover image. Results arrive through EventBus on the main thread. A
 * GetCoverUrlEvent stores the cover URL, and a DemandDetailBean fills the text fields, reveals the
 * block and keeps the bean for the download dialog. Collection state lives in isCollected and
 * collectionBean: updateCollectUI sets it from a CollectionDao lookup, and collect toggles it.
 */
package com.android.wasu.enjoytv.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.widget.ui.recommend.RecommendView;
import com.android.wasu.enjoytv.data.home.bean.DemandDetailBean;
import com.android.wasu.enjoytv.data.home.bean.SubBean;
import com.android.wasu.enjoytv.data.user.bean.CollectionBean;
import com.android.wasu.enjoytv.db.dao.CollectionDao;
import com.android.wasu.enjoytv.events.GetCoverUrlEvent;
import com.android.wasu.enjoytv.presenter.PicPresenter;
import com.android.wasu.enjoytv.widget.OffileDownloadDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MovieFragment extends BaseDemandDetailFragment {

    /**
     * These are copied from the arguments in initData. If there are no arguments they keep Java
     * defaults: 0 for the ints and null for the strings.
     */
    private int fromType;
    private String folderId;
    private String contentId;
    private int contentType;
    private int programType;
    private String downloadTitle;

    /**
     * Stays null until loadPic receives a GetCoverUrlEvent, so a download or collect before then
     * passes null as the image.
     */
    private String picUrl;

    private LinearLayout layoutDetail;
    private TextView tvName;
    private TextView tvDownload;
    private TextView tvCollection;
    private TextView tvDirector;
    private TextView tvActor;
    private TextView tvInfo;
    private TextView tvYear;
    private TextView tvScore;

    /**
     * Only updateCollectUI sets this to true from stored data; after that, collect flips it.
     */
    private boolean isCollected;
    private CollectionBean collectionBean;
    private DemandDetailBean detailBean;

    private PicPresenter picPresenter;

    /**
     * The Bundle keys must match the ones initData reads back.
     */
    public static MovieFragment newInstance(int fromType, String folderId , String contentId ,
                                            int contentType, int programType, String title){
        MovieFragment fragment = new MovieFragment();
        Bundle args = new Bundle();
        args.putInt("fromType", fromType);
        args.putString("folderId", folderId);
        args.putString("contentId", contentId);
        args.putInt("contentType", contentType);
        args.putInt("programType", programType);
        args.putString("downloadTitle", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.demand_fragment_video_detail;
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
        }

        // initView calls picPresenter.getPic, so this object has to exist before the view is
        // initialised.
        picPresenter = new PicPresenter(activity);
    }

    @Override
    public void register() {
        super.register();
        // Registration is what delivers updateDetailUIEvent and loadPic; onDestroy removes it
        // again.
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
        tvName = (TextView) mView.findViewById(R.id.demand_detail_name);
        tvDownload = (TextView) mView.findViewById(R.id.demand_detail_download);
        tvCollection = (TextView) mView.findViewById(R.id.demand_detail_collection_tv);
        tvDirector = (TextView) mView.findViewById(R.id.demand_detail_director);
        tvInfo = (TextView) mView.findViewById(R.id.demand_detail_intro);
        tvActor = (TextView) mView.findViewById(R.id.demand_detail_actor);
        tvYear = (TextView) mView.findViewById(R.id.demand_detail_year);
        tvScore = (TextView) mView.findViewById(R.id.demand_detail_score);

        tvCollection.setOnClickListener(this);
        tvDownload.setOnClickListener(this);

        // Keeps the detail block hidden until a DemandDetailBean arrives.
        showInfo(false);

        // assetsType defaults to 6 and becomes 2 when programType is 36 or 37. For example,
        // programType 36 requests the picture with assetsType 2.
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
            case R.id.demand_detail_collection_tv:
                collect();
                break;

            case R.id.demand_detail_download:// 下载点击
                // The series flag is false here, and detailBean stays null until a matching detail
                // event has been accepted.
                OffileDownloadDialog dialog = OffileDownloadDialog.newInstance(fromType, programType, contentType, folderId, contentId, picUrl, detailBean, false, downloadTitle);
                dialog.show(getChildFragmentManager(), "dialog");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDetailUIEvent(DemandDetailBean bean) {
        // Runs before the check below, so the block becomes visible even when the bean is null or
        // its isVoice does not match.
        showInfo(true);
        // Only beans whose isVoice equals the inherited isVoice flag are applied. Any other bean
        // leaves the fields unchanged.
        if (null != bean && isVoice == bean.isVoice()) {
            tvName.setText(bean.getTitle());

            tvDirector.setVisibility(View.VISIBLE);
            // For programType 36 the director is shown and getYearAreaDrama gets true. For any
            // other type the director is hidden and the actors get a different prefix.
            if (programType == 36) {
                tvDirector.setText(WasuUtil.formatValue("导演:  ", bean.getDirector(), "暂无信息"));
                tvActor.setText(WasuUtil.formatValue("主演:  ", bean.getActors(), "暂无信息"));
                tvYear.setText(WasuUtil.formatValue("", bean.getYearAreaDrama(true), "暂无信息"));
            } else {
                tvDirector.setVisibility(View.GONE);
                tvActor.setText(WasuUtil.formatValue("嘉宾:  ", bean.getActors(), "暂无信息"));
                tvYear.setText(WasuUtil.formatValue("", bean.getYearAreaDrama(false), "暂无信息"));
            }

            tvInfo.setText(WasuUtil.formatValue("简介:  ", bean.getBriefIntro(), "暂无信息"));

            WasuUtil.setDouBanPointWithDou(tvScore, bean.getPoint());

            // Only programType 36 appends a recommendation view to the detail layout.
            if (programType == 36) {
                // 猜你喜欢
                RecommendView recommendView = new RecommendView(activity, contentId, contentType, programType);
                recommendView.initRecommendView();
                layoutDetail.addView(recommendView);
            }

            detailBean = bean;

            // Replaces the bean's series with a single entry built from the title and contentId,
            // so the download dialog sees this program as a one-item series.
            List<SubBean> mDatas = new ArrayList<>();
            SubBean subBean = new SubBean();
            subBean.setName(bean.getTitle());
            subBean.setId(contentId);
            mDatas.add(subBean);
            detailBean.setSeries(mDatas);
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
            if (isCollected) {
                CollectionDao.getInstance().delete(collectionBean);
            } else {
                collectionBean.setAssetImg(picUrl);
                collectionBean = CollectionDao.getInstance().add(collectionBean);
            }
        }
        isCollected = !isCollected;
        tvCollection.setSelected(isCollected);
        if (null != callback) {
            callback.collected(isCollected);
        }
        return isCollected;
    }

    @Override
    public void hideCollectAndDownload() {
        tvDownload.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadPic(GetCoverUrlEvent picViewUrl) {
        picUrl =  picViewUrl.getUrl();
    }

    @Override
    public void setDownloadStatue(boolean hasDownload) {
        // tvDownload can still be null if this runs before initView. Once the item is cached, the
        // button text changes and the button is disabled.
        super.setDownloadStatue(hasDownload);

        if(tvDownload!=null) {
            tvDownload.setText(hasDownload ? R.string.has_cache : R.string.cache);
            tvDownload.setEnabled(!hasDownload);
        }
    }

}
