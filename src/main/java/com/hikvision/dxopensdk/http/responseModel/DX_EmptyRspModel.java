package com.hikvision.dxopensdk.http.responseModel;

/**
 * 无内容的应答
 */
public class DX_EmptyRspModel {
}
