/*
 * One shared camera: a permission string and up to three start/end time windows, all held as
 * strings.
 */
package com.hikvision.dxopensdk.model;

/**
 * 共享请求中的一个摄像机：权限位与最多三段授权时间
 */
public class DX_CameraShareInfo {
    public int cameraId;
    public String permission;
    public String timerPeriod;
    public String timerStart1;
    public String timerEnd1;
    public String timerStart2;
    public String timerEnd2;
    public String timerStart3;
    public String timerEnd3;
}
