/*
 * Data holder with one public common mobile configuration info field.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_CommonMobConfigInfo;

/**
 * 常用配置项模型
 */
public class DX_CommonMobConfigRspModel {
    public DX_CommonMobConfigInfo commonMobConfig;
}
