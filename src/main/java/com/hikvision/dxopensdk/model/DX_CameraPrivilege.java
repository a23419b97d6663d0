/*
 * Holds a camera's access settings (a permanent-permission string, a timed-permission string and a
 * list of time windows) and moves them through a Parcel. The list is written as an array of
 * DX_TimerZone and rebuilt as a list when read.
 */
package com.hikvision.dxopensdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

/**
 * 摄像机权限
 */
public class DX_CameraPrivilege implements Parcelable {
    /**
     * 开启永久权限
     */
    public String permission;
    /**
     * 开启分时权限
     */
    public String timerPeriod;
    /**
     * 开启分时的时间
     */
    public List<DX_TimerZone> timerZone;

    public DX_CameraPrivilege(){}
    public DX_CameraPrivilege(Parcel in) {
        permission = in.readString();
        timerPeriod = in.readString();
        Parcelable[] messages = in.readParcelableArray(DX_TimerZone.class.getClassLoader());
        // The Parcelable[] is copied into a DX_TimerZone[] and wrapped by Arrays.asList, which
        // gives a fixed-size list: adding or removing entries later throws
        // UnsupportedOperationException.
        timerZone = Arrays.asList(Arrays.asList(messages).toArray(new DX_TimerZone[messages.length]));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permission);
        dest.writeString(timerPeriod);
        // A null timerZone is written as an empty array, so after a round trip it comes back as an
        // empty list, not null.
        dest.writeParcelableArray(timerZone == null ? new DX_TimerZone[0] : timerZone.toArray(new DX_TimerZone[timerZone.size()]),flags);
    }

    public static final Parcelable.Creator<DX_CameraPrivilege> CREATOR = new Creator<DX_CameraPrivilege>() {
        @Override
        public DX_CameraPrivilege createFromParcel(Parcel source) {
            return new DX_CameraPrivilege(source);
        }

        @Override
        public DX_CameraPrivilege[] newArray(int size) {
            return new DX_CameraPrivilege[size];
        }
    };
}
