/*
 * Shows, hides or toggles the soft keyboard for an activity through its input method manager.
 */
package com.classic.core.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard for the focused view of an activity.
 */
public final class KeyBoardUtil {

    private KeyBoardUtil() {
    }

    public static void show(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm(activity).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void hide(Activity activity) {
        // Hiding uses the decor view's window token, so it works whichever view holds focus.
        imm(activity).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void toggle(Activity activity) {
        imm(activity).toggleSoftInput(0, 0);
    }

    private static InputMethodManager imm(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
