/*
 * Stand-in for the camera SDK's com.videogo.openapi.bean.EZCloudRecordFile (the camera maker's SDK can't be had):
 * a recording in the camera cloud's storage, from its start to its stop time.
 */
package com.videogo.openapi.bean;

import java.util.Calendar;

public class EZCloudRecordFile {
    private Calendar startTime;
    private Calendar stopTime;

    public EZCloudRecordFile(Calendar startTime, Calendar stopTime) {
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }

    /** Address of the clip's cover picture; the stand-in clips have none. */
    public String getCoverPic() {
        return null;
    }

    /** Checksum of the key a clip is encrypted with; empty when the clip is not encrypted, as here. */
    public String getEncryption() {
        return "";
    }
}
