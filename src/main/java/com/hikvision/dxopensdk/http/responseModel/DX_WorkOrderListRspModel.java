package com.hikvision.dxopensdk.http.responseModel;

/**
 * 工单列表或单个工单；调用方只传递整个模型，不读其中的字段
 */
public class DX_WorkOrderListRspModel {
}
