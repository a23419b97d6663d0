/*
 * Response holding the launch advert, null when the answer omits advertMap.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_AdvertInfo;

/**
 * 启动广告
 */
public class DX_AdvertRspModel {
    public DX_AdvertInfo advertMap;
}
