/*
 * Implements every HomeDataController.HomeDataListener method with an empty body. A caller can
 * subclass it and override only the callbacks for the requests it issues, and any callback it does
 * not override simply does nothing.
 */
package com.android.wasu.enjoytv.data.home.controller;

import com.android.wasu.enjoytv.data.home.bean.AssetsModuleBean;
import com.android.wasu.enjoytv.data.home.bean.BannerInfo;
import com.android.wasu.enjoytv.data.home.bean.ColumnTitleBean;
import com.android.wasu.enjoytv.data.home.bean.HotPlayBean;
import com.android.wasu.enjoytv.data.home.bean.HotTopicBean;
import com.android.wasu.enjoytv.data.home.bean.HotWordsBean;
import com.android.wasu.enjoytv.data.home.bean.LiveBackBean;
import com.android.wasu.enjoytv.data.home.bean.SearchAllResultBean;

import java.util.List;

public class HomeListenerAdapter implements HomeDataController.HomeDataListener {
    /**
     * Left empty, so no loading state is shown unless a subclass overrides this.
     */
    @Override
    public void onStartGet() {

    }

    /**
     * Errors from every request arrive here and are ignored by default, so a subclass that needs
     * failure handling must override this.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void banners(List<BannerInfo> banners) {

    }

    @Override
    public void columnTitles(List<ColumnTitleBean> columns) {

    }

    @Override
    public void vodData(List<AssetsModuleBean> vods) {

    }

    @Override
    public void hotTopicData(HotTopicBean hotTopicBean) {

    }

    @Override
    public void hotPlayData(HotPlayBean hotPlayBean) {

    }

    /**
     * Only getHomeData calls this, and only when the response has a live section.
     */
    @Override
    public void liveData(List<LiveBackBean.DataBean> liveList, List<LiveBackBean.DataBean> backList) {

    }

    @Override
    public void channelList(List<ColumnTitleBean> channels) {

    }

    @Override
    public void liveBackRandom(List<LiveBackBean.DataBean> recommendData) {

    }

    @Override
    public void onAfter() {

    }

    /**
     * The key is the keyword the search was issued with, not the current input.
     */
    @Override
    public void searchList(List<SearchAllResultBean> results, String key) {

    }

    @Override
    public void hotWordsBean(HotWordsBean hotWordsBean) {

    }


}
