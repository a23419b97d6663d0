/*
 * Gives the base splash screen one image resource; when it hands off, it opens MainActivity and
 * finishes itself so back does not return to the splash.
 */
package com.android.wasu.enjoytv.main.activity;

import android.content.Intent;

import com.android.wasu.enjoytv.R;
import com.classic.core.activity.BaseSplashActivity;

import java.util.List;

public class SplashActivity extends BaseSplashActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    @Override
    protected void addSplashImages(List<SplashImgResource> splashImgResources) {
        splashImgResources.add(new SplashImgResource(R.mipmap.splash, 1500, 100, true));
    }

    @Override
    protected void jumpToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

}
