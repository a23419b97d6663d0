/*
 * Serializable holder for one page of short-video results: the column tag titles and the video
 * list. ShortVideoDataController passes these to its listener through separate callbacks.
 */
package com.android.wasu.enjoytv.data.shortvideo.bean;

import com.android.wasu.enjoytv.data.home.bean.ColumnTitleBean;

import java.io.Serializable;
import java.util.List;

public class VideoListBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialized copies readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 4077555847105930139L;

    private List<ColumnTitleBean> tagtitle;
    private List<ShortVideoBean> videoirs;

    public List<ColumnTitleBean> getTagtitle() {
        return tagtitle;
    }

    public void setTagtitle(List<ColumnTitleBean> tagtitle) {
        this.tagtitle = tagtitle;
    }

    public List<ShortVideoBean> getVideoirs() {
        return videoirs;
    }

    public void setVideoirs(List<ShortVideoBean> videoirs) {
        this.videoirs = videoirs;
    }
}
