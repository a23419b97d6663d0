/*
 * Reports whether a device channel's switch is enabled, with 1 meaning on and 0 off.
 */
package com.hikvision.dxopensdk.model;

/**
 * 切换状态
 */

public class DX_SwitchStatusInfo {
    // 设备序列号
    public String deviceSerial;
    // 通道号
    public Integer channelNo;
    // 是否启用：0 否，1 是
    public Integer enable;

    public static final int ENABLE_NO = 0;
    public static final int ENABLE_YES = 1;

    /**
     * Compares the unboxed value with 1, so 0 or any other number reads as disabled.
     */
    public boolean isEnable() {
        return enable == ENABLE_YES;
    }
}
