/*
 * Data holder pairing string code and message with inner cloud-storage data.
 */
package com.hikvision.dxopensdk.http.responseModel.huashucloud;

/**
 * 萤石云存储服务模型
 */
public class DX_CloudStoreEZRsp {
    public String code;
    public String msg;
    public DX_CloudStoreInnerData data;
}
