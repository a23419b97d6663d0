/*
 * Static screen helpers for dp conversion, window brightness, music volume and navigation-bar
 * visibility.
 */
package com.classic.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen size, brightness, volume and navigation bar helpers. Brightness and volume are percents (0-100).
 */
public final class ScreenUtil {

    public static int screenWidth;
    public static int screenHeight;
    /**
     * Starts from the system display density so dip2px works before GetInfo; GetInfo then replaces
     * it with the context's density.
     */
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    private ScreenUtil() {
    }

    /**
     * Reads the screen size and density once (at start).
     */
    public static void GetInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }

    public static int dip2px(int dip) {
        // Rounds to nearest: 3 dip at density 2.75 is 8.25 + 0.5 = 8.75, which casts to 8.
        return (int) (dip * density + 0.5f);
    }

    /**
     * The system brightness as 0..1.
     */
    public static float getBrightness(Activity activity) {
        // The setting runs 0..255 and 127 is used when it is absent, so a stored 51 gives 0.2.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 127) / 255f;
    }

    public static void setBrightness(Window window, int percent) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // Changes only this window, not the system setting: 40 percent gives 0.4.
        lp.screenBrightness = percent / 100f;
        window.setAttributes(lp);
    }

    public static void setVolume(AudioManager audioManager, int percent) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer maths: 50 percent of a maximum of 15 is 750 / 100 = 7. Flag 0 shows no volume
        // UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, percent * max / 100, 0);
    }

    public static void showNavigationBar(Window window, boolean show) {
        View decor = window.getDecorView();
        int hide = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int flags = decor.getSystemUiVisibility();
        // Sets or clears both the hide and the immersive-sticky bits together, keeping every other
        // flag as it was.
        decor.setSystemUiVisibility(show ? flags & ~hide : flags | hide);
    }
}
