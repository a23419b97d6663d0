/*
 * Holds one bookable schedule entry: a live channel's id and name, an entry name, its start and
 * end times in epgTime and epgEndTime, a status code and a gId. Instances sort by start time
 * through compareTo, so a list of them can be ordered with Collections.sort.
 */
package com.android.wasu.enjoytv.data.user.bean;

import java.io.Serializable;

/**
 * 预约菜单信息
 */
public class BespeakMenuInfo implements Serializable, Comparable<BespeakMenuInfo> {

    private long id;

    private String liveId;

    private String liveName;

    private long epgTime;

    private long epgEndTime;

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

    /**
     * Orders by epgTime ascending by comparing the two longs directly rather than subtracting
     * them, since a subtraction could overflow or lose bits when cast to int. Example: 100 against
     * 200 gives -1, and 200 against 100 gives 1. Entries with equal epgTime compare as 0 whatever
     * their other fields, so a TreeSet keeps only one of them.
     */
    @Override
    public int compareTo(BespeakMenuInfo o) {
        return this.getEpgTime() < o.getEpgTime() ? -1 : this.getEpgTime() == o.getEpgTime() ? 0 : 1;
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
