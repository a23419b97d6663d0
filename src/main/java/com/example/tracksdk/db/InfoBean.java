/*
 * Plain holder for one page or event record, with public mutable fields. The one-argument
 * constructor sets only usageCount. Every other field stays null or 0 until the caller assigns it.
 */
package com.example.tracksdk.db;

public class InfoBean {
    public String parentPageCode;

    public String parentPageName;
    //当前页面的编号
    public String pageCode;
    //当前页面的名称
    public String pageName;

    //在当前页面的停留时间
    public long strandTime;
    //在当前页面跳转或者点击事件的类型
    public int functionType;
    //事件的名称
    public String functionName;
    //事件的数量
    public long usageCount;
    //当前界面开始时间
    public long pageStartTime;
    //时间标识;
    public long collectTime;
    //事件返回参数
    public String functionDetail;
    //纬度
    public String latitude;
    //经度
    public String longitude;

    public InfoBean(long usageCount) {
        this.usageCount = usageCount;
    }

    public InfoBean() {

    }
}
