package com.hikvision.dxopensdk.http.responseModel.detector;

/**
 * 萤石OpenAPI可关联的摄像机；调用方只传递整个模型
 */
public class DX_BindableIpcListRspModel extends DX_BaseEZApiRspModel {
}
