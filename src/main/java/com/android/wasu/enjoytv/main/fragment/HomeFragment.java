/*
 * Drives the home screen on top of HomeBaseFragment. It caches banner, live, live-back, news and
 * asset lists for the header and asset rows. Home data is paged: pageIndex selects the page sent
 * to HomeDataSource, and loadState tells a pull-to-refresh apart from a load-more or from having
 * no more data. loadHomeData uses the data source created in initData, so initData must have run
 * before initView triggers the first load. The banner pager is built once, on the first bind that
 * has a non-empty banner list, and is only refreshed after that.
 */
package com.android.wasu.enjoytv.main.fragment;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.LayoutUtils;
import com.android.wasu.enjoytv.comm.widget.AnimationHelper;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.demand.activity.PlayerDetailActivity;
import com.android.wasu.enjoytv.demand.bean.AssetsModuleBean;
import com.android.wasu.enjoytv.demand.bean.BannerInfo;
import com.android.wasu.enjoytv.home.adapter.holder.AssetsViewHolder;
import com.android.wasu.enjoytv.home.adapter.holder.LiveViewHolder;
import com.android.wasu.enjoytv.home.adapter.holder.NewsViewHolder;
import com.android.wasu.enjoytv.home.activity.SearchActivity;
import com.android.wasu.enjoytv.home.data.HomeDataSource;
import com.android.wasu.enjoytv.home.data.HomeDataSourceImpl;
import com.android.wasu.enjoytv.home.bean.LiveBackBean;
import com.android.wasu.enjoytv.home.bean.NewsBean;
import com.android.wasu.enjoytv.user.activity.CaptureActivity;
import com.android.wasu.enjoytv.user.activity.MyPlayHistoryActivity;
import com.classic.common.views.banner.BannerPager;
import com.classic.common.views.banner.SliderLayout;
import com.classic.core.utils.CollectionUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class HomeFragment extends HomeBaseFragment {

    // 当前界面是否初次加载数据
    boolean isFirstLoad = true;
    MultipleStatusView statusView;
    View searchLayout;
    ImageView historyToLeftIcon, codeScanIcon, historyScanShadow, historyIcon;
    AnimationHelper animHelper;
    AnimationSet fadeInAnim, slideAnim, fadeOutAnim;

    private SliderLayout bannerSlider;
    private BannerPager<BannerInfo> bannerPager;
    private HomeDataSource homeDataSource;

    //数据源
    List<BannerInfo> bannerList;
    List<LiveBackBean.DataBean> liveChannels;
    List<LiveBackBean.DataBean> liveBackChannels;
    List<NewsBean> newsList;
    /**
     * The list starts empty rather than null, so there are zero asset rows until data arrives.
     */
    List<AssetsModuleBean> assetsList = new ArrayList<>();

    /**
     * The page sent with each request. It starts at 0, is reset to 0 on refresh, and goes up by
     * one on each load-more.
     */
    int pageIndex = 0;
    //页面加载状态
    int loadState = 0;//0-无，1-下拉刷新，2-加载更多,3没有更多数据


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
        super.initData();
        // This must exist before loadHomeData is called from initView.
        homeDataSource = new HomeDataSourceImpl();
        animHelper = new AnimationHelper(context);
        fadeInAnim = animHelper.getFadeInAnimation();
        slideAnim = animHelper.getSlideAnimation();
        fadeOutAnim = animHelper.getFadeOutAnimation();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        statusView = view.findViewById(R.id.home_statusView);
        searchLayout = view.findViewById(R.id.content_home_search_ll);
        historyToLeftIcon = view.findViewById(R.id.home_history_recode_iv_to_left);
        codeScanIcon = view.findViewById(R.id.home_code_scanning_iv);
        historyScanShadow = view.findViewById(R.id.home_history_scanning_shadow);
        historyIcon = view.findViewById(R.id.home_history_recode_iv);

        // Listeners are attached before the first request is sent.
        bindClickListeners();
        loadHomeData();
    }

    private void bindClickListeners() {
        searchLayout.setOnClickListener(this);
        codeScanIcon.setOnClickListener(this);
        historyScanShadow.setOnClickListener(this);
        historyIcon.setOnClickListener(this);
        historyToLeftIcon.setOnClickListener(this);
        // The retry listener is given this fragment, so a retry can reach it.
        statusView.setOnRetryClickListener(new HomeRetryListener(this));

        //监听RecyclerView滑动状态
        recyclerView.addOnScrollListener(new HomeScrollListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(getResources().getString(R.string.main_navigation_home));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.main_navigation_home));
    }

    /**
     * 初始化Banner
     */
    private void initBanner(){
        // Nothing happens while bannerList is null or empty, for example when the banner row is
        // created before any data has arrived.
        if (!CollectionUtils.isEmpty(bannerList)){
            if (bannerPager==null){
                // The first non-empty list builds the pager and starts it. Clicking a banner page
                // opens the player detail for that banner's data.
                bannerPager = new BannerPager<>(context,bannerSlider,bannerList).setIndicatorResources(R.mipmap.icon_home_banner_point_select, R.mipmap.icon_home_banner_point_unselect).setOnBannerClickListener(new BannerPager.BannerClickListener<BannerInfo>() {
                    @Override
                    public void onItemClick(View view, int position, BannerInfo data) {
                        openBannerDetail(data);
                    }
                });
                // The same default banner image is shown while an image loads and when it fails to
                // load.
                bannerPager.setFailureImage(R.mipmap.bg_default_banner);
                bannerPager.setLoadingImage(R.mipmap.bg_default_banner);
                bannerPager.start();
            }else {
                // Later calls reuse the existing pager and ask it to refresh.
                bannerPager.refresh();
            }
        }
    }

    /**
     * 打开Banner详情
     * @param info
     */
    private void openBannerDetail( BannerInfo info){
        // The player detail screen is opened with the banner's folder id, content id, program type
        // and content type.
        PlayerDetailActivity.start(context,info.getFolderId(),info.getContentId(),info.getProgramType(),info.getContentType());
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            // The scan icon and its shadow both open the capture screen. The left history arrow
            // and the search bar both open search.
            case R.id.home_code_scanning_iv:
            case R.id.home_history_scanning_shadow:
                startActivity(new Intent(context, CaptureActivity.class));
                break;
            case R.id.home_history_recode_iv:
                MyPlayHistoryActivity.launch(context);
                break;
            case R.id.home_history_recode_iv_to_left:
            case R.id.content_home_search_ll:
                SearchActivity.start(context);
                break;
        }
    }

    @Override
    protected void setupBanner(boolean isCreating) {
        // The slider is looked up only when the row is created, because bannerView is the view
        // inflated in createItemView. Rebinds reuse the stored bannerSlider.
        if(isCreating){
            bannerSlider = bannerView.findViewById(R.id.home_banner_sliderLayout);
            bannerSlider.setLayoutParams(LayoutUtils.getBannerLayoutParams());
        }
        // This runs on both creation and rebind, so the banner appears as soon as a bind finds
        // banner data.
        initBanner();
    }

    @Override
    protected void bindLiveItem(boolean isCreating, LiveViewHolder holder) {
        // The live row is filled only when bound. The creation call does nothing here.
        if(!isCreating){
            holder.setData(liveChannels, liveBackChannels);
        }
    }

    @Override
    protected void bindNewsItem(boolean isCreating, NewsViewHolder holder) {
        if(!isCreating) {
            holder.setData(newsList);
        }
    }

    @Override
    protected void bindAssetsItem(AssetsViewHolder holder, int position) {
        // The index arrives already rebased past the header rows. For example, with 3 header
        // types, row 4 reads assetsList.get(1).
        if(!CollectionUtils.isEmpty(assetsList)) {
            holder.setData(assetsList.get(position));
        }
    }

    @Override
    protected int getExtraItemCount() {
        // A null or empty list gives no asset rows.
        return CollectionUtils.isEmpty(assetsList)? 0: assetsList.size();
    }

    final void loadHomeData(){
        // The callback holds this fragment and gets the current pageIndex.
        homeDataSource.requestHomeData(context, pageIndex,new HomeDataCallback(this));
    }

    @Override
    public void onRefresh(BGARefreshLayout refreshLayout) {
        // A refresh always starts again from page 0.
        loadState = 1;//下拉刷新
        pageIndex = 0;
        loadHomeData();
    }

    @Override
    public boolean onLoadMore(BGARefreshLayout refreshLayout) {
         // The returned flag tells the refresh layout whether a load was started. It is false once
         // loadState is 3.
         boolean b = true;

        if (loadState == 3){
            b = false;
        }else {
            loadState = 2;//加载更多
            // For example, from page 1 a load-more sets pageIndex to 2 and requests that page.
            pageIndex++;
            loadHomeData();
        }

        return b;
    }
}
