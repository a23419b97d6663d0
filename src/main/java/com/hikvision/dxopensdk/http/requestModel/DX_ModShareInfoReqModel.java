/*
 * Modify-share request: the create-share fields plus shareId, which as an int defaults to 0 when
 * unset.
 */
package com.hikvision.dxopensdk.http.requestModel;

import com.hikvision.dxopensdk.model.DX_CameraShareInfo;

import java.util.List;

/**
 * 修改共享请求：同创建共享，另带要修改的shareId
 */
public class DX_ModShareInfoReqModel {
    public int shareId;
    public String friendIdList;
    public List<DX_CameraShareInfo> shareCameraJson;
    public String description;
}
