/*
 * Stand-in for the camera SDK's com.videogo.util.SDCardUtil (the camera maker's SDK can't be had): whether the
 * external storage is mounted and how many bytes are free on it.
 */
package com.videogo.util;

import android.os.Environment;

public class SDCardUtil {

    public static boolean isSDCardUseable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getSDCardRemainSize() {
        return isSDCardUseable() ? Environment.getExternalStorageDirectory().getUsableSpace() : 0;
    }
}
