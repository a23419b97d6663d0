/*
 * Stand-in for the camera SDK's com.videogo.util.Utils (the camera maker's SDK can't be had): the toast, unit,
 * on-screen-time and play-view sizing helpers the camera screens call.
 */
package com.videogo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** The message followed by the error code, e.g. "… (400901)". */
    public static void showToast(Context context, int resId, int errorCode) {
        Toast.makeText(context, context.getString(resId) + " (" + errorCode + ")", Toast.LENGTH_SHORT).show();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The player's on-screen time to the second, e.g. "2018-06-01 08:30:05". */
    public static String OSD2Time(Calendar osdTime) {
        if (osdTime == null) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(osdTime.getTime());
    }

    /**
     * Size of the play view: a picture of height/width ratio {@code ratio} fitted into the portrait area
     * (localWidth × portraitHeight) or, in landscape, into the screen (screenWidth × screenHeight).
     */
    public static RelativeLayout.LayoutParams getPlayViewLp(double ratio, int orientation, int localWidth, int portraitHeight,
                                                            int screenWidth, int screenHeight) {
        int boxWidth = orientation == Configuration.ORIENTATION_LANDSCAPE ? screenWidth : localWidth;
        int boxHeight = orientation == Configuration.ORIENTATION_LANDSCAPE ? screenHeight : portraitHeight;
        int width = boxWidth;
        int height = (int) (boxWidth * ratio);
        if (height > boxHeight && ratio > 0) {
            height = boxHeight;
            width = (int) (boxHeight / ratio);
        }
        return new RelativeLayout.LayoutParams(width, height);
    }
}
