/*
 * Data holder with one public live share info field.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_LiveShareInfo;

/**
 * 直播分享链接
 */
public class DX_LiveShareRspModel {
    public DX_LiveShareInfo data;
}
