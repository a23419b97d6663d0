package com.hikvision.dxopensdk.http.responseModel;

/**
 * 直播预告列表；调用方只传递整个模型，不读其中的字段
 */
public class DX_LiveListRspModel {
}
