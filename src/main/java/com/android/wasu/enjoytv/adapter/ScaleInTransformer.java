package com.android.wasu.enjoytv.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 中间图片page缩放效果
 *
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    public final static float DEFAULT_CENTER = 0.5F; // center axis length percent
    private static final float DEFAULT_MIN_SCALE = 0.85F; //min axis min scale
    private float mMinScale = DEFAULT_MIN_SCALE;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void transformPage(View view, float position) {

        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // Integer division, so the pivot is rounded down to a whole pixel.
        view.setPivotY(pageHeight / 2);
        view.setPivotX(pageWidth / 2);

        // position is the page's offset from the centre: 0 is centred, -1 is one page to the left,
        // 1 is one page to the right.
        if (position < -1f) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
            view.setPivotX(pageWidth);
        } else if (position <= 1f) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            if (position < 0) {
                // Scale falls linearly from 1 at 0 to mMinScale at -1. For example, -0.5 gives 0.5
                // * 0.15 + 0.85 = 0.925.
                float scaleFactor = (1f + position) * (1 - mMinScale) + mMinScale;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // The pivot moves from the centre to the right edge as the page slides left. At
                // -0.5 it is 0.75 * width.
                view.setPivotX(pageWidth * (DEFAULT_CENTER + (1 - DEFAULT_CENTER) * -position));
            } else {
                float scaleFactor = (1f - position) * (1f - mMinScale) + mMinScale;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // The pivot moves from the centre to the left edge. At 0.5 it is 0.25 * width.
                view.setPivotX(pageWidth * ((1 - position) * DEFAULT_CENTER));
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setPivotX(0);
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
        }

    }
}
