// Stand-in for the camera maker's com.hikvision.util.DeviceUtil: device state helpers the camera SDK
// calls (getMobileNetworkState: is any network connected).
package com.hikvision.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtil {

    public static boolean getMobileNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
