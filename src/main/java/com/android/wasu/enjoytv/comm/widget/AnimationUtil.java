/*
 * Builds a new 300ms vertical TranslateAnimation on every call. Offsets are fractions of the
 * animated view's own height, so 1 is one full height down and 0 its resting place, whatever the
 * bar's size.
 */
package com.android.wasu.enjoytv.comm.widget;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for bottom bars: in from below its own height, out to below it.
 */
public class AnimationUtil {
    private static final long DURATION = 300;

    public AnimationUtil(Context context) {
    }

    public Animation getBottomIn() {
        return slide(1f, 0f);
    }

    public Animation getBottomOut() {
        return slide(0f, 1f);
    }

    private Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
