/*
 * Implements every DataListener method with an empty body, so a caller can subclass it and
 * override only the callbacks it needs when calling LiveDataController.
 */
package com.android.wasu.enjoytv.data.live.controller;

import com.android.wasu.enjoytv.data.home.bean.PlayBean;
import com.android.wasu.enjoytv.data.live.bean.LiveChannelBean;
import com.android.wasu.enjoytv.data.live.bean.LiveGroupBean;
import com.android.wasu.enjoytv.data.live.bean.ProgramType;

import java.util.List;
import java.util.Map;

/**
 * Each method does nothing, so any event that is not overridden, errors included, is silently
 * dropped.
 */
public class LiveDataAdapter implements LiveDataController.DataListener {
    @Override
    public void onStart() {

    }

    /**
     * Which of the two error overloads fires depends on the LiveDataController method and its
     * callback path, so a subclass that wants every error must override both.
     */
    @Override
    public void onError(int code, final String s) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onActionSuccess(final String result, final String mgr) {

    }

    @Override
    public void liveUrl(PlayBean playBean) {

    }

    @Override
    public void liveDetail(ProgramType response) {

    }

    @Override
    public void liveList(List<LiveGroupBean> groupList, Map<String, List<LiveChannelBean>> map) {

    }

    @Override
    public void cancelSubscribe(final String response) {

    }

    @Override
    public void addSubscribe(final String response) {

    }

}
