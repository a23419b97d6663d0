/*
 * Data holder carrying a public list of preset info entries.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_PresetInfo;

import java.util.List;

/**
 * DX 预置点列表模型
 */
public class DX_PresetListRspModel {
    public List<DX_PresetInfo> data;
}
