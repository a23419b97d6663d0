package com.utils;

import android.os.Environment;

/** Root path of external storage. */
public class SdcardPathUtil {

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
