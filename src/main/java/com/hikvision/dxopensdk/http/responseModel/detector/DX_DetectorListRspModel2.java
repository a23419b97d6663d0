package com.hikvision.dxopensdk.http.responseModel.detector;

/**
 * 平台接口的探测器列表；调用方只传递整个模型
 */
public class DX_DetectorListRspModel2 {
}
