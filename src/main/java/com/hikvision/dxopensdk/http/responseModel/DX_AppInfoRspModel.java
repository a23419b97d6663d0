/*
 * Response holding the latest version info, null when absent from the answer.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_AppInfo;

/**
 * 版本信息
 */
public class DX_AppInfoRspModel {
    public DX_AppInfo appInfo;
}
