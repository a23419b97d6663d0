/*
 * Describes one camera shared to the user, together with the share's access window, and can be
 * sent through a Parcel. Unlike DX_CameraPrivilege, the time windows are flattened into three
 * fixed start/end string pairs, so at most three windows can be held. The Parcel constructor reads
 * the fields in the same order writeToParcel writes them.
 */
package com.hikvision.dxopensdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DX_CameraShareResultInfo implements Parcelable{
    public int cameraId;
    /** 设备名称 */
    public String cameraName;
    public String ysCameraId;
    /** 设备序列号 */
    public String deviceSerial;
    /** 通道号 */
    public int chanNum;
    public String picUrl;
    public String permission;
    /**
     * 周期任务
     */
    public String timerPeriod;
    /**
     * Start and end strings for up to three windows. Their format is not parsed here; unused pairs
     * stay null and travel through the Parcel as null.
     */
    public String timerStart1;
    public String timerEnd1;
    public String timerStart2;
    public String timerEnd2;
    public String timerStart3;
    public String timerEnd3;


    public DX_CameraShareResultInfo(){};

    /**
     * The order must mirror writeToParcel field for field. Strings and ints are read by position,
     * so a single swap misplaces every later value.
     */
    public DX_CameraShareResultInfo(Parcel in) {
        cameraId = in.readInt();
        cameraName = in.readString();
        ysCameraId = in.readString();
        deviceSerial = in.readString();
        chanNum = in.readInt();
        picUrl = in.readString();
        permission = in.readString();
        timerPeriod = in.readString();
        timerStart1 = in.readString();
        timerEnd1 = in.readString();
        timerStart2 = in.readString();
        timerEnd2 = in.readString();
        timerStart3 = in.readString();
        timerEnd3 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cameraId);
        dest.writeString(cameraName);
        dest.writeString(ysCameraId);
        dest.writeString(deviceSerial);
        dest.writeInt(chanNum);
        dest.writeString(picUrl);
        dest.writeString(permission);
        dest.writeString(timerPeriod);
        dest.writeString(timerStart1);
        dest.writeString(timerEnd1);
        dest.writeString(timerStart2);
        dest.writeString(timerEnd2);
        dest.writeString(timerStart3);
        dest.writeString(timerEnd3);
    }

    /**
     * Looked up by the framework to rebuild instances; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<DX_CameraShareResultInfo> CREATOR = new Parcelable.Creator<DX_CameraShareResultInfo>() {
        @Override
        public DX_CameraShareResultInfo createFromParcel(Parcel in) {
            return new DX_CameraShareResultInfo(in);
        }

        @Override
        public DX_CameraShareResultInfo[] newArray(int size) {
            return new DX_CameraShareResultInfo[size];
        }
    };
}
