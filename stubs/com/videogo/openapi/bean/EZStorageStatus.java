/*
 * Stand-in for the camera SDK's com.videogo.openapi.bean.EZStorageStatus (the camera maker's SDK can't be had):
 * one storage card of a device: its index, status (0 in use, 1 medium fault, 2 not formatted, 3 formatting)
 * and format progress in percent.
 */
package com.videogo.openapi.bean;

public class EZStorageStatus {
    private final int index;
    private final int status;
    private final int formatRate;

    public EZStorageStatus(int index, int status, int formatRate) {
        this.index = index;
        this.status = status;
        this.formatRate = formatRate;
    }

    public int getIndex() {
        return index;
    }

    public int getStatus() {
        return status;
    }

    public int getFormatRate() {
        return formatRate;
    }
}
