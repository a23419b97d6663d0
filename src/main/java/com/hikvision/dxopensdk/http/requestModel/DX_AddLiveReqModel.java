/*
 * Request fields for adding a live preview; boxed types let an unset optional value stay null.
 */
package com.hikvision.dxopensdk.http.requestModel;

/**
 * 添加直播预告请求；为null的可选项不发送
 */
public class DX_AddLiveReqModel {
    public String liveName;
    public Integer cameraId;
    public Integer classId;
    public Integer voiceOn;
    public Integer topOn;
    public Long expireTime;
    public String macAddress;
    public String remark;
}
