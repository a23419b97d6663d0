/*
 * Holds one friend's id, name, icon, phone number and memo and moves them through a Parcel.
 * writeToParcel and the protected Parcel constructor handle the five fields in the same order, and
 * CREATOR is the framework's way into that constructor.
 */
package com.hikvision.dxopensdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DX_FriendInfo implements Parcelable {
    public int friendId;
    public String friendName;
    public String friendIcon;
    public String phoneNo;
    public String memo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor below; changing one side alone
        // causes every following field to be misread.
        dest.writeInt(this.friendId);
        dest.writeString(this.friendName);
        dest.writeString(this.friendIcon);
        dest.writeString(this.phoneNo);
        dest.writeString(this.memo);
    }

    public DX_FriendInfo() {
    }

    protected DX_FriendInfo(Parcel in) {
        this.friendId = in.readInt();
        this.friendName = in.readString();
        this.friendIcon = in.readString();
        this.phoneNo = in.readString();
        this.memo = in.readString();
    }

    /**
     * The protected constructor is reachable here because CREATOR is nested in the same class.
     */
    public static final Parcelable.Creator<DX_FriendInfo> CREATOR = new Parcelable.Creator<DX_FriendInfo>() {
        @Override
        public DX_FriendInfo createFromParcel(Parcel source) {
            return new DX_FriendInfo(source);
        }

        @Override
        public DX_FriendInfo[] newArray(int size) {
            return new DX_FriendInfo[size];
        }
    };
}
