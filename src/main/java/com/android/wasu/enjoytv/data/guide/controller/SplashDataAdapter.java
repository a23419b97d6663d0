/*
 * No-op implementation of SplashDataController.DataListener, so a caller can subclass it and
 * override only the callbacks it needs.
 */
package com.android.wasu.enjoytv.data.guide.controller;

import com.android.wasu.enjoytv.data.guide.bean.AdInfoBean;

public class SplashDataAdapter implements SplashDataController.DataListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onAdLoad(AdInfoBean adInfoBean) {

    }
}
