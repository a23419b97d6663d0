/*
 * Compile-time build settings: debug and VR switches, a channel name, a version string and two log
 * level numbers. CHANNEL's value matches one of the case labels in ServerHost.getHost.
 */
package com.android.wasu.enjoytv.constant;

/**
 * <p>调试设置</p>
 */
public class DevelopConfig {
    /** 调试开关 */
    public static final boolean DEBUG = false;
    /** 是否支持VR */
    public static final boolean SUPPORT_VR = false;
    /** 渠道: nanchang/hangzhou */
    public static final String CHANNEL = "hangzhou";
    /** 版本号 */
    public static final String VERSION = "201807131200";

    /** Log 级别设置 */
    public static final int LOG_PRINT_LEVEL = 10;
    public static final int LOG_FILE_LEVEL = 6;
}
