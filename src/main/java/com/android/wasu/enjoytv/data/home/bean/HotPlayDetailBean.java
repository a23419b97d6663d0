/*
 * Holds the hot play detail response that DemandDataController passes to hotPlayDetail: one
 * DemandDetailBean plus the HotDramaBean list. Unlike most beans in this package it is not
 * Serializable.
 */
package com.android.wasu.enjoytv.data.home.bean;

import java.util.List;

public class HotPlayDetailBean {

    private DemandDetailBean detail;
    /**
     * Stored as received and may be null or empty.
     */
    private List<HotDramaBean> contents;

    public DemandDetailBean getDetail() {
        return detail;
    }

    public void setDetail(DemandDetailBean detail) {
        this.detail = detail;
    }

    public List<HotDramaBean> getContents() {
        return contents;
    }

    public void setContents(List<HotDramaBean> contents) {
        this.contents = contents;
    }
}
