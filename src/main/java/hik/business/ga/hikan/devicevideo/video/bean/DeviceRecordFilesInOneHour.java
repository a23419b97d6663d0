/*
 * Groups device recording files under one hour value; the hour is fixed at construction, and the
 * list starts empty and is read directly by the list adapter.
 */
package hik.business.ga.hikan.devicevideo.video.bean;

import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.ArrayList;
import java.util.List;

public class DeviceRecordFilesInOneHour {

    private int hour;
    public List<EZDeviceRecordFile> mDeviceRecords;

    public int getHour() {
        return hour;
    }

    public DeviceRecordFilesInOneHour(int hour) {
        this.hour = hour;
        mDeviceRecords = new ArrayList<>();
    }
}
