/*
 * Response with a single camera cover picture url string.
 */
package com.hikvision.dxopensdk.http.responseModel;

/**
 * 摄像机封面图片地址
 */
public class DX_CameraPicUrlRspModel {
    public String picUrl;
}
