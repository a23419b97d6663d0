// Stand-in for the camera maker's Wi-Fi configuration library (com.hikvision.wifi.configuration):
// a discovered device, its serial number and how far it got (WIFI: joined the Wi-Fi, PLAT: reached the platform).
package com.hikvision.wifi.configuration;

public class DeviceInfo {

    public enum State { WIFI, PLAT }

    private final String serialNo;
    private final State state;

    public DeviceInfo(String serialNo, State state) {
        this.serialNo = serialNo;
        this.state = state;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public State getState() {
        return state;
    }
}
