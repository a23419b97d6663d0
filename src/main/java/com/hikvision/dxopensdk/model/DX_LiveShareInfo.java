/*
 * Describes one live-stream share (its short link, id, type, and begin and end times) and carries
 * it through a Parcel. The only constructor takes a Parcel and is protected, so code outside the
 * package gets instances through CREATOR or a subclass.
 */
package com.hikvision.dxopensdk.model;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("PMD")
public class DX_LiveShareInfo implements Parcelable{
    /**
     * 直播短地址
     */
    public String shareUrl;
    /**
     * 直播记录id
     */
    public Integer shareId;
    /**
     * 直播时长
     */
    public Integer shareType;
    /**
     * 直播开始时间
     */
    public Long beginTime;
    /**
     * 直播结束时间
     */
    public Long endTime;

    protected DX_LiveShareInfo(Parcel in) {
        shareUrl = in.readString();
        // readInt and readLong return primitives that are boxed into the Integer and Long fields,
        // so right after reading these fields are never null.
        shareId = in.readInt();
        shareType = in.readInt();
        beginTime = in.readLong();
        endTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareUrl);
        // The boxed fields are written as primitives, so each one is unboxed here; the read order
        // above mirrors this sequence.
        dest.writeInt(shareId);
        dest.writeInt(shareType);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
    }

    public static final Creator<DX_LiveShareInfo> CREATOR = new Creator<DX_LiveShareInfo>() {
        @Override
        public DX_LiveShareInfo createFromParcel(Parcel in) {
            return new DX_LiveShareInfo(in);
        }

        @Override
        public DX_LiveShareInfo[] newArray(int size) {
            return new DX_LiveShareInfo[size];
        }
    };
}
