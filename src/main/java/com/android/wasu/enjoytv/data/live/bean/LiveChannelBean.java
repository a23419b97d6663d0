package com.android.wasu.enjoytv.data.live.bean;

import java.io.Serializable;

/**
 * One live channel of /live/list, with what it plays now and next; isCollect "0" means not a favourite.
 */
public class LiveChannelBean implements Serializable {
    private String id;
    private String title;
    private String imgUrl;
    private String nowEpg;
    private String nextEpg;
    private long nextEpgTime;
    private String isCollect;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNowEpg() {
        return nowEpg;
    }

    public String getNextEpg() {
        return nextEpg;
    }

    public long getNextEpgTime() {
        return nextEpgTime;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Same rule as the channel detail (ProgramType): any value but "0" counts as a favourite.
     */
    public boolean isCollect() {
        return !"0".equals(isCollect);
    }
}
