/*
 * Data holder with one public device switch status info field.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_SwitchStatusInfo;

/**
 * DX 设备开关状态模型
 */
public class DX_SwitchStatusRspModel {
    public DX_SwitchStatusInfo data;
}
