/*
 * Holds a download TaskBean given at construction plus an optional tag that starts out null; both
 * can be replaced later through the setters.
 */
package com.android.wasu.enjoytv.events;

import com.android.wasu.enjoytv.data.offline.bean.TaskBean;

public class DownloadStateEvent {

    private String tag;
    private TaskBean taskBean;

    public DownloadStateEvent(TaskBean taskBean) {
        this.taskBean = taskBean;
    }

    /**
     * Returns null until setTag has been called.
     */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public TaskBean getTaskBean() {
        return taskBean;
    }

    public void setTaskBean(TaskBean taskBean) {
        this.taskBean = taskBean;
    }
}
