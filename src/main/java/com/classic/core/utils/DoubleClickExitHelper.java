/*
 * Turns the back key into a two-press exit. A flag is set on the first press and cleared by a
 * delayed main-looper task, and that flag decides whether the next press finishes the activity.
 */
package com.classic.core.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * Back twice within two seconds finishes the activity; the first press shows a hint.
 */
public class DoubleClickExitHelper {

    private static final long INTERVAL = 2000;
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean waitingSecond;
    private final Runnable reset = new Runnable() {
        @Override
        public void run() {
            waitingSecond = false;
        }
    };

    public DoubleClickExitHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Handles the back key only; other keys return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (waitingSecond) {
            // The pending reset is cancelled before finishing, so no timer is left queued on the
            // main looper.
            handler.removeCallbacks(reset);
            waitingSecond = false;
            activity.finish();
        } else {
            waitingSecond = true;
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // If no second press comes within 2000 ms, reset clears the flag and the next press
            // shows the hint again.
            handler.postDelayed(reset, INTERVAL);
        }
        // Both presses return true, so the caller should treat the back key as consumed.
        return true;
    }
}
