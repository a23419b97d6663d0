/*
 * Groups cloud recording files under one hour value; the hour is fixed at construction and the
 * list starts empty for callers to fill.
 */
package hik.business.ga.hikan.devicevideo.video.bean;

import com.videogo.openapi.bean.EZCloudRecordFile;

import java.util.ArrayList;
import java.util.List;

public class CloudRecordFilesInOneHour {

    private int hour;
    public List<EZCloudRecordFile> mDetailRecords;

    public int getHour() {
        return hour;
    }

    public CloudRecordFilesInOneHour(int hour) {
        this.hour = hour;
        mDetailRecords = new ArrayList<>();
    }

}
