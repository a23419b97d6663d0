/*
 * Stand-in for the camera SDK's com.videogo.openapi.bean.EZProbeDeviceInfo (the camera maker's SDK can't be had):
 * what probing a serial number finds: online status (1 online) and Wi-Fi set-up support (above 0 supported).
 */
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {
    private final int status;
    private final int supportWifi;

    public EZProbeDeviceInfo(int status, int supportWifi) {
        this.status = status;
        this.supportWifi = supportWifi;
    }

    public int getStatus() {
        return status;
    }

    public int getSupportWifi() {
        return supportWifi;
    }
}
