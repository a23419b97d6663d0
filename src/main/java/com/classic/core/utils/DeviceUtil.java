/*
 * Keeps one process-wide helper bound to the application context and reads identifiers from the
 * telephony service and the secure settings, plus a fresh random UUID.
 */
package com.classic.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Device identifiers. Each getter returns "" when its source gives nothing.
 */
public final class DeviceUtil {

    private static DeviceUtil instance;
    private final Context context;

    private DeviceUtil(Context context) {
        // The application context is kept instead of the caller's, so a passed Activity is not
        // held by the static instance.
        this.context = context.getApplicationContext();
    }

    /**
     * Lazy and synchronized. The context from the first call is the one used, and later arguments
     * are ignored.
     */
    public static synchronized DeviceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUtil(context);
        }
        return instance;
    }

    /**
     * The IMEI; "" without the phone-state permission.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getDeviceId() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A new random UUID on each call.
     */
    public String getUUID() {
        return UUID.randomUUID().toString();
    }
}
