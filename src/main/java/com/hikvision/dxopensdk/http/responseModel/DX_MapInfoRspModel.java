/*
 * Data holder keeping the map configuration as one plain string.
 */
package com.hikvision.dxopensdk.http.responseModel;

/**
 * 地图配置模型
 */
public class DX_MapInfoRspModel {

    public String mapInfo;
}
