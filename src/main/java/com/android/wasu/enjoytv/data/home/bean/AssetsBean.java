/*
 * Serializable model of one content item in a home-page module, holding display text, ids,
 * schedule strings and flags. Besides plain accessors it derives values for display. getPoint
 * hides a zero rating, isHotPlay and isVoice turn the string and int flags into booleans, and
 * getYearAreaDrama joins year, area and the first two drama tags with " · ".
 */
package com.android.wasu.enjoytv.data.home.bean;

import com.classic.core.utils.StringUtil;

import java.io.Serializable;

public class AssetsBean implements Serializable {
    private String actors;
    private String director;
    private String drama;
    private String area;
    private String year;
    /**
     * Compared against the string "1" by isHotPlay; any other value, including null, means not
     * hot.
     */
    private String ishotplay;
    private String contentId;          //	内容ID
    private String folderId;           //	容器ID
    private String point;//评分
    private String imgUrl;             //	图片URL
    private String assetUrl;           //	点击跳转url
    private String subTitle;           //	图片副标题
    private String title;              //图片标题
    private String viewPoint;          //	观点
    private int programType;        //	点播跳转类型 programType=1 跳转二级页 由前端进行判断 programType=2 跳转播放页
    private int contentType;        //内容类型
    private int isColumn;           //是否含有列信息，0 没有；1 有
    /**
     * Only the value 1 makes isVoice return true.
     */
    private int isVoice;//是否支持语音
    private String starttime;
    private String endtime;
    private String channelid;
    private String describe;//描述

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViewPoint() {
        return viewPoint;
    }

    public void setViewPoint(String viewPoint) {
        this.viewPoint = viewPoint;
    }

    public int getProgramType() {
        return programType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public String getAssetUrl() {
        return assetUrl;
    }

    public void setAssetUrl(String assetUrl) {
        this.assetUrl = assetUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getIsColumn() {
        return isColumn;
    }

    public void setIsColumn(int isColumn) {
        this.isColumn = isColumn;
    }

    public String getChannelid() {
        return channelid;
    }

    /**
     * Setter for channelid under this exact method name.
     */
    public void seChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * A rating of "0" or "0.0" is shown as an empty string; any other value, including null or
     * "0.00", is returned unchanged.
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

    public String getIshotplay() {
        return ishotplay;
    }

    public void setIshotplay(String ishotplay) {
        this.ishotplay = ishotplay;
    }

    /**
     * Empty or null gives false; otherwise only the exact string "1" gives true.
     */
    public boolean isHotPlay(){
        if (StringUtil.isEmpty(getIshotplay())){
            return false;
        }else {
            return "1".equals(getIshotplay());
        }
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDrama() {
        return drama;
    }

    public void setDrama(String drama) {
        this.drama = drama;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * With show false, only the drama part is returned. With show true, each non-empty piece is
     * appended behind a " · " separator. Year "2018", empty area and drama "a,b,c" give "2018 · a
     * b"; if all three are empty the result is "".
     */
    public String getYearAreaDrama(boolean show){
        if (!show){
            return getShowDrama(getDrama());
        }else {
            String yearAreaDrama = "";
            if (!StringUtil.isEmpty(getYear())){
                yearAreaDrama=getYear();
            }

            if (!StringUtil.isEmpty(getArea())){
                if (StringUtil.isEmpty(yearAreaDrama)){
                    yearAreaDrama=getArea();
                }else {
                    yearAreaDrama=yearAreaDrama+" · "+getArea();
                }
            }

            if (!StringUtil.isEmpty(getDrama())){
                if (StringUtil.isEmpty(yearAreaDrama)){
                    yearAreaDrama=getShowDrama(getDrama());
                }else {
                    yearAreaDrama=yearAreaDrama+" · "+getShowDrama(getDrama());
                }
            }
            return yearAreaDrama;
        }

    }

    /**
     * The emptiness and part-count checks read the drama field rather than the parameter; both
     * callers pass getDrama(), so the two match. A comma list keeps its first two parts joined by
     * a space ("x,y,z" becomes "x y"), a single value stays as is, and empty becomes "".
     */
    private String getShowDrama(String daram){
        if (StringUtil.isEmpty(drama)){
            daram="";
        }else {
            if (drama.split(",").length>=2){
                daram=daram.split(",")[0]+" "+ daram.split(",")[1];
            }
        }
        return daram;
    }

    public int getIsVoice() {
        return isVoice;
    }
    public boolean isVoice() {
        return getIsVoice()==1;
    }
    public void setIsVoice(int isVoice) {
        this.isVoice = isVoice;
    }

    /**
     * Lists only some fields; actors, director, drama, area, year, describe, contentType and
     * isVoice are left out.
     */
    @Override
    public String toString() {
        return "AssetsBean{" +
                "contentId='" + contentId + '\'' +
                ", folderId='" + folderId + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", assetUrl='" + assetUrl + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", title='" + title + '\'' +
                ", viewPoint='" + viewPoint + '\'' +
                ", programType='" + programType + '\'' +
                ", isColumn='" + isColumn + '\'' +
                ", channelid='" + channelid + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ",point='" + point + '\'' +
                '}';
    }
}
