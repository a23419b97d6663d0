/*
 * Group list response; groupList is filled by name from the answer.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_GroupInfo;

import java.util.List;

/**
 * 分组列表
 */
public class DX_GroupListRspModel {
    public List<DX_GroupInfo> groupList;
}
