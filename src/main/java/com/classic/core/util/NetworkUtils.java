/*
 * Classifies the active network as one integer code for callers that only need to tell no
 * connection, Wi-Fi and any other link apart.
 */
package com.classic.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network type.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * 0 no network, 1 Wi-Fi, 2 mobile data (and any other connected type).
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or one that exists but is not
        // connected all give 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
