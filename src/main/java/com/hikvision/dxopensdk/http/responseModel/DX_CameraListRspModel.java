/*
 * Camera list response; cameraList stays null if the answer lacks that field.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.List;

/**
 * 摄像机列表（分页、按序列号或按id查询）
 */
public class DX_CameraListRspModel {
    public List<DX_CameraInfo> cameraList;
}
