/*
 * Response wrapping the single user found by phone number.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_UserInfo;

/**
 * 按手机号查找的用户
 */
public class DX_UserInfoRspModel {
    public DX_UserInfo userInfo;
}
