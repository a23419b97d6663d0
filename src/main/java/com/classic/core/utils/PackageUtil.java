/*
 * Tells whether a package is installed by asking the package manager for its info; a not-found
 * lookup gives false.
 */
package com.classic.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Installed packages.
 */
public final class PackageUtil {

    private PackageUtil() {
    }

    public static boolean checkAppExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
