/*
 * Gives an empty body to every DataListener callback, so a caller can subclass it and override
 * only the callbacks it needs.
 */
package com.android.wasu.enjoytv.data.shortvideo.controller;

import com.android.wasu.enjoytv.data.home.bean.ColumnTitleBean;
import com.android.wasu.enjoytv.data.shortvideo.bean.ShortVideoBean;

import java.util.List;

public class DataListenerAdapter implements ShortVideoDataController.DataListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onAfter() {

    }

    @Override
    public void columnTitle(List<ColumnTitleBean> columnTitleBeanList) {

    }

    @Override
    public void videos(List<ShortVideoBean> shortVideoBeanList) {

    }
}
