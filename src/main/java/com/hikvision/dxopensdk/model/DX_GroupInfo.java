/*
 * Plain group record with device counts; allDevCount starts at -100 rather than 0.
 */
package com.hikvision.dxopensdk.model;

/**
 * 组相关信息
 */
public class DX_GroupInfo {
    public String groupId;
    public String groupName;
    public String parentId;
    public int onlineDevCount;
    public int offlineDevCount;
    public int allDevCount = -100;
}
