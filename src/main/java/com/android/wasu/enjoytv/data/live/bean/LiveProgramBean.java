/*
 * Serializable holder for one programme entry, as listed in ProgramType.epgList. It stores the
 * programme id and name, the start and end times as longs, an integer status, and a selection
 * flag.
 */
package com.android.wasu.enjoytv.data.live.bean;

import java.io.Serializable;

public class LiveProgramBean implements Serializable {
    /**
     * The start and end times are stored as raw long values with no conversion in this class.
     */
    private long epgEndTime;
    private String epgId;
    private String epgName;
    private long epgStartTime;
    private int status;

    /**
     * The selection flag is not transient, so it is serialized along with the programme data. Its
     * accessors are the pair isSelected and setIsSelected.
     */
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
