/*
 * Stand-in for the camera SDK's com.videogo.openapi.bean.EZDeviceVersion (the camera maker's SDK can't be had):
 * a device's firmware version, the newest one and whether it should be upgraded (1) or not (0).
 */
package com.videogo.openapi.bean;

public class EZDeviceVersion {
    private final String currentVersion;
    private final String newestVersion;
    private final int isNeedUpgrade;
    private final String upgradeDesc;

    public EZDeviceVersion(String currentVersion, String newestVersion, int isNeedUpgrade, String upgradeDesc) {
        this.currentVersion = currentVersion;
        this.newestVersion = newestVersion;
        this.isNeedUpgrade = isNeedUpgrade;
        this.upgradeDesc = upgradeDesc;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getNewestVersion() {
        return newestVersion;
    }

    public int getIsNeedUpgrade() {
        return isNeedUpgrade;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }
}
