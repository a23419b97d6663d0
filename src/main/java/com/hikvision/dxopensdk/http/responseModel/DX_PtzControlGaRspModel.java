package com.hikvision.dxopensdk.http.responseModel;

/**
 * 行业平台云台控制结果；调用方只传递整个模型，不读其中的字段
 */
public class DX_PtzControlGaRspModel {
}
