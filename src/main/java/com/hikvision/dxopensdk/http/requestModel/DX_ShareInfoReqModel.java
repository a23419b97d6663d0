/*
 * Create-share request: friend ids as one comma-separated string, such as "12,34", plus a camera
 * list.
 */
package com.hikvision.dxopensdk.http.requestModel;

import com.hikvision.dxopensdk.model.DX_CameraShareInfo;

import java.util.List;

/**
 * 创建共享请求：好友id以逗号分隔，摄像机列表由DX_HttpUtil转成JSON发送
 */
public class DX_ShareInfoReqModel {
    public String friendIdList;
    public List<DX_CameraShareInfo> shareCameraJson;
    public String description;
}
