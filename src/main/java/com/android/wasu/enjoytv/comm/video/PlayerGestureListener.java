/*
 * Turns landscape drag gestures on the player into seek, volume and brightness changes and reports
 * them through the abstract callbacks. The first scroll after each down decides the mode: mostly
 * horizontal drags seek, vertical drags on the right half set music volume, and those on the left
 * half set window brightness. Distances are measured from the gesture's start, and volume and
 * brightness keep a baseline taken on first use, so endGesture must be called when the touch ends
 * to clear it.
 */
package com.android.wasu.enjoytv.comm.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.classic.core.utils.ScreenUtil;
import com.classic.core.utils.WindowUtil;

public abstract class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * -1 means no baseline has been taken yet; endGesture resets both fields to it.
     */
    private int volume = -1;
    private float brightness = -1;
    private float defaultBrightness = -1;
    private AudioManager audioManager;
    private int mMaxVolume;
    private int screenWidthPixels;
    private int screenHeightPixels;
    private boolean toSeek;
    private boolean firstTouch;
    private boolean volumeControl;
    private boolean isLock;
    private Window window;
    /**
     * Requires an Activity context; the screen size is cached here and refreshed by setFirstTouch.
     */
    public PlayerGestureListener(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        window=((Activity)context).getWindow();
        mMaxVolume=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        defaultBrightness=ScreenUtil.getBrightness(((Activity)context));
        screenWidthPixels= WindowUtil.getScreenWidth(context);
        screenHeightPixels=WindowUtil.getScreenHeight(context);
    }

    /**
     * Leaves audioManager and window null, so volume and brightness slides need the Context
     * constructor.
     */
    public PlayerGestureListener() {}
    public void setFirstTouch(Context context, boolean firstTouch) {
        this.firstTouch = firstTouch;
        screenWidthPixels= WindowUtil.getScreenWidth(context);
        screenHeightPixels= WindowUtil.getScreenHeight(context);
    }
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        firstTouch = true;
        return super.onDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean isScroll;
        // isPortrait returns false here, so only an override enables the plain portrait path.
        if (isPortrait()) {
            isScroll = super.onScroll(e1, e2, distanceX, distanceY);
        } else {
            // Deltas use e1, the gesture's down event, so each percent is the total drag applied
            // to the baseline rather than an increment.
            float mOldX = e1.getX(), mOldY = e1.getY();
            final float deltaY = mOldY - e2.getY();
            final float deltaX = mOldX - e2.getX();
            if (firstTouch) {
                // The mode is fixed once per gesture; equal X and Y movement counts as seek.
                toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                volumeControl = mOldX > screenWidthPixels * 0.5f;
                firstTouch = false;
            }
            if (toSeek) {
                // While locked, the mode is still chosen but no change is applied.
                if (!isLock) {
                    onProgressSlide(-deltaX / screenHeightPixels);
                }
            } else {
                // An upward drag gives a positive value; dragging up half the screen height yields
                // 0.5.
                float percent = deltaY / screenHeightPixels;
                if (!isLock) {
                    if (volumeControl) {
                        onVolumeSlide(percent);
                    } else {
                        onBrightnessSlide(percent);
                    }
                }

            }
            isScroll = super.onScroll(e1, e2, distanceX, distanceY);
        }
        return isScroll;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return onSingleUp(e);
    }
    /**
     * 滑动改变声音大小
     */
    public void onVolumeSlide(float percent) {
        if (volume == -1) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < 0)
                volume = 0;
        }
        // Example: max 15, baseline 5 and percent 0.4 give (int)6 + 5 = 11, clamped to 0..15; the
        // UI receives (int)(11/15*100) = 73.
        int index = (int) (mMaxVolume * percent) + volume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        int volumePercent=(int)(index*1.0/mMaxVolume*100);
        onVolumeUpdateUI(volumePercent);
    }
    /**
     * 滑动改变亮度
     */
    public void onBrightnessSlide(float percent) {
        WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness == -1) {
            // A value of 0 or below, including the window default of -1, falls back to
            // defaultBrightness.
            if (lp.screenBrightness <= 0) {
                brightness=defaultBrightness;
            } else {
                brightness = lp.screenBrightness;
            }
        }
        // Example: baseline 0.5 and percent 0.3 give 0.8, clamped to 0..1; the UI receives 80.
        float index = brightness + percent;
        if (index > 1) {
            index = 1;
        } else if (index < 0) {
            index = 0;
        }
        lp.screenBrightness = index;
        // Kept in step, so a later fallback, for instance after the level reached 0, starts from
        // the last level set.
        defaultBrightness=index;
        window.setAttributes(lp);
        onBrightnessUpdateUI((int)(index*100));
    }
    /**
     * Call when the finger lifts, so the next gesture reads fresh volume and brightness baselines.
     */
    public void endGesture() {
        volume = -1;
        brightness = -1f;
    }
    public abstract boolean onSingleUp(MotionEvent e);
    public abstract void onVolumeUpdateUI(int volume);
    public abstract void onBrightnessUpdateUI(int brightness);


    /**
     * Receives the horizontal drag as a signed fraction, positive when the finger moves right.
     */
    public abstract void onProgressSlide(float percent);
    public void setLock(boolean isLock) {
        this.isLock = isLock;
    }
    public boolean isPortrait() {
        return false;
    }

}
