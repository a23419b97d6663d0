package com.hikvision.dxopensdk.http.responseModel;

/**
 * 未读报警数；调用方只传递整个模型，不读其中的字段
 */
public class DX_UnReadAlarmRspModel {
}
