package com.hikvision.dxopensdk.model;

/**
 * 设备权限：设备权限在分享设备的时候需要用到。
 */
public enum DX_Privilege {
//    设备管理：
//    设备添加、删除权限
            DEVICE_MANAGE_ADD_DEL,
//    设备分配权限
            DEVICE_MANAGE_DISTRIBUTE,
//    设备启停用权限
            DEVICE_MANAGE_START_STOP,
//    设备布撤防权限
            DEVICE_MANAGE_DEFENCE,
//    设备加密权限
            DEVICE_MANAGE_ENCRYPT,
//    设备重命名权限
            DEVICE_MANAGE_RENAME,

//    设备互动：获取图片权限
//    抓拍图权限
            DEVICE_MANAGE_GET_PICURL,
//    本地抓拍权限
            DEVICE_MANAGE_SCREENSHOT,
//    存储卡录像权限
    DEVICE_MANAGE_RECORDING

}
