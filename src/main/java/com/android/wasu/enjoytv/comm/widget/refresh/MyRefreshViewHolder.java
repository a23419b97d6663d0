/*
 * Custom pull-to-refresh header built on BGARefreshViewHolder. Its image scales from 10% to full
 * size by the ratio the base class passes in, and it plays the image's frame animation while
 * refreshing. The header view, image view and animation are shared fields, so getRefreshHeaderView
 * must run before the scale and refreshing callbacks.
 */
package com.android.wasu.enjoytv.comm.widget.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;

import com.android.wasu.enjoytv.R;

public class MyRefreshViewHolder extends BGARefreshViewHolder {
    private final int DURATION = 900;

    private ImageView imageView;
    private AnimationDrawable mRefreshingAd;

    public MyRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    @Override
    public View getRefreshHeaderView() {
        if (mRefreshHeaderView == null) {
            mRefreshHeaderView = View.inflate(mContext, R.layout.refresh_custom_head, null);
        }
        // The image and its animation are looked up again on every call, even when the header was
        // already inflated.
        imageView = (ImageView) mRefreshHeaderView.findViewById(R.id.refresh_custom_img);
        mRefreshingAd = (AnimationDrawable) imageView.getDrawable();
        return mRefreshHeaderView;
    }

    @Override
    public void handleScale(float scaleRatio, int moveYDistance) {
        // Ratios above 1 are ignored, so the image never grows past its full size.
        if (scaleRatio <= 1) {
            handleScale(scaleRatio);
        }
    }

    /**
     * 对imageView的放大缩小进行控制
     */
    public void handleScale(float scale) {
        // Scale runs linearly from 0.1 to 1, so scale 0 gives 0.1, 0.5 gives 0.55 and 1 gives 1.0.
        // Setting the pivot at the image's height anchors its bottom edge, so the image grows
        // upward.
        ViewCompat.setScaleX(imageView, 0.1f + 0.9f * scale);
        ViewCompat.setPivotY(imageView, imageView.getHeight());
        ViewCompat.setScaleY(imageView, 0.1f + 0.9f * scale);
    }

    /**
     * Idle, pull-down and release states leave the image as it is. Only scaling and refreshing
     * change it.
     */
    @Override
    public void changeToIdle() {
    }

    @Override
    public void changeToPullDown() {
    }

    @Override
    public void changeToReleaseRefresh() {
    }

    @Override
    public boolean changeToRefreshing() {
        // The drawable is read again here after stopRefreshingAd has cleared it. The method
        // returns true only when it starts the animation now, and false if the animation is
        // already running.
        if (mRefreshingAd == null)
            mRefreshingAd = (AnimationDrawable) imageView.getDrawable();
        if (!mRefreshingAd.isRunning()) {
            mRefreshingAd.start();
            return true;
        } else
            return false;
    }

    @Override
    public void onEndRefreshing() {
        stopRefreshingAd();
    }

    private void stopRefreshingAd() {
        if (mRefreshingAd != null) {
            // Clearing the reference after stopping lets the next refresh fetch the drawable
            // again.
            mRefreshingAd.stop();
            mRefreshingAd = null;
        }
    }

    @Override
    public int getDuration() {
        return DURATION;
    }

}
