/*
 * Stand-in for the camera SDK's com.videogo.openapi.bean.EZVideoQualityInfo (the camera maker's SDK can't be
 * had): one definition a camera channel offers.
 */
package com.videogo.openapi.bean;

public class EZVideoQualityInfo {
    private final int videoLevel;

    public EZVideoQualityInfo(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    public int getVideoLevel() {
        return videoLevel;
    }
}
