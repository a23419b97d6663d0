/*
 * One recording segment; beginTime is in seconds and read through getBeginTime.
 */
package com.hikvision.dxopensdk.model.bean;

/**
 * 行业平台的一段录像，beginTime为秒
 */
public class RecordingInfo {
    private long beginTime;

    public long getBeginTime() {
        return beginTime;
    }
}
