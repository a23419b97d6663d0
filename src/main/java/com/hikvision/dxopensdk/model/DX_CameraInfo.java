/*
 * Carries one camera's state and lets Android pass it between components as a Parcelable. The
 * public int fields hold codes drawn from the constant groups, and each is... helper turns one
 * code into a boolean by comparing it with a single constant. writeToParcel emits the fields in a
 * fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence, including the nested DX_CameraPrivilege. The two sequences must stay aligned
 * whenever a field is added, removed or reordered.
 */
package com.hikvision.dxopensdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 中心服务器摄像机信息
 */
@SuppressWarnings("PMD")
public class DX_CameraInfo implements Parcelable{

    /**
     * Values compared with the model field. Only MODEL_ALARM is tested in this class, by
     * isModelAlarm.
     */
    public static final String MODEL_CAMERA = "CAMERA";
    public static final String MODEL_ALARM = "ALARM";
    public static final String MODEL_NCGCAMERA = "NCGCAMERA";
    /**
     * 设备是否在线
     */
    public static final int ONLINE_NO = 0;
    public static final int ONLINE_YES = 1;

    /**
     * 是否是可信设备
     */
    public static final int TRUST_CAMERA_NO  = 0;
    public static final int TRUST_CAMERA_YES = 1;

    /**
     * 告警声音模式
     */
    public static final int SOUND_MODE_REMIND = 0;
    public static final int SOUND_MODE_ALARM  = 1;
    public static final int SOUND_MODE_MUTE   = 2;

    /**
     * 是否加密
     */
    public static final int ENCRYPT_NO = 0;
    public static final int ENCRYPT_YES = 1;

    /**
     * 摄像机布防状态
     */
    public static final int DEFENCE_YES = 1;
    /**
     * DEFENCE_NO and DEFENCE_SLEEP are both 0. isDefense compares only with DEFENCE_YES, so a
     * defence of 8 (HOME) or 16 (OUT) makes it return false.
     */
    public static final int DEFENCE_NO  = 0;
    /* 常用地点 撤防*/
    public static final int DEFENCE_SLEEP = 0;
    /* 不常用地点 布防， */
    public static final int DEFENCE_OUT = 16;
    /*常用地点布防*/
    public static final int DEFENCE_HOME = 8;


    /**
     * isEnable is true only for 1; both 0 and STATUS_SUPER_DISABLE (-1) give false.
     */
    public static final int STATUS_ENABLE = 1;
    public static final int STATUS_DISABLE = 0;
    /*超级终止*/
    public static final int STATUS_SUPER_DISABLE = -1;


    /**
     * Codes for isShared; no helper in this class interprets them.
     */
    public static final int SHARED_NO = 0;
    public static final int SHARED_YES = 1;
    public static final int SHARED_ACCEPT = 2;
    /**
     * Values for origin. isOriginHik tests only ORIGIN_HIK, and an object built with the no-arg
     * constructor starts with ORIGIN_YS7.
     */
    public static final String ORIGIN_YS7 = "ys7";
    public static final String ORIGIN_HIK = "hik";
    /**
     * 客流量统计设备, 不支持ps
     */
    public static final int PASSENGER_NO = 0;
    /**
     * 客流量统计设备，支持ps
     */
    public static final int PASSENGER_YES = 1;
    /**
     * 摄像机客流量开关状态，关闭
     */
    public static final int FLOW_STATUS_OFF = 0;
    /**
     * 摄像机客流量开关状态，打开
     */
    public static final int FLOW_STATUS_ON = 1;

    /**
     * 视频级别流程
     */
    public static final int VIDEO_LEVEL_FLUENCY = 0 ;
    /**
     * videoLevel codes 0 to 2; nothing here rejects values outside that range.
     */
    public static final int VIDEO_LEVEL_BALANCE = 1 ;
    public static final int VIDEO_LEVEL_HIGH = 2 ;

    /**
     * 摄像机是否处于布防状态
     */
    public int defence;
    /**
     * 摄像机是否加密
     */
    public int isEncrypt;
    /**
     * 摄像机是否在线
     */
    public int onlineStatus;
    /**
     * 摄像机名称
     */
    public String cameraName;
    /**
     * 云视通ID
     */
    public String ysCameraId;
    /**
     * 头编号
     */
    public int chanNum;
    /**
     * 云视通ID对应摄像机的ID
     */
    public int cameraId;
    /**
     * 摄像机图片Url
     */
    public String picUrl;
    /**
     * 组编号
     */
    public int groupId;
    /**
     * 设备序列号
     */
    public String deviceSerial;
    /**
     * 视频级别 流畅传0,均衡传1,高清传2
     */
    public int videoLevel;
    /**
     * 摄像机开启或关闭状态
     */
    public int status;
    /**
     * 是否有共享此摄像机给好友
     */
    public int isShared;
    /**
     * 是否来自好友共享
     */
    public String fromFriend;
    /**
     * 摄像机权限
     */
    public DX_CameraPrivilege privilege;
    /**
     * 摄像机型号
     */
    public String model;
    /**
     * 是否是信任摄像机
     */
    public int isTrust;
    /**
     * 共享到期时间
     */
    public String expireTime;
    /**
     * 客流统计开关
     * 1.开启状态
     * 0.关闭状态
     * 仅isPassengers()为true（支持ps和统计功能）时此值有效
     */
    public int flowstatus;
    /**
     * 此摄像机是否支持双目客流量统计
     *     1：支持ps和统计功能
     *     0：不支持统计功能
     */
    public int ispassenger;
    /**
     * 报警音
     */
    public int alarmSoundMode;
    /**
     * 布防区方向
     */
    public String direction;
    /**
     * 布防区张角
     */
    public String angle;

