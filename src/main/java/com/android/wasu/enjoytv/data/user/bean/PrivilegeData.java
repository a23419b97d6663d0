package com.android.wasu.enjoytv.data.user.bean;

import java.io.Serializable;

/**
 * A privilege got from a gift code; status 1 is in force; endTime in ms.
 */
public class PrivilegeData implements Serializable {
    private String name;
    private String desc;
    private long endTime;
    private int status;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }
}
