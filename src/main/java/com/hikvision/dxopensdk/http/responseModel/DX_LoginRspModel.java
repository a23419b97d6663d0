/*
 * Login answer: session details in loginInfo and account details in userInfo; either is null if
 * absent.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.dxopensdk.model.DX_LoginInfo;

/**
 * 登录或获取用户信息的应答：会话信息与账号信息
 */
public class DX_LoginRspModel {
    public DX_LoginInfo loginInfo;
    public DX_AccountInfo userInfo;
}
