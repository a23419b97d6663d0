/*
 * Data holder wrapping one DX_CloudStoreEZRsp in a single public field.
 */
package com.hikvision.dxopensdk.http.responseModel.huashucloud;

/**
 * 云存储信息模型
 */
public class DX_CloudStoreInfoRspModel {
    public DX_CloudStoreEZRsp ezviz;
}
