/*
 * Serializable pair of a program list and a group list with plain getters and setters and no
 * logic; both lists stay null until set.
 */
package com.android.wasu.enjoytv.live.bean;

import java.io.Serializable;
import java.util.List;

public class ProgramType implements Serializable{

    private List<LiveProgramBean> epgList;
    private List<LiveGroupBean> group;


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

}
