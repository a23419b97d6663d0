/*
 * Drives the home recommend feed: the first rows are fixed modules (banner, live/back, hot play,
 * hot topic) in the order given by mFixModuleType, followed by one row per assets module. Callers
 * push data through the setters before the list is notified. onCreateViewHolder inflates each row
 * and, for banner and hot-topic rows, keeps the views in fields that the init methods read later.
 * The two carousels each run on a BannerController created on the first bind that has data; later
 * binds only restart it, and stopBanner/startBanner let the host pause and resume both. Banner and
 * topic clicks log an event and then open a web page, the player or the special details screen.
 */
package com.android.wasu.enjoytv.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.home.SpecialDetailsActivity;
import com.android.wasu.enjoytv.activity.user.WebViewActivity;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.data.home.bean.AssetsModuleBean;
import com.android.wasu.enjoytv.data.home.bean.BannerInfo;
import com.android.wasu.enjoytv.data.home.bean.HotPlayBean;
import com.android.wasu.enjoytv.data.home.bean.HotTopicBean;
import com.android.wasu.enjoytv.data.home.bean.LiveBackBean;
import com.android.wasu.enjoytv.datacollection.DCUtils;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;
import com.classic.common.views.banner.BannerController;
import com.classic.common.views.banner.SliderLayout;
import com.classic.common.views.banner.interfaces.IBannerClickListener;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendAdapter extends RecyclerView.Adapter<HomeViewHolder> {

    private List<BannerInfo> bannerInfos;

    /**
     * View type codes. Values 0 to 3 are the ones expected inside mFixModuleType; any position
     * past the fixed list maps to STATE_ASSETS.
     */
    public static final int STATE_BANNER = 0;
    public static final int STATE_LIVE = 1;
    public static final int STATE_HOT_PLAY = 2;
    public static final int STATE_HOT_TOPIC = 3;
    public static final int STATE_ASSETS = 4;

    //固定模块的类型
    private List<Integer> mFixModuleType = new ArrayList<>();
    /**
     * Kept as fields because bannerView, hotTopicView and initHotTopic look up children in them
     * after creation; each onCreateViewHolder call for a type overwrites the previous view.
     */
    protected View mBannerView, mLiveView, mHotTopicView;
    private Activity activity;

    private List<LiveBackBean.DataBean> mLiveDatas;

    private List<LiveBackBean.DataBean> mBackDatas;

    private HotPlayBean mHotPlayData;

    private HotTopicBean mHotTopicData;

    private List<AssetsModuleBean> assetsData;

    private AssetsViewHolder.AssetsViewHolderClickCallBack callBack;

    /**
     * Both stay null until a bind finds non-empty data; after that, rebinding calls start()
     * instead of building a new carousel.
     */
    private BannerController<BannerInfo> hotTopicController;
    private BannerController<BannerInfo> bannerController;

    private SliderLayout hotTopicSliderLayout, bannerSliderLayout;

    private SimpleDraweeView ivModulePic;


    public HomeRecommendAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setCallBack(AssetsViewHolder.AssetsViewHolderClickCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The list order sets the order of the fixed rows, and its size is the offset where assets
     * rows begin.
     */
    public void setmFixModuleType(List<Integer> mFixModuleType) {
        this.mFixModuleType = mFixModuleType;
    }

    public void setBannerInfos(List<BannerInfo> bannerInfos) {
        this.bannerInfos = bannerInfos;
    }

    public void setmLiveDatas(List<LiveBackBean.DataBean> mLiveDatas) {
        this.mLiveDatas = mLiveDatas;
    }

    public void setmBackDatas(List<LiveBackBean.DataBean> mBackDatas) {
        this.mBackDatas = mBackDatas;
    }

    public void setmHotPlayData(HotPlayBean mHotPlayData) {
        this.mHotPlayData = mHotPlayData;
    }

    public void setmHotTopicData(HotTopicBean mHotTopicData) {
        this.mHotTopicData = mHotTopicData;
    }

    public void setAssetsData(List<AssetsModuleBean> assetsData) {
        this.assetsData = assetsData;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeViewHolder holder = null;
        if (viewType == STATE_BANNER) {
            // Inflated with a null parent, so the XML root's layout params are not applied;
            // mBannerView must be assigned before bannerView(true) looks up the slider inside it.
            mBannerView = LayoutInflater.from(activity).inflate(R.layout.item_home_banner, null);
            holder = new BannerViewHolder(mBannerView);
            // May already build the controller here, so the following bind's initBanner only
            // starts it.
            bannerView(true);
        } else if (viewType == STATE_LIVE) {
            mLiveView = LayoutInflater.from(activity).inflate(R.layout.item_home_live, null);
            LiveViewHolder liveHolder = new LiveViewHolder(mLiveView, activity);
            holder = liveHolder;
            // With isFirst true liveView does nothing; the live and back lists are handed over on
            // bind.
            liveView(true, liveHolder);
        } else if (viewType == STATE_HOT_PLAY) {
            View mHotPlayView = LayoutInflater.from(activity).inflate(R.layout.item_home_hotplay, null);
            holder = new HotPlayViewHolder(mHotPlayView, activity);
        } else if (viewType == STATE_HOT_TOPIC) {
            mHotTopicView = LayoutInflater.from(activity).inflate(R.layout.home_layout_hottopic, null);
            holder = new HotTopicViewHolder(mHotTopicView);
            hotTopicView(true);
        } else {
            View mAssetsView = LayoutInflater.from(activity).inflate(R.layout.item_home_assets, null);
            holder = new AssetsViewHolder(mAssetsView, activity);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        int type = getItemViewType(position);

        if (type == STATE_BANNER) {
            bannerView(false);
        }
        if (type == STATE_LIVE) {
            liveView(false, (LiveViewHolder) holder);
        }
        if (type == STATE_HOT_PLAY) {
            hotPlayView((HotPlayViewHolder) holder);
        }
        if (type == STATE_HOT_TOPIC) {
            hotTopicView(false);
        }
        if (type == STATE_ASSETS) {
            // Assets are indexed after the fixed rows: with 4 fixed modules, position 6 binds
            // assetsData.get(2).
            assetsView((AssetsViewHolder) holder, position - mFixModuleType.size());
        }
    }

    @Override
    public int getItemCount() {
        // Null or empty assets add no rows, e.g. 3 fixed modules with 5 assets gives 8 rows, and
        // with none gives 3.
        int count = DataUtil.isEmpty(assetsData) ? 0 : assetsData.size();
        return mFixModuleType.size() + count;
    }

    @Override
    public int getItemViewType(int position) {
        int type = STATE_BANNER;
        // With no fixed modules, every position is an assets row.
        if (mFixModuleType.size() == 0) {
            type = STATE_ASSETS;
        } else {
            // Same as position >= size: with 4 fixed modules, positions 0 to 3 read their type
            // from the list and 4 onward are assets.
            if (position + 1 > mFixModuleType.size()) {
                type = STATE_ASSETS;
            } else {
                type = mFixModuleType.get(position);
            }
        }
        return type;
    }

    private void initHotTopic() {
        // Without topics nothing is built, so the controller stays null and startBanner/stopBanner
        // skip it.
        if (mHotTopicData == null || DataUtil.isEmpty(mHotTopicData.getList())) {
            return;
        }
        if (hotTopicController == null) {
            List<HotTopicBean.ListBean> specialList = mHotTopicData.getList();
            // Relies on hotTopicSliderLayout having been found by hotTopicView(true) before this
            // runs.
            hotTopicController = new BannerController(WasuApplication.getContext(), hotTopicSliderLayout, specialList)
                    .setCustomIndicator(R.mipmap.icon_home_banner_point_select, R.mipmap.icon_home_banner_point_unselect)
                    .setBannerClickListener(new IBannerClickListener<HotTopicBean.ListBean>() {
                        @Override
                        public void onBannerClick(HotTopicBean.ListBean topic) {
                            specialClick(topic);
                        }
                    });
            hotTopicController.setEmptyResId(R.mipmap.bg_default_banner);
            hotTopicController.setErrorImage(R.mipmap.bg_default_banner);
            hotTopicController.apply();
        } else {
            hotTopicController.start();
        }
        // The module picture and folder name are refreshed on every bind, but only when non-empty;
        // otherwise the earlier values stay on screen.
        if (!StringUtil.isEmpty(mHotTopicData.getImgUrl())) {
            FrescoHelper.load(mHotTopicData.getImgUrl(), ivModulePic);
        }
        if (!StringUtil.isEmpty(mHotTopicData.getFoldername())) {
            TextView tvModuleName = (TextView) mHotTopicView.findViewById(R.id.home_hottopic_module_name);
            tvModuleName.setText(mHotTopicData.getFoldername());
        }
    }

    /**
     * Logs the click first, then opens the special details screen with the topic's id, image,
     * title and description.
     */
    private void specialClick(HotTopicBean.ListBean topic) {
        DCUtils.collectClick("首页-推荐-热门专题");
        //跳转热门专题细节页面
        SpecialDetailsActivity.start(activity, topic.getTopicid(), topic.getImgUrl(), topic.getTitle(), topic.getDescription());
    }

    private void bannerView(boolean isFirst) {
        // The slider is looked up and sized only when the row is created; rebinds reuse the stored
        // reference.
        if (isFirst) {
            bannerSliderLayout = (SliderLayout) mBannerView.findViewById(R.id.home_banner_sliderLayout);
            bannerSliderLayout.setLayoutParams(WasuUtil.bannerLayoutParams());
        }
        initBanner();
    }

    private void initBanner() {
        if (!DataUtil.isEmpty(bannerInfos)) {
            if (bannerController == null) {
                bannerController = new BannerController(WasuApplication.getContext(), bannerSliderLayout, bannerInfos)
                        .setCustomIndicator(R.mipmap.icon_home_banner_point_select, R.mipmap.icon_home_banner_point_unselect)
                        .setBannerClickListener(new IBannerClickListener<BannerInfo>() {
                            @Override
                            public void onBannerClick(BannerInfo bannerInfo) {
                                bannerClick(bannerInfo);
                            }
                        });
                bannerController.setEmptyResId(R.mipmap.bg_default_banner);
                bannerController.setErrorImage(R.mipmap.bg_default_banner);
                bannerController.apply();
            } else {
                bannerController.start();
            }
        }
    }

    private void bannerClick(BannerInfo bannerInfo) {
        DCUtils.collectClick("首页-推荐-焦点轮播图");
        // Content type 999 opens WebViewActivity with the subtitle and view point; every other
        // value goes through PlayerJumpHelper.
        if (bannerInfo.getContentType() == 999) {
            //跳转webview页面
            WebViewActivity.start(activity, bannerInfo.getSubTitle(), bannerInfo.getViewPoint());
        } else {
            PlayerJumpHelper.jump(activity, bannerInfo);
        }
    }

    private void liveView(boolean isFirst, LiveViewHolder holder) {
        if (!isFirst) {
            // Both lists are passed as they are, including null if their setters were never
            // called.
            holder.setValue(mLiveDatas, mBackDatas);
        }
    }

    private void assetsView(final AssetsViewHolder holder, int position) {
        if (DataUtil.isEmpty(assetsData)) {
            return;
        }
        holder.onBindViewHolder(assetsData.get(position));
        // The callback is set again on every bind, so a callback replaced through setCallBack
        // reaches recycled holders too.
        holder.setCallBack(callBack);
    }

    private void hotTopicView(boolean isFirst) {
        if (isFirst) {
            hotTopicSliderLayout = (SliderLayout) mHotTopicView.findViewById(R.id.home_special_sl);
            hotTopicSliderLayout.setLayoutParams(WasuUtil.bannerLayoutParamsNomal());
            // Captured here for initHotTopic, which loads the module image into it.
            ivModulePic = (SimpleDraweeView) mHotTopicView.findViewById(R.id.home_hottopic_module_pic_iv);
        }
        initHotTopic();
    }

    private void hotPlayView(final HotPlayViewHolder holder) {
        // With no hot-play data the holder is left unbound.
        if (mHotPlayData == null || DataUtil.isEmpty(mHotPlayData.getList())) {
            return;
        }
        holder.onBindViewHolder(mHotPlayData);
    }

    /**
     * Null checks are needed because a controller exists only once its row has been bound with
     * data.
     */
    public void stopBanner() {
        if (hotTopicController != null) {
            hotTopicController.stop();
        }
        if (bannerController != null) {
            bannerController.stop();
        }
    }

    public void startBanner() {
        if (bannerController != null) {
            bannerController.start();
        }
        if (hotTopicController != null) {
            hotTopicController.start();
        }
    }
}
