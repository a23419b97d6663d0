/*
 * Stand-in for the camera SDK's com.videogo.util.LogUtil (the camera maker's SDK can't be had): error logging
 * to the Android log.
 */
package com.videogo.util;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
