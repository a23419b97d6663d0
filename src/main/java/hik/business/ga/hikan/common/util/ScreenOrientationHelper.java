/*
 * Switches an activity between portrait and landscape from the player's fullscreen buttons, then
 * hands rotation back to the sensor once the device is physically turned the same way. portrait
 * and landscape force an orientation and record it in lockedOrientation. The orientation listener,
 * enabled by postOnStart and disabled by postOnStop, watches the raw angle and calls
 * enableSensorOrientation when the phone is held as the lock demands. setChecked mirrors the
 * current state on the fullscreen and fullscreen-back buttons.
 */
package hik.business.ga.hikan.common.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;
import android.view.View;

import com.videogo.widget.CheckTextButton;

/**
 * Description: 播放页横竖屏切换。全屏按钮转横屏、退出全屏按钮转竖屏；按钮转屏后锁定该方向，
 * 直到手机真正转到该方向再交还重力感应（postOnStart/postOnStop 开关方向监听）<br/>
 */
public class ScreenOrientationHelper {

    private static final int NONE = -1;

    private final Activity activity;
    private final CheckTextButton fullScreenButton;
    private final CheckTextButton fullScreenBackButton;
    private final OrientationEventListener orientationListener;
    /** 按钮锁定的方向（Configuration.ORIENTATION_*），NONE 表示跟随重力感应 */
    private int lockedOrientation = NONE;

    public ScreenOrientationHelper(Activity activity, CheckTextButton fullScreenButton,
                                   CheckTextButton portraitButton, CheckTextButton fullScreenBackButton) {
        this.activity = activity;
        this.fullScreenButton = fullScreenButton;
        this.fullScreenBackButton = fullScreenBackButton;
        if (fullScreenButton != null) {
            fullScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fullscreen button toggles by reading the current configuration rather
                    // than lockedOrientation, so it also works after the sensor has taken over.
                    if (ScreenOrientationHelper.this.activity.getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_LANDSCAPE) {
                        portrait();
                    } else {
                        landscape();
                    }
                }
            });
        }
        // One listener serves both the portrait and fullscreen-back buttons; either button may be
        // null and is then skipped.
        View.OnClickListener toPortrait = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                portrait();
            }
        };
        if (portraitButton != null) {
            portraitButton.setOnClickListener(toPortrait);
        }
        if (fullScreenBackButton != null) {
            fullScreenBackButton.setOnClickListener(toPortrait);
        }
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                // With no button lock there is nothing to release. ORIENTATION_UNKNOWN, reported
                // when the device lies flat, is ignored so it cannot unlock.
                if (lockedOrientation == NONE || degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Within 30 degrees of 90 or 270 counts as held sideways; 100 is sideways, while
                // 45 or 150 are not.
                boolean held = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
                // Releases the lock only when the posture agrees with it: a landscape lock waits
                // for held to be true, a portrait lock for held to be false. Releasing earlier
                // would let the sensor turn the screen straight back.
                if (held == (lockedOrientation == Configuration.ORIENTATION_LANDSCAPE)) {
                    enableSensorOrientation();
                }
            }
        };
    }

    public void enableSensorOrientation() {
        lockedOrientation = NONE;
        // The lock is cleared so the listener stops checking, and SCREEN_ORIENTATION_SENSOR lets
        // the device's rotation choose the orientation again.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    public void portrait() {
        lockedOrientation = Configuration.ORIENTATION_PORTRAIT;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setChecked(false);
    }

    public void landscape() {
        lockedOrientation = Configuration.ORIENTATION_LANDSCAPE;
        // SENSOR_LANDSCAPE allows either landscape side, so turning the phone 180 degrees while
        // locked still rotates the screen.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setChecked(true);
    }

    /**
     * Call from the host's onStart and pair it with postOnStop. Without an orientation sensor the
     * listener stays off, and a button lock then lasts until enableSensorOrientation is called.
     */
    public void postOnStart() {
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    public void postOnStop() {
        orientationListener.disable();
    }

    private void setChecked(boolean landscape) {
        if (fullScreenButton != null) {
            fullScreenButton.setChecked(landscape);
        }
        if (fullScreenBackButton != null) {
            fullScreenBackButton.setChecked(landscape);
        }
    }
}
