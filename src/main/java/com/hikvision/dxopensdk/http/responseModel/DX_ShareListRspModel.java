/*
 * Share list response, used for both shares made and shares received.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_ShareInfo;

import java.util.List;

/**
 * 共享列表（我的共享或共享给我的）
 */
public class DX_ShareListRspModel {
    public List<DX_ShareInfo> shareList;
}
