/*
 * Response carrying the app key the SDK is initialised with.
 */
package com.hikvision.dxopensdk.http.responseModel;

/**
 * 萤石SDK初始化用的AppKey
 */
public class DX_AppKeyRspModel {
    public String appKey;
}
