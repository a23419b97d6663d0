/*
 * Carries a list of ShortVideoBean; the constructor stores the given reference as it is, so the
 * list is shared with the caller and may be null.
 */
package com.android.wasu.enjoytv.events;

import com.android.wasu.enjoytv.data.shortvideo.bean.ShortVideoBean;

import java.util.List;

public class ShortVideoDataEvent {

    private List<ShortVideoBean> shortVideoBeanList;

    public ShortVideoDataEvent(List<ShortVideoBean> shortVideoBeanList) {
        this.shortVideoBeanList = shortVideoBeanList;
    }

    public List<ShortVideoBean> getShortVideoBeanList() {
        return shortVideoBeanList;
    }
}
