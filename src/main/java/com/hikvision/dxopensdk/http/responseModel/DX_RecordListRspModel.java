/*
 * Recording query result; data is private, read only through getData, and null when absent.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.bean.RecordListData;

/**
 * 行业平台录像查询结果
 */
public class DX_RecordListRspModel {
    private RecordListData data;

    public RecordListData getData() {
        return data;
    }
}
