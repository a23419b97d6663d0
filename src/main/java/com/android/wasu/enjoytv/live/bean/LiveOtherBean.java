/*
 * Plain data holder pairing a list of live groups with a list of live channels through getters and
 * setters; both stay null until set.
 */
package com.android.wasu.enjoytv.live.bean;

import java.util.List;

public class LiveOtherBean {

    private List<LiveGroupBean> group;
    private List<LiveChannelBean> list;


    public List<LiveGroupBean> getGroup() {
        return group;
    }

    public void setGroup(List<LiveGroupBean> group) {
        this.group = group;
    }

    public List<LiveChannelBean> getList() {
        return list;
    }

    public void setList(List<LiveChannelBean> list) {
        this.list = list;
    }

}
