package com.android.wasu.enjoytv.data.live.bean;

import java.io.Serializable;

/**
 * One group (tab) of live channels; gId "7000" is the favourites group. resId is set locally for an icon tab.
 */
public class LiveGroupBean implements Serializable {
    private String gId;
    private String gName;
    private int resId;

    public String getgId() {
        return gId;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
