/*
 * Data holder with one public string field for the QR code URL.
 */
package com.hikvision.dxopensdk.http.responseModel;

/**
 * 获取设备二维码信息模型
 */
public class DX_QRCodeRspModel {
    public String QRcodeURL;
}
