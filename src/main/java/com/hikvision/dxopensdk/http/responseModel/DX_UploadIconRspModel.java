/*
 * Response with the user icon url returned after an upload.
 */
package com.hikvision.dxopensdk.http.responseModel;

/**
 * 上传后的用户头像地址
 */
public class DX_UploadIconRspModel {
    public String userIcon;
}
