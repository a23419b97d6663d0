/*
 * Stand-in for the camera SDK's com.videogo.util.RotateViewUtil (the camera maker's SDK can't be had): flips a
 * container about its vertical axis, swapping which of its two children shows at the half-way point.
 */
package com.videogo.util;

import android.view.View;
import android.view.ViewGroup;

public class RotateViewUtil {
    private static final long HALF_DURATION = 150;

    /** Turns the container from {@code start} to {@code end} degrees, shows {@code to} instead of {@code from}, and turns back. */
    public void applyRotation(final ViewGroup container, final View from, final View to, final float start, final float end) {
        container.animate().cancel();
        container.setRotationY(start);
        container.animate().rotationY(end).setDuration(HALF_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                from.setVisibility(View.GONE);
                to.setVisibility(View.VISIBLE);
                container.setRotationY(-end);
                container.animate().rotationY(start).setDuration(HALF_DURATION).withEndAction(null);
            }
        });
    }
}
