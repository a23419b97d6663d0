/*
 * Carries one device share record, with its description, date, shared cameras and friends, between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * five fields in the same order.
 */
package com.hikvision.dxopensdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 分享设备信息
 */
public class DX_ShareInfo implements Parcelable {
    public String description;
    public String shareDate;
    public ArrayList<DX_CameraShareResultInfo> cameraList;
    public ArrayList<DX_FriendInfo> friendList;
    public int shareId;


    public DX_ShareInfo() {
    }

    /**
     * Reads two strings, the camera list, the friend list and then the int id, matching
     * writeToParcel exactly; changing one side alone shifts every later read.
     */
    protected DX_ShareInfo(Parcel in) {
        description = in.readString();
        shareDate = in.readString();
        cameraList = in.createTypedArrayList(DX_CameraShareResultInfo.CREATOR);
        friendList = in.createTypedArrayList(DX_FriendInfo.CREATOR);
        shareId = in.readInt();
    }

    public static final Creator<DX_ShareInfo> CREATOR = new Creator<DX_ShareInfo>() {
        @Override
        public DX_ShareInfo createFromParcel(Parcel in) {
            return new DX_ShareInfo(in);
        }

        @Override
        public DX_ShareInfo[] newArray(int size) {
            return new DX_ShareInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(shareDate);
        // A null list is written as a -1 count, which createTypedArrayList reads back as null
        // rather than an empty list.
        dest.writeTypedList(cameraList);
        dest.writeTypedList(friendList);
        dest.writeInt(shareId);
    }
}
