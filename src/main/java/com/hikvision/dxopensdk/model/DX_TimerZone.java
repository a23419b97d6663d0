/*
 * Holds the start and end of a timer period as strings and carries them across Android components
 * as a Parcelable.
 */
package com.hikvision.dxopensdk.model;

import android.os.Parcel;
import android.os.Parcelable;

//定时器起始时间
public class DX_TimerZone implements Parcelable {
    // 开始时间
    public String timerStart;
    // 结束时间
    public String timerEnd;

    public DX_TimerZone() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads timerStart and then timerEnd, the same order writeToParcel writes them; swapping
     * either side would swap the two times after a round trip.
     */
    public DX_TimerZone(Parcel in) {
        timerStart = in.readString();
        timerEnd= in.readString();
    }

    public static final Creator<DX_TimerZone> CREATOR = new Creator<DX_TimerZone>() {
        @Override
        public DX_TimerZone createFromParcel(Parcel in) {
            return new DX_TimerZone(in);
        }

        @Override
        public DX_TimerZone[] newArray(int size) {
            return new DX_TimerZone[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(timerStart);
        out.writeString(timerEnd);
    }

}
