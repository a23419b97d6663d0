/*
 * Bindable or bound camera list from the platform interface, read from the answer's bindIpcList.
 */
package com.hikvision.dxopensdk.http.responseModel.detector;

import com.hikvision.dxopensdk.model.detector.DX_BindableCameraInfo;

import java.util.List;

/**
 * 平台接口的可关联或已关联摄像机列表
 */
public class DX_BindableCameraRspModel {
    public List<DX_BindableCameraInfo> bindIpcList;
}
