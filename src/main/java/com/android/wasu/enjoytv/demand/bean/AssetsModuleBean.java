/*
 * Describes one recommended module: its flag and title, a channel tag and name, a header image,
 * display settings and the AssetsBean entries it shows. DemandNewT carries a list of these as its
 * vods, and RecommendFragment copies that list into the data it gives its adapter. All fields are
 * plain values with getters and setters and no validation.
 */
package com.android.wasu.enjoytv.demand.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐数据模块
 */

public class AssetsModuleBean implements Serializable
{

    /**
     * 标识
     */
    private int flag;

    /**
     * 模块的名称
     */
    private String flagTitle;

    /**
     * 标识
     */
    private String tag;

    /**
     * 频道名称
     */
    private String tagTitle;

    /**
     * 头部图片
     */
    private String imgUrl;
    /**
     * 确定点击后是否还是以栏目的形式显示
     */
    private int isColumn;

    /**
     * 模块栏目数量
     */
    private int contentItems;

    /**
     * 图标显示形式
     */
    private int pictureForm;

    /**
     * 模块数据
     */
    private List<AssetsBean> list;

    public int getFlag()
    {
        return flag;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    public String getFlagTitle()
    {
        return flagTitle;
    }

    public void setFlagTitle(String flagTitle)
    {
        this.flagTitle = flagTitle;
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public String getTagTitle()
    {
        return tagTitle;
    }

    public void setTagTitle(String tagTitle)
    {
        this.tagTitle = tagTitle;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public int getIsColumn()
    {
        return isColumn;
    }

    public void setIsColumn(int isColumn)
    {
        this.isColumn = isColumn;
    }

    /**
     * Returns the count exactly as set; nothing here keeps it equal to the size of list.
     */
    public int getContentItems()
    {
        return contentItems;
    }

    public void setContentItems(int contentItems)
    {
        this.contentItems = contentItems;
    }

    /**
     * RecommendFragment sets its adapter's picture form from DemandNewT, not from this per-module
     * value.
     */
    public int getPictureForm()
    {
        return pictureForm;
    }

    public void setPictureForm(int pictureForm)
    {
        this.pictureForm = pictureForm;
    }

    /**
     * Returns null until setList is called; the stored reference itself is returned, so changes
     * made through it show up in this bean.
     */
    public List<AssetsBean> getList()
    {
        return list;
    }

    public void setList(List<AssetsBean> list)
    {
        this.list = list;
    }

    @Override
    public String toString()
    {
        // Nested entries print through List.toString, which calls each AssetsBean.toString, so a
        // large module gives a long string.
        return "AssetsModuleBean{" +
                "flag=" + flag +
                ", flagTitle='" + flagTitle + '\'' +
                ", tag='" + tag + '\'' +
                ", tagTitle='" + tagTitle + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", isColumn=" + isColumn +
                ", contentItems=" + contentItems +
                ", pictureForm=" + pictureForm +
                ", list=" + list +
                '}';
    }
}
