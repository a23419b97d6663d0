/*
 * Friend list response; Gson fills friendList from the field of that name.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_FriendInfo;

import java.util.List;

/**
 * 好友列表
 */
public class DX_FriendListRspModel {
    public List<DX_FriendInfo> friendList;
}
