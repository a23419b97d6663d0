package com.android.wasu.enjoytv.data.user.bean;

import java.io.Serializable;

/**
 * Download address and package name of an app (/getapkurl).
 */
public class VRInfoBean implements Serializable {
    private String packageName;
    private String url;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }
}
