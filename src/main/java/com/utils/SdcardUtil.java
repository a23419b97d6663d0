package com.utils;

import android.os.Environment;

/** Whether external storage is mounted. */
public class SdcardUtil {

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
