/*
 * Holds the data for one column page: top banners, an older and a newer filter list, one selected
 * tab, the picture form flag and the vod modules. Every field has only a getter and a setter with
 * no checks, so any list left unset stays null.
 */
package com.android.wasu.enjoytv.data.home.bean;

import java.io.Serializable;
import java.util.List;

public class DemandRecommendBean implements Serializable {
    /**
     * A fixed id keeps earlier serialized instances readable after compatible field changes;
     * changing it makes them fail to load.
     */
    private static final long serialVersionUID = 6009591386841268938L;


    //顶部banner列表
    private List<BannerInfo> banners;
    //旧筛选条件
    private List<FilterBean> conditions;
    private int pictureForm;//1 横图模式 ，2 竖图模式
    /**
     * A single FilterBean, with no link in this class to either FilterBean list.
     */
    private FilterBean tab;
    private List<AssetsModuleBean> vods;

    /**
     * Kept beside conditions rather than replacing it, so both filter sets can be present on one
     * instance.
     */
    private List<FilterBean> newConditions;

    public List<BannerInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
    }

    public List<FilterBean> getConditions() {
        return conditions;
    }

    public void setConditions(List<FilterBean> conditions) {
        this.conditions = conditions;
    }

    public int getPictureForm() {
        return pictureForm;
    }

    public void setPictureForm(int pictureForm) {
        this.pictureForm = pictureForm;
    }

    public FilterBean getTab() {
        return tab;
    }

    public void setTab(FilterBean tab) {
        this.tab = tab;
    }

    public List<AssetsModuleBean> getVods() {
        return vods;
    }

    public void setVods(List<AssetsModuleBean> vods) {
        this.vods = vods;
    }

    public List<FilterBean> getNewConditions() {
        return newConditions;
    }

    public void setNewConditions(List<FilterBean> newConditions) {
        this.newConditions = newConditions;
    }
}
