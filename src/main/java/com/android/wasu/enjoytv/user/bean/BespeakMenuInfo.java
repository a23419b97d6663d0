/*
 * Holds one bespeak entry as a serializable value with channel, program name and start and end
 * times, ordered by start time epgTime through compareTo; toString prints every field.
 */
package com.android.wasu.enjoytv.user.bean;

import java.io.Serializable;

public class BespeakMenuInfo implements Serializable, Comparable<BespeakMenuInfo> {
    /**
     * Sent to the delete request as part of the comma-joined id string built in
     * BespeakView.deleteSelected.
     */
    private long id;
    /**
     * 频道id
     */
    private String liveId;
    /**
     * 频道名称
     */
    private String liveName;
    /**
     * 预约节目开始时间
     */
    private long epgTime;
    /**
     * 预约节目结束时间
     */
    private long epgEndTime;
    /**
     * 预约节目名称
     */
    private String epgName;

    private int status;

    private String gId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public long getEpgTime() {
        return epgTime;
    }

    public void setEpgTime(long epgTime) {
        this.epgTime = epgTime;
    }

    public String getEpgName() {
        return epgName;
    }

    public void setEpgName(String epgName) {
        this.epgName = epgName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getEpgEndTime() {
        return epgEndTime;
    }

    public void setEpgEndTime(long epgEndTime) {
        this.epgEndTime = epgEndTime;
    }

    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }


    @Override
    public int compareTo(BespeakMenuInfo another) {
        // Compares with < and == instead of subtracting, so a large gap between two long times can
        // never overflow into a wrong sign. Start times 100 and 200 give -1, so a sort puts the
        // earlier program first, and equal times give 0.
        return getEpgTime() < another.getEpgTime() ? -1 : getEpgTime() == another.getEpgTime() ? 0 : 1;
    }

    @Override
    public String toString() {
        return "BespeakMenuInfo{" +
                "id=" + id +
                ", liveId='" + liveId + '\'' +
                ", liveName='" + liveName + '\'' +
                ", epgTime=" + epgTime +
                ", epgEndTime=" + epgEndTime +
                ", epgName='" + epgName + '\'' +
                ", status=" + status +
                ", gId='" + gId + '\'' +
                '}';
    }
}
