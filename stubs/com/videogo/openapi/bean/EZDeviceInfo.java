/*
 * Stand-in for the camera SDK's com.videogo.openapi.bean.EZDeviceInfo (the camera maker's SDK can't be had):
 * what the stand-in SDK reports of a device the camera cloud replacement holds.
 */
package com.videogo.openapi.bean;

import com.videogo.openapi.EZConstants;

import java.util.List;

public class EZDeviceInfo {
    private final String deviceSerial;
    private final String deviceName;
    private final String deviceType;
    private final String deviceCover;
    private final boolean supportPTZ;
    private final EZConstants.EZTalkbackCapability supportTalk;
    private final List<EZCameraInfo> cameraInfoList;

    public EZDeviceInfo(String deviceSerial, String deviceName, String deviceType, String deviceCover, boolean supportPTZ,
                        EZConstants.EZTalkbackCapability supportTalk, List<EZCameraInfo> cameraInfoList) {
        this.deviceSerial = deviceSerial;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.deviceCover = deviceCover;
        this.supportPTZ = supportPTZ;
        this.supportTalk = supportTalk;
        this.cameraInfoList = cameraInfoList;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceCover() {
        return deviceCover;
    }

    public boolean isSupportPTZ() {
        return supportPTZ;
    }

    public EZConstants.EZTalkbackCapability isSupportTalk() {
        return supportTalk;
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }
}
