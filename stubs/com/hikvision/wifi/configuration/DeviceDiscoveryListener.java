// Stand-in for the camera maker's Wi-Fi configuration library (com.hikvision.wifi.configuration):
// the listener for devices found on the network while one is being configured. Plain stand-in: there is no device here.
package com.hikvision.wifi.configuration;

public interface DeviceDiscoveryListener {

    void onDeviceFound(DeviceInfo deviceInfo);

    void onDeviceLost(DeviceInfo deviceInfo);

    void onError(String errorMsg, int errorCode);
}
