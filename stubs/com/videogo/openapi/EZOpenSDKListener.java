/*
 * Stand-in for the camera SDK's com.videogo.openapi.EZOpenSDKListener (the camera maker's SDK can't be had):
 * the callback types the camera module hands to the SDK.
 */
package com.videogo.openapi;

public class EZOpenSDKListener {

    /** Reports each stage of joining a device to Wi-Fi and to the platform. */
    public interface EZStartConfigWifiCallback {
        void onStartConfigWifiCallback(String deviceSerial, EZConstants.EZWifiConfigStatus status);
    }

    /** Listener for live voice messages left on a device; the stand-in devices hold none. */
    public interface EZLeaveMessageFlowCallback {
    }
}
