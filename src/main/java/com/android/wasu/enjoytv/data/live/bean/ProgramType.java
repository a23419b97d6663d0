/*
 * Serializable container grouping a list of LiveProgramBean entries, a list of LiveGroupBean, and
 * a collect flag.
 */
package com.android.wasu.enjoytv.data.live.bean;

import java.io.Serializable;
import java.util.List;

public class ProgramType implements Serializable {
    private List<LiveProgramBean> epgList;
    private List<LiveGroupBean> group;
    /**
     * The collect flag is held as a String rather than a boolean, so callers compare its text.
     */
    private String isCollect;

    public List<LiveProgramBean> getEpgList() {
        return epgList;
    }

    public void setEpgList(List<LiveProgramBean> epgList) {
        this.epgList = epgList;
    }

    public List<LiveGroupBean> getGroup() {
        return group;
    }

    public void setGroup(List<LiveGroupBean> group) {
        this.group = group;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }
}
