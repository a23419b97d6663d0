/*
 * Builds the app's folder paths under the external storage root from a root name that can be
 * changed.
 */
package com.classic.core.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage: ROOT/log, ROOT/cache, ROOT/apk.
 */
public final class SDcardUtilNew {

    /**
     * Call setRootDirName before initDir and the getters, since each path is built from the
     * current value.
     */
    private static String rootDirName = "classic";

    private SDcardUtilNew() {
    }

    public static void setRootDirName(String dirName) {
        rootDirName = dirName;
    }

    /**
     * mkdirs also creates missing parents. Its result is not checked, so a failure goes unnoticed
     * here.
     */
    public static void initDir() {
        new File(getLogDir()).mkdirs();
        new File(getCacheDir()).mkdirs();
        new File(getApkDir()).mkdirs();
    }

    public static String getLogDir() {
        return dir("log");
    }

    public static String getCacheDir() {
        return dir("cache");
    }

    public static String getApkDir() {
        return dir("apk");
    }

    private static String dir(String name) {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + rootDirName + File.separator + name;
    }
}
