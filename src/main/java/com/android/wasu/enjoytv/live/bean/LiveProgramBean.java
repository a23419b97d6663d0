/*
 * Serializable record of one program-guide entry: id, name, start and end times, a numeric status
 * and a selection flag.
 */
package com.android.wasu.enjoytv.live.bean;

import java.io.Serializable;

public class LiveProgramBean implements Serializable{


    private String epgId;
    private String epgName;
    private long epgStartTime;
    private long epgEndTime;
    /**
     * Drives LiveDetailFragment.onProgramClick: 0 requests a replay URL, 2 a program URL, 1 and 3
     * select and play, 4 shows a toast; other values do nothing.
     */
    private int status;
    private boolean isSelected;


    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getEpgId() {
        return epgId;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public String getEpgName() {
        return epgName;
    }

    public void setEpgName(String epgName) {
        this.epgName = epgName;
    }

    public long getEpgStartTime() {
        return epgStartTime;
    }

    public void setEpgStartTime(long epgStartTime) {
        this.epgStartTime = epgStartTime;
    }

    public long getEpgEndTime() {
        return epgEndTime;
    }

    public void setEpgEndTime(long epgEndTime) {
        this.epgEndTime = epgEndTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
