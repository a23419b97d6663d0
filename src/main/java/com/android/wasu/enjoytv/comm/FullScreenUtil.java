/*
 * Finds the Activity behind any Context and changes its window for full-screen playback. The
 * action bar and the status bar can be hidden or shown together or one at a time, and the
 * navigation keys can be hidden in sticky immersive mode. The class also measures the status bar
 * and action bar heights so callers can offset views. The window-changing methods do nothing when
 * no Activity lies behind the context.
 */
package com.android.wasu.enjoytv.comm;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

/**
 * Full-screen helpers for the players: hide/show the action bar, status bar and navigation keys.
 */
public class FullScreenUtil {

    /**
     * The Activity behind context (unwrapping ContextWrappers), or null.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Peels one wrapper layer per call, e.g. a themed context, until it reaches an Activity or
        // a context that is not a wrapper.
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static Context getActivityContext(Context context) {
        Activity activity = scanForActivity(context);
        // When no Activity lies behind the context, the given context is returned unchanged.
        return activity != null ? activity : context;
    }

    public static void hideSupportActionBar(Context context, boolean actionBar, boolean statusBar) {
        showBars(context, actionBar, statusBar, false);
    }

    public static void showSupportActionBar(Context context, boolean actionBar, boolean statusBar) {
        showBars(context, actionBar, statusBar, true);
    }

    /** Shows or hides the action bar and the status bar, each where asked. */
    private static void showBars(Context context, boolean actionBar, boolean statusBar, boolean shown) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return;
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                // Turns animation off so the bar appears or disappears at once instead of sliding.
                bar.setShowHideAnimationEnabled(false);
                if (shown) {
                    bar.show();
                } else {
                    bar.hide();
                }
            }
        }
        if (statusBar) {
            if (shown) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                // FLAG_FULLSCREEN is passed as its own mask, so only that bit changes and the
                // other window flags keep their values.
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Hides the navigation keys (immersive until the user swipes them back).
     */
    public static void hideNavKey(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return;
        }
        // Replaces the decor's whole visibility value with these three flags, so any flags set on
        // it earlier are cleared.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the system dimen by name; a missing resource gives id 0 and a height of 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getActionBarHeight(Activity activity) {
        TypedValue tv = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // actionBarSize is a complex dimension, converted to pixels with the display metrics;
            // a theme without it gives 0.
            return TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