    /**
     * 布防区距离
     */
    public String radius;
    /**
     * 设备来源：ORIGIN_YS7 或 ORIGIN_HIK
     */
    public String origin = ORIGIN_YS7;

    /**设备地址*/
    public String recLocation;

    /**
     * 构造
     */
    public DX_CameraInfo(){}

    /**
     * 构造
     * @param in
     */
    public DX_CameraInfo(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. A Parcel is positional, so
        // any mismatch shifts every later value into the wrong field.
        defence = in.readInt();
        isEncrypt = in.readInt();
        onlineStatus = in.readInt();
        cameraName = in.readString();
        ysCameraId = in.readString();
        chanNum = in.readInt();
        cameraId = in.readInt();
        picUrl = in.readString();
        groupId = in.readInt();
        deviceSerial = in.readString();
        videoLevel = in.readInt();
        status = in.readInt();
        isShared = in.readInt();
        fromFriend = in.readString();
        // The nested privilege is read with DX_CameraPrivilege's class loader so that its CREATOR
        // can be found; a null written by writeParcelable comes back as null.
        privilege = in.readParcelable(DX_CameraPrivilege.class.getClassLoader());
        model = in.readString();
        isTrust = in.readInt();
        expireTime = in.readString();
        flowstatus=in.readInt();
        ispassenger=in.readInt();
        alarmSoundMode = in.readInt();
        direction = in.readString();
        angle=in.readString();
        radius=in.readString();
        // Overwrites the ORIGIN_YS7 field default with whatever was written, including null.
        origin = in.readString();
        recLocation = in.readString();
    }

    /**
     * 判断是否为共享到我的设备
     **/
    public boolean isShareToMe(){
        // Both null and the empty string mean the camera was not shared to this user; any other
        // text, even a space, counts as shared.
        return fromFriend != null && !"".equals(fromFriend);
    }

    /**
     * 判断此摄像机是否在线
     * @return
     */
    public boolean isOnline(){
        return onlineStatus == ONLINE_YES;
    }

    /**
     * 判断此摄像机是否布防
     * @return
     */
    public boolean isDefense(){
        return defence == DEFENCE_YES;
    }

    public boolean isEnable() {
        return status == STATUS_ENABLE;
    }

    /**
     * 此摄像机支不支持客流统计功能
     * @return
     */
    public boolean isPassengers(){
        return ispassenger==PASSENGER_YES;
    }

    /**
     * flowstatus means something only when isPassengers() is true. This method does not check
     * that, so isPassengers should be tested first.
     */
    public boolean isFlowOn(){
        return flowstatus==FLOW_STATUS_ON;
    }

    /**
     * 设备来源是否为海康
     * @return
     */
    public boolean isOriginHik(){
        // equals is called on the constant, so a null origin gives false instead of throwing.
        return ORIGIN_HIK.equals(origin);
    }
    /**
     * 是否为报警型号设备
     * @return
     */
    public boolean isModelAlarm(){
        // equals is called on the constant, so a null model gives false.
        return MODEL_ALARM.equals(model);
    }
    

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(defence);
        dest.writeInt(isEncrypt);
        dest.writeInt(onlineStatus);
        dest.writeString(cameraName);
        dest.writeString(ysCameraId);
        dest.writeInt(chanNum);
        dest.writeInt(cameraId);
        dest.writeString(picUrl);
        dest.writeInt(groupId);
        dest.writeString(deviceSerial);
        dest.writeInt(videoLevel);
        dest.writeInt(status);
        dest.writeInt(isShared);
        dest.writeString(fromFriend);
        // Delegates to DX_CameraPrivilege.writeToParcel with the same flags; its position here
        // must match the readParcelable call in the constructor.
        dest.writeParcelable(privilege, flags);
        dest.writeString(model);
        dest.writeInt(isTrust);
        dest.writeString(expireTime);
        dest.writeInt(flowstatus);
        dest.writeInt(ispassenger);
        dest.writeInt(alarmSoundMode);
        dest.writeString(direction);
        dest.writeString(angle);
        dest.writeString(radius);
        dest.writeString(origin);
        dest.writeString(recLocation);
    }

    /**
     * Required by the Parcelable contract; Android looks up this static field by name to rebuild
     * instances.
     */
    public static final Parcelable.Creator<DX_CameraInfo> CREATOR = new Creator<DX_CameraInfo>() {

        @Override
        public DX_CameraInfo[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new DX_CameraInfo[size];
        }

        @Override
        public DX_CameraInfo createFromParcel(Parcel source) {
            return new DX_CameraInfo(source);
        }
    };
}
