/*
 * Stand-in for the camera SDK's com.videogo.openapi.bean.EZDeviceUpgradeStatus (the camera maker's SDK can't be
 * had): upgrade progress in percent and status (0 upgrading, 1 done, 3 failed).
 */
package com.videogo.openapi.bean;

public class EZDeviceUpgradeStatus {
    private final int upgradeProgress;
    private final int upgradeStatus;

    public EZDeviceUpgradeStatus(int upgradeProgress, int upgradeStatus) {
        this.upgradeProgress = upgradeProgress;
        this.upgradeStatus = upgradeStatus;
    }

    public int getUpgradeProgress() {
        return upgradeProgress;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }
}
