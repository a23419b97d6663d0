/*
 * Static helpers that report device and app identity for the application. getUUID finds a device
 * identifier once and caches it in shared preferences under "device_id". It tries the device id,
 * then the Android id, then a generated UUID. The other methods read the OS release, the device
 * model and the app's version name.
 */
package com.android.wasu.enjoytv.comm.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.wasu.enjoytv.WasuApplication;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.DeviceUtil;

public class DeviceHelper {

    public static String getUUID() {
        // A cached non-empty value wins, so later calls return the same id even if the underlying
        // sources change.
        String uuId = WasuApplication.getSpUtil().getStringValue("device_id", "");
        if (TextUtils.isEmpty(uuId)) {
            uuId = DeviceUtil.getInstance(WasuApplication.getContext()).getDeviceId();
            if (TextUtils.isEmpty(uuId)) {
                uuId = DeviceUtil.getInstance(WasuApplication.getContext()).getAndroidId();
                if (TextUtils.isEmpty(uuId) && TextUtils.isEmpty(uuId)) {
                    uuId = DeviceUtil.getInstance(WasuApplication.getContext()).getUUID();
                }
            }
            // Stores whatever the chain produced. If every source returned empty, an empty string
            // is stored and the next call repeats the lookup.
            WasuApplication.getSpUtil().putStringValue("device_id", uuId);

        }
        return uuId;
    }

    public static String getOSVersion() {
        return "Android:" + Build.VERSION.RELEASE;
    }

    public static String getSoftVersionName() {
        PackageManager packageManager = WasuApplication.getContext().getPackageManager();
        PackageInfo packInfo;
        String version = null;
        try {
            // Flags 0 asks for basic package info. Any exception is logged, and the method then
            // returns null.
            packInfo = packageManager.getPackageInfo(WasuApplication.getContext().getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e) {
            LogUtil.e("DeviceHelper", e.getMessage(), e);
        }
        return version;
    }

    public static String getHardware() {
        return Build.MODEL;
    }

}
