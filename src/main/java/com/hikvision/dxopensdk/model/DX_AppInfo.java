/*
 * Latest version info; mustUpdate is boxed, so it stays null rather than 0 when absent.
 */
package com.hikvision.dxopensdk.model;

/**
 * 最新版本信息；versionCode以字符串下发，mustUpdate为1表示强制更新
 */
public class DX_AppInfo {
    public String versionCode;
    public String versionName;
    public String appSize;
    public String updateDescription;
    public String downloadUrl;
    public Integer mustUpdate;
}
