/*
 * Serializable detail model for one on-demand title: credits, synopsis, episode list, related
 * dramas and collected and voice flags. getPoint hides a zero rating. getYearAreaDrama joins
 * non-empty year, area and the first two drama tags with " · ", and with show false it returns
 * only the drama part. hotDramas can be turned into SubBean pairs with BeanUtils.contentsToSub,
 * and findAssertPos locates an id in series.
 */
package com.android.wasu.enjoytv.data.home.bean;

import com.classic.core.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * {@link //demand/detail}
 */
public class DemandDetailBean implements Serializable {
    private String title;               //点播内容 名称
    private String actors;              //点播内容 主演
    private String briefIntro;          //点播内容简介
    private String director;            //点播内容 导演
    /**
     * Stored as given and not checked against series.size().
     */
    private int seriesCount;            //连续剧的集数
    /**
     * Episode id/name pairs, the kind of list BeanUtils.findAssertPos searches.
     */
    private List<SubBean> series;      //点播内容 子集名称列表
    private String serviceCode;         //点播内容 服务码
    private String area;                //地区
    private String year;                 //年份
    private String drama;//剧
    private String point;//评分
    private List<HotDramaBean> hotDramas;
    /**
     * A boolean here, unlike the int flag tested against 1 in AssetsBean and BannerInfo.
     */
    private boolean isVoice;
    private boolean isCollected;//是否收藏
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getBriefIntro() {
        return briefIntro;
    }

    public void setBriefIntro(String briefIntro) {
        this.briefIntro = briefIntro;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public int getSeriesCount() {
        return seriesCount;
    }

    public void setSeriesCount(int seriesCount) {
        this.seriesCount = seriesCount;
    }

    public List<SubBean> getSeries() {
        return series;
    }

    public void setSeries(List<SubBean> series) {
        this.series = series;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDrama() {
        return drama;
    }

    public void setDrama(String drama) {
        this.drama = drama;
    }

    /**
     * "0" or "0.0" becomes an empty string; every other value, null included, is returned as
     * stored.
     */
    public String getPoint() {
        if (!StringUtil.isEmpty(point)&&(point.equals("0")||point.equals("0.0"))){
            return "";
        }else {
            return point;
        }
    }

    public List<HotDramaBean> getHotDramas() {
        return hotDramas;
    }

    public void setHotDramas(List<HotDramaBean> hotDramas) {
        this.hotDramas = hotDramas;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    /**
     * Year "2017", area "X" and drama "p,q" give "2017 · X · p q". With show false only "p q" is
     * returned, and if all three parts are empty the result is "".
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
     * Tests the drama field, not the parameter; both callers pass getDrama(), so they agree. Two
     * or more comma parts collapse to the first two joined by a space, a single part is kept, and
     * empty gives "".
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

    public boolean isVoice() {
        return isVoice;
    }

    public void setVoice(boolean voice) {
        isVoice = voice;
    }
}
