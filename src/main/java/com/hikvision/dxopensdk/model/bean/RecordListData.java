/*
 * Holds one page of recording results: the total count, a totalTimeUrl string and the list of
 * RecordingInfo entries, all behind plain getters and setters.
 */
package com.hikvision.dxopensdk.model.bean;

import java.util.List;

public class RecordListData {
    private int total;
    private String totalTimeUrl;

    /**
     * Package-private, unlike the other fields, so classes in this package can reach it without
     * getList.
     */
    List<RecordingInfo> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTotalTimeUrl() {
        return totalTimeUrl;
    }

    public void setTotalTimeUrl(String totalTimeUrl) {
        this.totalTimeUrl = totalTimeUrl;
    }

    public List<RecordingInfo> getList() {
        return list;
    }

    public void setList(List<RecordingInfo> list) {
        this.list = list;
    }
}
