/*
 * Describes one alarm detector: its serial, type, connection state, alarm flags and whether it is
 * active in each safe mode. Instances travel between Android components as Parcelables, so the
 * Parcel constructor and writeToParcel must list the eleven fields in one order. The int constants
 * give the flags their meaning, where 1 means set or on and 0 cleared or off.
 */
package com.hikvision.dxopensdk.model.detector;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 探测器信息实体类
 */

public class DX_DetectorInfo implements Parcelable {


    /**
     * Possible detectorType values; these fields are static but not final, so any code can
     * reassign them.
     */
    public static String DETECTOR_TYPE_V = "v";
    public static String DETECTOR_TYPE_I = "i";
    public static String DETECTOR_TYPE_O = "o";
    public static String DETECTOR_TYPE_PIR = "pir";
    public static String DETECTOR_TYPE_FIRE = "fire";
    public static String DETECTOR_TYPE_MAGNETOMETER = "magnetometer";
    public static String DETECTOR_TYPE_GAS = "gas";
    public static String DETECTOR_TYPE_WATERLOGGING = "waterlogging";
    public static String DETECTOR_TYPE_CALLHELP = "callhelp";
    public static String DETECTOR_TYPE_TELECONTROL = "telecontrol";
    public static String DETECTOR_TYPE_ALERTOR = "alertor";
    public static String DETECTOR_TYPE_KEYBOARD = "keyboard";
    public static String DETECTOR_TYPE_CURTAIN = "curtain";
    public static String DETECTOR_TYPE_MOVE_MAGNETOMETER = "move_magnetometer";   // 移门


    public String detectorSerial;
    public String detectorType;
    /**
     * Takes DETECTOR_STATE_CONNECT (1) or DETECTOR_STATE_UN_CONNECT (0).
     */
    public int detectorState;

    public String detectorTypeName;
    /**
     * Each alarm flag uses the matching *_GENERATE constant (1) when the condition has occurred
     * and *_RECOVER (0) once it has cleared.
     */
    public int zfStatus;//震动
    public int uvStatus;//异常震动
    public int iwcStatus;//进水
    public int olStatus;//离线

    /**
     * Per-mode switches using the *_ON (1) and *_OFF (0) constants; the three are independent, so
     * one detector can be enabled in several modes at once.
     */
    public int atHomeEnable;//在家模式
    public int outerEnable;//外出模式
    public int sleepEnable;//睡眠模式


    public static final int DETECTOR_STATE_CONNECT = 1;
    public static final int DETECTOR_STATE_UN_CONNECT = 0;


    public static final int UV_STATUS_GENERATE = 1;
    public static final int UV_STATUS_RECOVER = 0;
    public static final int ZF_STATUS_GENERATE = 1;
    public static final int ZF_STATUS_RECOVER = 0;
    public static final int IWC_STATUS_GENERATE = 1;
    public static final int IWC_STATUS_RECOVER = 0;
    public static final int OL_STATUS_GENERATE = 1;
    public static final int OL_STATUS_RECOVER = 0;


    public static final int AT_HOME_ENABLE_ON = 1;
    public static final int AT_HOME_ENABLE_OFF = 0;
    public static final int OUTER_ENABLE_ON = 1;
    public static final int OUTER_ENABLE_OFF = 0;
    public static final int SLEEP_ENABLE_ON = 1;
    public static final int SLEEP_ENABLE_OFF = 0;

    /**
     * These ids name a mode, unlike the enable flags above, where 0 means off. For example, the
     * sleep mode id is 2 while SLEEP_ENABLE_ON is 1.
     */
    public static final int SAFE_MODE_AT_HOME = 0;//在家模式
    public static final int SAFE_MODE_OUTER = 1;//外出模式
    public static final int SAFE_MODE_SLEEP = 2;//睡眠模式


    public DX_DetectorInfo() {

    }

    /**
     * Reads three strings and eight ints in the order writeToParcel writes them. A field added to
     * one method must go at the same position in the other, or every later field gets a shifted
     * value.
     */
    public DX_DetectorInfo(Parcel source) {
        this.detectorSerial = source.readString();
        this.detectorType = source.readString();
        this.detectorState = source.readInt();
        this.detectorTypeName = source.readString();
        this.zfStatus = source.readInt();
        this.uvStatus = source.readInt();
        this.iwcStatus = source.readInt();
        this.olStatus = source.readInt();
        this.atHomeEnable = source.readInt();
        this.outerEnable = source.readInt();
        this.sleepEnable = source.readInt();
    }

    public static final Creator<DX_DetectorInfo> CREATOR = new Creator<DX_DetectorInfo>() {
        @Override
        public DX_DetectorInfo createFromParcel(Parcel source) {
            return new DX_DetectorInfo(source);
        }

        @Override
        public DX_DetectorInfo[] newArray(int size) {
            return new DX_DetectorInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.detectorSerial);
        dest.writeString(this.detectorType);
        dest.writeInt(this.detectorState);
        dest.writeString(this.detectorTypeName);
        dest.writeInt(this.zfStatus);
        dest.writeInt(this.uvStatus);
        dest.writeInt(this.iwcStatus);
        dest.writeInt(this.olStatus);
        dest.writeInt(this.atHomeEnable);
        dest.writeInt(this.outerEnable);
        dest.writeInt(this.sleepEnable);
    }
}
