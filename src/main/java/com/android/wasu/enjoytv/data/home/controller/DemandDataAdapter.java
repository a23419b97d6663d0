/*
 * Implements every DemandDataController.DataListener method with an empty body, so a caller can
 * subclass it and override only the callbacks it needs. A callback that is not overridden does
 * nothing, including both onError variants, so a subclass that skips them gets no sign of failure.
 */
package com.android.wasu.enjoytv.data.home.controller;

import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.android.wasu.enjoytv.data.home.bean.DemandDetailBean;
import com.android.wasu.enjoytv.data.home.bean.DemandOtherBean;
import com.android.wasu.enjoytv.data.home.bean.DemandRecommendBean;
import com.android.wasu.enjoytv.data.home.bean.HotPlayDetailBean;
import com.android.wasu.enjoytv.data.home.bean.PlayBean;

import java.util.List;

public class DemandDataAdapter implements DemandDataController.DataListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onError(String message) {

    }

    /**
     * Receives the coded errors from the requests that forward a code; the String-only onError
     * above receives the rest.
     */
    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onAfter() {

    }

    @Override
    public void hotPlayDetail(HotPlayDetailBean response) {

    }

    @Override
    public void demandDetail(DemandDetailBean demandDetailBean) {

    }

    @Override
    public void demandPlayUrl(PlayBean playBean) {

    }

    @Override
    public void demandProgram(DemandRecommendBean response) {

    }

    @Override
    public void qryDemandProgramSelection(DemandOtherBean response) {

    }

    @Override
    public void qryDemandProgramRandom(List<AssetsBean> response) {

    }
}
