/*
 * Bundles the recommendation payload of a demand detail page: a tab descriptor, module lists,
 * banners, filter conditions and a picture display code. RecommendFragment receives it as a
 * Serializable argument and copies banners and vods into its own lists, so every object reachable
 * from it must be Serializable when the Bundle is written out.
 */
package com.android.wasu.enjoytv.demand.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 点播详情推荐实体
 */

public class DemandNewT implements Serializable
{
    private FilterBean tab; //点播详情的名称
    private List<AssetsModuleBean> vods; //推荐数据
    private List<BannerInfo> banners; //推荐数据
    private List<FilterBean> conditions; //其它数据的过滤器
    private int pictureForm; //点播other选项卡图片显示形式

    public List<BannerInfo> getBanners()
    {
        return banners;
    }

    public void setBanners(List<BannerInfo> banners)
    {
        this.banners = banners;
    }

    public List<FilterBean> getConditions()
    {
        return conditions;
    }

    public void setConditions(List<FilterBean> conditions)
    {
        this.conditions = conditions;
    }

    /**
     * RecommendFragment passes this to its adapter and uses 0 when no bean was given.
     */
    public int getPictureForm()
    {
        return pictureForm;
    }

    public void setPictureForm(int pictureForm)
    {
        this.pictureForm = pictureForm;
    }

    public FilterBean getTab()
    {
        return tab;
    }

    public void setTab(FilterBean tab)
    {
        this.tab = tab;
    }

    public List<AssetsModuleBean> getVods()
    {
        return vods;
    }

    public void setVods(List<AssetsModuleBean> vods)
    {
        this.vods = vods;
    }
}
