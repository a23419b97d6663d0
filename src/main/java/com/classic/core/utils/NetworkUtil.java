/*
 * Reads the active network from the connectivity service and reports either whether it is
 * connected or a type code that splits mobile data by its extra info.
 */
package com.classic.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public final class NetworkUtil {

    /**
     * Codes returned by getAPNType. NONE also covers a missing connectivity service.
     */
    private static final int NONE = 0;
    private static final int WIFI = 1;
    private static final int CMWAP = 2;
    private static final int CMNET = 3;

    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 0 no network, 1 Wi-Fi, 2 mobile WAP, 3 other mobile data.
     */
    public static int getAPNType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        }
        String extra = info.getExtraInfo();
        // Extra info containing "wap" in any letter case gives 2, e.g. an access point named
        // "CMWAP". Null extra info, or text without "wap", gives 3.
        return extra != null && extra.toLowerCase().contains("wap") ? CMWAP : CMNET;
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
