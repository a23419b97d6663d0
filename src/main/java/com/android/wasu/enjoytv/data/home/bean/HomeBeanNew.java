/*
 * Groups the parts of a home screen response into one Serializable object: banners, vod modules, a
 * live block, column titles, a hot play block and a hot topic block. Each part has only a getter
 * and a setter, so nothing is checked or filled in, and any part not set stays null.
 */
package com.android.wasu.enjoytv.data.home.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBeanNew implements Serializable {
    /**
     * A fixed id keeps earlier serialized instances compatible; changing it breaks reading them
     * back.
     */
    private static final long serialVersionUID = 6895930960999659557L;

    private List<BannerInfo> banners;
    private List<AssetsModuleBean> vods;
    private LiveBackBean live;
    /**
     * The lowercase spelling of tagtitle, hotplay and hottopic carries into their accessor names,
     * such as getTagtitle.
     */
    private List<ColumnTitleBean> tagtitle;
    private HotPlayBean hotplay;
    private HotTopicBean hottopic;

    public List<BannerInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
    }

    public List<AssetsModuleBean> getVods() {
        return vods;
    }

    public void setVods(List<AssetsModuleBean> vods) {
        this.vods = vods;
    }

    public LiveBackBean getLive() {
        return live;
    }

    public void setLive(LiveBackBean live) {
        this.live = live;
    }

    public List<ColumnTitleBean> getTagtitle() {
        return tagtitle;
    }

    public void setTagtitle(List<ColumnTitleBean> tagtitle) {
        this.tagtitle = tagtitle;
    }

    public HotPlayBean getHotplay() {
        return hotplay;
    }

    public void setHotplay(HotPlayBean hotplay) {
        this.hotplay = hotplay;
    }

    public HotTopicBean getHottopic() {
        return hottopic;
    }

    public void setHottopic(HotTopicBean hottopic) {
        this.hottopic = hottopic;
    }
}
