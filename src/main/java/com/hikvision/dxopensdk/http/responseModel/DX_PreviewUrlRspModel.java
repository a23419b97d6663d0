package com.hikvision.dxopensdk.http.responseModel;

/**
 * 行业平台预览地址；调用方只传递整个模型，不读其中的字段
 */
public class DX_PreviewUrlRspModel {
}
