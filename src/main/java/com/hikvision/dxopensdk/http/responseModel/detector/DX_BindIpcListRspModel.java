package com.hikvision.dxopensdk.http.responseModel.detector;

/**
 * 萤石OpenAPI探测器已关联的摄像机；调用方只传递整个模型
 */
public class DX_BindIpcListRspModel extends DX_BaseEZApiRspModel {
}
