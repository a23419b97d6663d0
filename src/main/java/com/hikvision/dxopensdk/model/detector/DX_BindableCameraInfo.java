/*
 * Camera that can be, or already is, bound to a detector, given by serial and name.
 */
package com.hikvision.dxopensdk.model.detector;

/**
 * 可与探测器关联（或已关联）的摄像机
 */
public class DX_BindableCameraInfo {
    public String deviceSerial;
    public String cameraName;
}
