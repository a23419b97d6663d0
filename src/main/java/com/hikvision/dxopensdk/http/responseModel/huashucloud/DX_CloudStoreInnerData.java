/*
 * Cloud storage record for one device channel, holding serial, user, day counts, start and expire
 * times, and a status integer.
 */
package com.hikvision.dxopensdk.http.responseModel.huashucloud;

/**
 * 云存储服务
 */
public class DX_CloudStoreInnerData {

    /**
     * Five named integer codes, consecutive from -2 to 2, declared beside the status field.
     */
    public static final int STATUS_DEV_UNSUPPORT = -2;
    public static final int STATUS_DEV_UNOPEN = -1;
    public static final int STATUS_DEV_UNACTIVATE = 0;
    public static final int STATUS_DEV_ACTIVATE = 1;
    public static final int STATUS_DEV_EXPIRE = 2;

    public int channelNo;
    public String deviceSerial;
    public long expireTime;
    public String userName;
    public int totalDays;
    public int validDays;
    public int status;
    public long startTime;
}
