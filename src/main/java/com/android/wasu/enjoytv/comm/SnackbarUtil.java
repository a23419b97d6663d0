/*
 * Shows short Snackbars. One variant is plain. The colored variant sets a background color and
 * puts its text in an extra centered TextView that it adds to the Snackbar's layout, while the
 * built-in message stays empty.
 */
package com.android.wasu.enjoytv.comm;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;

public class SnackbarUtil {


    public static void showSnackBar(View coordinatorLayout,String msg) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }


    public static void showCommonSnackbar(View view, String text) {
        // Uses white text on the default_dynameic_view_color background.
        showSnackbarWithColor(view, text, ContextCompat.getColor(view.getContext(), R.color.white), ContextCompat.getColor(view.getContext(), R.color.default_dynameic_view_color));
    }

    public static void showSnackbarWithColor(View view, String text, int msgColor, int bgColor) {
        // The message is null, so the built-in text view stays empty, and the text goes into the
        // TextView returned at the next line.
        Snackbar snackbar = Snackbar.make(view, null, Snackbar.LENGTH_SHORT);
        setSnackbarColor(snackbar, msgColor, bgColor).setText(text);
        snackbar.show();
    }

    /**
     * Returns the added TextView, or null when the Snackbar has no view. The caller at 402 calls
     * setText on the result without checking it.
     */
    public static TextView setSnackbarColor(Snackbar snackbar, int messageColor, int backgroundColor) {
        View snackbarView = snackbar.getView();
        TextView textView = null;
        if (snackbarView != null) {
            snackbarView.setBackgroundColor(backgroundColor);
            textView = new TextView(snackbarView.getContext());
            LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            textViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            // A weight of 1 lets the added view take the free width inside the Snackbar's
            // horizontal layout.
            textViewLayoutParams.weight = 1.0F;
            textView.setLayoutParams(textViewLayoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(messageColor);
            // The cast assumes the Snackbar's view is a SnackbarLayout. Index 1 places the new
            // view right after the layout's first child.
            Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbarView;
            layout.addView(textView, 1, textViewLayoutParams);
        }
        return textView;
    }


}
