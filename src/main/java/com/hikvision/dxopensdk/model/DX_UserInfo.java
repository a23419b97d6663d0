/*
 * User found by phone number; isFriend defaults to false when absent.
 */
package com.hikvision.dxopensdk.model;

/**
 * 按手机号查到的用户，isFriend表示已是当前用户的好友
 */
public class DX_UserInfo {
    public String userName;
    public String phoneNo;
    public String userIcon;
    public boolean isFriend;
}
