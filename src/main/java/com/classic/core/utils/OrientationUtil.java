/*
 * Rotates an activity between portrait and both landscapes from an orientation sensor listener.
 * Readings fall into a portrait band near 0 degrees and two landscape bands, and readings between
 * the bands change nothing. Each click flag, set by the caller, blocks one band until the device
 * reaches the other band, which clears it. The caller must keep portrait in step through
 * setPortrait, since a portrait request is skipped when it says the screen is already portrait.
 */
package com.classic.core.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns a player screen with the device. After the fullscreen button (landscape asked while held
 * upright) or back in landscape (portrait asked while held sideways) the sensor is ignored until
 * the device reaches the asked orientation.
 */
public class OrientationUtil {

    private final Activity activity;
    private OrientationEventListener listener;
    /**
     * Kept only by the caller: request never updates it.
     */
    private boolean portrait = true;
    private boolean backClick;
    private boolean fullScreenClick;
    private int requested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtil(Activity activity) {
        this.activity = activity;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                onRotation(degrees);
            }
        };
    }

    private void onRotation(int degrees) {
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        // Portrait band: 0..30 or 330..359 degrees. A request is made only when the caller reports
        // landscape.
        if (degrees <= 30 || degrees >= 330) {
            if (fullScreenClick) {
                return;
            }
            backClick = false;
            request(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, !portrait);
        } else if (degrees >= 230 && degrees <= 310 || degrees >= 50 && degrees <= 130) {
            if (backClick) {
                return;
            }
            fullScreenClick = false;
            int side = degrees >= 230 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            request(side, portrait || requested != side);
        }
    }

    private void request(int orientation, boolean changed) {
        if (changed) {
            requested = orientation;
            activity.setRequestedOrientation(orientation);
        }
    }

    public void enableListenen() {
        // Enabled only when the device can report orientation; otherwise the screen does not
        // follow rotation.
        if (listener != null && listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void disableListener() {
        if (listener != null) {
            listener.disable();
        }
    }

    public void removeListener() {
        disableListener();
        listener = null;
    }

    public void setBackClcik(boolean backClick) {
        this.backClick = backClick;
    }

    public void setFullScreenClick(boolean fullScreenClick) {
        this.fullScreenClick = fullScreenClick;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }
}
