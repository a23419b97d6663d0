/*
 * Data holder carrying a public list of device algorithm configuration entries.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_DevAlgorithmConfigInfo;

import java.util.List;

/**
 * 算法配置列表模型
 */
public class DX_DevAlgorithmListRspModel {

    public List<DX_DevAlgorithmConfigInfo> data;
}
