/*
 * Serializable model of one home-page module: a type flag and title, a tag, an image, layout
 * numbers and the AssetsBean items it shows. It has only plain accessors and toString, and it
 * derives nothing and checks no values. The list may be null if never set, and callers must allow
 * for that.
 */
package com.android.wasu.enjoytv.data.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * {@link //assets}
 */
public class AssetsModuleBean implements Serializable {
    private int flag;                     //	类型标识
    private String flagTitle;          //	类型标识名称
    private String tag;                //  标签
    private String tagTitle;           //	标签标题
    private String imgUrl;             //	图片URL
    private int isColumn;           //	是否含有列信息，0 没有；1 有
    /**
     * Stored separately from the list, so it need not equal list.size().
     */
    private int contentItems;       //	推荐内容数
    private int pictureForm;        //	展示形式
    /**
     * The items shown in this module, each an AssetsBean; null until setList is called.
     */
    private List<AssetsBean> list;
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getFlagTitle() {
        return flagTitle;
    }

    public void setFlagTitle(String flagTitle) {
        this.flagTitle = flagTitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsColumn() {
        return isColumn;
    }

    public void setIsColumn(int isColumn) {
        this.isColumn = isColumn;
    }

    public int getContentItems() {
        return contentItems;
    }

    public void setContentItems(int contentItems) {
        this.contentItems = contentItems;
    }

    public int getPictureForm() {
        return pictureForm;
    }

    public void setPictureForm(int pictureForm) {
        this.pictureForm = pictureForm;
    }

    public List<AssetsBean> getList() {
        return list;
    }

    public void setList(List<AssetsBean> list) {
        this.list = list;
    }

    /**
     * Includes the list through each AssetsBean's own toString, so the output grows with the
     * number of items.
     */
    @Override
    public String toString() {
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
