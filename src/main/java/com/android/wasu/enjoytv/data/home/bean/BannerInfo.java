/*
 * Serializable carousel item that feeds an AbsBanner-based banner view. It implements the two
 * AbsBanner hooks, returning subTitle as the description and imgUrl as the image, with an empty
 * URL turned into null. The other members are content ids, jump type, rating and voice flag, using
 * the same zero-rating and voice rules as AssetsBean.
 */
package com.android.wasu.enjoytv.data.home.bean;

import com.classic.common.views.banner.interfaces.AbsBanner;
import com.classic.core.utils.StringUtil;

import java.io.Serializable;

/**
 * {@link //assets} list
 */
public class BannerInfo extends AbsBanner implements Serializable {
    private String contentId;          //	内容ID
    private String folderId;           //	容器ID
    private String imgUrl;             //	图片URL
    private String subTitle;           //	轮播图描述
    private int programType;        //	点播跳转类型 programType=1 跳转二级页 由前端进行判断 programType=2 跳转播放页
    private int contentType;        //内容类型
    /**
     * Backs getViewPoint and setViewPoint despite the differing field name.
     */
    private String viewPoints;          //	观点
    private String point;       //资产评分
    private int isVoice;//是否支持语音
    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getProgramType() {
        return programType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public String getViewPoint() {
        return viewPoints;
    }

    public void setViewPoint(String viewPoints) {
        this.viewPoints = viewPoints;
    }

    @Override
    public String getBannerDescription() {
        return subTitle;
    }

    /**
     * An empty or null URL becomes null, so the banner gets one value for "no image" instead of an
     * empty string.
     */
    @Override
    public String getImageUrl() {
        return StringUtil.isEmpty(imgUrl)?null:imgUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * "0" and "0.0" are hidden as an empty string; any other value, null included, passes through.
     */
    public String getPoint() {
        if (!StringUtil.isEmpty(point)&&(point.equals("0")||point.equals("0.0"))){
            return "";
        }else {
            return point;
        }
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public int getIsVoice() {
        return isVoice;
    }

    /**
     * True only when the stored flag is exactly 1.
     */
    public boolean isVoice() {
        return getIsVoice()==1;
    }

    public void setIsVoice(int isVoice) {
        this.isVoice = isVoice;
    }
}
