/*
 * Stand-in for the camera SDK's com.videogo.openapi.bean.EZCameraInfo (the camera maker's SDK can't be had):
 * one channel of a device with its current definition and the definitions it offers.
 */
package com.videogo.openapi.bean;

import com.videogo.openapi.EZConstants;

import java.util.List;

public class EZCameraInfo {
    private final int cameraNo;
    private final EZConstants.EZVideoLevel videoLevel;
    private final List<EZVideoQualityInfo> videoQualityInfos;

    public EZCameraInfo(int cameraNo, EZConstants.EZVideoLevel videoLevel, List<EZVideoQualityInfo> videoQualityInfos) {
        this.cameraNo = cameraNo;
        this.videoLevel = videoLevel;
        this.videoQualityInfos = videoQualityInfos;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public EZConstants.EZVideoLevel getVideoLevel() {
        return videoLevel;
    }

    public List<EZVideoQualityInfo> getVideoQualityInfos() {
        return videoQualityInfos;
    }
}
