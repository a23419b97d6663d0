/*
 * Holds a logged-in account's profile and answers permission questions from it. Integer constants
 * give the codes stored in pwdStatus, pushMsg and pushRing, and string constants name the entries
 * that may appear in opPrivilege. Each hasRight method scans opPrivilege for one of those names
 * and returns true on the first exact match, so opPrivilege must be filled before any check is
 * made. A null or empty list denies every permission. The class keeps no other state and does not
 * validate the values assigned to its public fields.
 */
package com.hikvision.dxopensdk.model;

import java.util.List;

/**
 * Netsdk 账号信息
 */
public class DX_AccountInfo {

    /**
     * 密码状态，首次登陆
     */
    public static final int PWD_STATUS_FIRST = 0;
    /**
     * 密码状态，已修改过密码
     */
    public static final int PWD_STATUS_MOD = 1;

    /**
     * 推送消息关闭
     */
    public static final int PUSH_MSG_OFF = 0;

    /**
     * 推送消息打开
     */
    public static final int PUSH_MSG_ON = 1;

    /**
     * 推送提示音关闭
     */
    public static final int PUSH_RING_OFF = 0;

    /**
     * 推送提示音打开
     */
    public static final int PUSH_RING_ON = 1;

    /**
     * 设备添加、删除权限
     */
    public static final String DEVICE_MANAGE_ADD_DEL="DEVICE_MANAGE_ADD_DEL";

    /**
     * 设备分发权限
     */
    public static final String DEVICE_MANAGE_DISTRIBUTE="DEVICE_MANAGE_DISTRIBUTE";

    /**
     * 开启、停用设备权限
     */
    public static final String DEVICE_MANAGE_START_STOP="DEVICE_MANAGE_START_STOP";

    /**
     * 一键设防、开启布撤防设备权限
     */
    public static final String DEVICE_MANAGE_DEFENCE="DEVICE_MANAGE_DEFENCE";

    /**
     * 加密设备权限
     */
    public static final String DEVICE_MANAGE_ENCRYPT="DEVICE_MANAGE_ENCRYPT";

    /**
     * 设备重命名权限
     */
    public static final String DEVICE_MANAGE_RENAME="DEVICE_MANAGE_RENAME";

    /**
     * 获取设备图片URL权限
     */
    public static final String DEVICE_MANAGE_GET_PICURL="DEVICE_MANAGE_GET_PICURL";

    /**
     * 截图权限
     */
    public static final String DEVICE_MANAGE_SCREENSHOT="DEVICE_MANAGE_SCREENSHOT";

    /**
     * 开启、停止录像权限
     */
    public static final String DEVICE_MANAGE_RECORDING="DEVICE_MANAGE_RECORDING";

    /**
     * Function-level permission names, matched by the hasRightFunction methods. As with the
     * management names above, each value equals its constant's name, and matching is exact and
     * case-sensitive, so "device_function_ptz" would not grant PTZ.
     */
    public static final String DEVICE_FUNCTION_COVER = "DEVICE_FUNCTION_COVER";
    public static final String DEVICE_FUNCTION_ALARM_SOUND = "DEVICE_FUNCTION_ALARM_SOUND";
    public static final String DEVICE_FUNCTION_ALG = "DEVICE_FUNCTION_ALG";
    public static final String DEVICE_FUNCTION_RECORD = "DEVICE_FUNCTION_RECORD";
    public static final String DEVICE_FUNCTION_LIGHT = "DEVICE_FUNCTION_LIGHT";
    public static final String DEVICE_FUNCTION_SSL = "DEVICE_FUNCTION_SSL";
    public static final String DEVICE_FUNCTION_SCENE = "DEVICE_FUNCTION_SCENE";
    public static final String DEVICE_FUNCTION_PTZ = "DEVICE_FUNCTION_PTZ";
    public static final String DEVICE_FUNCTION_TALK = "DEVICE_FUNCTION_TALK";
    public static final String DEVICE_FUNCTION_ALARM = "DEVICE_FUNCTION_ALARM";
    public static final String DEVICE_FUNCTION_PLAYBACK = "DEVICE_FUNCTION_PLAYBACK";
    public static final String DEVICE_FUNCTION_PREVIEW = "DEVICE_FUNCTION_PREVIEW";

    /**
     * Public mutable fields that callers set directly; nothing in this class checks or copies
     * them.
     */
    public String userName;
    /**
     * DX_AccountInfo.PWD_STATUS_FIRST：首次登陆
     * DX_AccountInfo.PWD_STATUS_MOD：已修改过密码
     */
    public int pwdStatus;
    public int userId;
    public String phoneNo;
    public String userIcon;
    /**
     * 账户昵称
     */
    public String nickName;

    /**
     * 账户操作权限
     */
    public List<String> opPrivilege;
    /**
     * 是否同意推送消息
     */
    public int pushMsg;
    /**
     * 消息提示音
     */
    public int pushRing;

    /**
     * True only when pwdStatus is 0 (PWD_STATUS_FIRST). An int field starts at 0, so a freshly
     * built account reports a first login until pwdStatus is set to PWD_STATUS_MOD or any other
     * non-zero value.
     */
    public boolean isFirstLogin(){
        return pwdStatus==PWD_STATUS_FIRST;
    }

    /**
     * 设备添加、删除权限
     * @return
     */
    public boolean hasRightDeviceAddDel(){
        // A null or empty opPrivilege denies the right. The size check only short-circuits,
        // because on an empty list the loop would also fall through to false.
        if(opPrivilege != null && opPrivilege.size() > 0) {
            // The size is read once before the loop, so the list must not shrink while it is being
            // scanned.
            int len = opPrivilege.size();
            for(int i = 0; i < len; i++) {
                // The list element's equals is called, so the comparison is exact. For example,
                // with ["DEVICE_MANAGE_RENAME","DEVICE_MANAGE_ADD_DEL"] the scan matches at index
                // 1 and returns true.
                if(opPrivilege.get(i).equals(DEVICE_MANAGE_ADD_DEL)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 设备分发权限
     * @return
     */
    public boolean hasRightDeviceDistribute(){
        // Same indexed scan as hasRightDeviceAddDel, looking for DEVICE_MANAGE_DISTRIBUTE; a list
        // that holds only other names returns false.
        if(opPrivilege != null && opPrivilege.size() > 0) {
            int len = opPrivilege.size();
            for(int i = 0; i < len; i++) {
                if(opPrivilege.get(i).equals(DEVICE_MANAGE_DISTRIBUTE)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 设备开启停用设备权限
     * @return
     */
    public boolean hasRightDeviceStartStop(){
        // Indexed scan for DEVICE_MANAGE_START_STOP; null or empty lists deny.
        if(opPrivilege != null && opPrivilege.size() > 0) {
            int len = opPrivilege.size();
            for(int i = 0; i < len; i++) {
                if(opPrivilege.get(i).equals(DEVICE_MANAGE_START_STOP)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 设备一键设防开启布撤防权限
     * @return
     */
    public boolean hasRightDeviceDefence(){
        // Indexed scan for DEVICE_MANAGE_DEFENCE; the first match returns, so duplicate entries
        // change nothing.
        if(opPrivilege != null && opPrivilege.size() > 0) {
            int len = opPrivilege.size();
            for(int i = 0; i < len; i++) {
                if(opPrivilege.get(i).equals(DEVICE_MANAGE_DEFENCE)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 设备加密权限
     * @return
     */
    public boolean hasRightDeviceEncrypt(){
        // Indexed scan for DEVICE_MANAGE_ENCRYPT, with the same exact, case-sensitive match.
        if(opPrivilege != null && opPrivilege.size() > 0) {
            int len = opPrivilege.size();
            for(int i = 0; i < len; i++) {
                if(opPrivilege.get(i).equals(DEVICE_MANAGE_ENCRYPT)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 设备重新名权限
     * @return
     */
    public boolean hasRightDeviceRename(){
        // Indexed scan for DEVICE_MANAGE_RENAME; null or empty lists deny.
        if(opPrivilege != null && opPrivilege.size() > 0) {
            int len = opPrivilege.size();
            for(int i = 0; i < len; i++) {
                if(opPrivilege.get(i).equals(DEVICE_MANAGE_RENAME)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 获取设备图片URL权限
     * @return
     */
    public boolean hasRightDeviceGetPicture(){
        // Indexed scan for DEVICE_MANAGE_GET_PICURL. The method name says "Picture", but the entry
        // it looks for is the PICURL name.
        if(opPrivilege != null && opPrivilege.size() > 0) {
            int len = opPrivilege.size();
            for(int i = 0; i < len; i++) {
                if(opPrivilege.get(i).equals(DEVICE_MANAGE_GET_PICURL)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 设备抓拍截图权限
     * @return
     */
    public boolean hasRightDeviceScreenShot(){
        // Indexed scan for DEVICE_MANAGE_SCREENSHOT; null or empty lists deny.
        if(opPrivilege != null && opPrivilege.size() > 0) {
            int len = opPrivilege.size();
            for(int i = 0; i < len; i++) {
                if(opPrivilege.get(i).equals(DEVICE_MANAGE_SCREENSHOT)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 设备开停录像权限
     * @return
     */
    public boolean hasRightDeviceRecording(){
        // Indexed scan for DEVICE_MANAGE_RECORDING, which is distinct from DEVICE_FUNCTION_RECORD
        // checked further down.
        if(opPrivilege != null && opPrivilege.size() > 0) {
            int len = opPrivilege.size();
            for(int i = 0; i < len; i++) {
                if(opPrivilege.get(i).equals(DEVICE_MANAGE_RECORDING)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 设备遮蔽权限
     * @return
     */
    public boolean hasRightFunctionCover() {
        // The function checks use a for-each loop and call equals on the constant, so a null
        // element in opPrivilege is passed over rather than compared. A null or empty list still
        // denies the right.
        if(null == opPrivilege || opPrivilege.size() == 0) {
            return false;
        }
        for (String s: opPrivilege) {
            // The first exact match ends the scan; duplicates of the name make no difference.
            if(DEVICE_FUNCTION_COVER.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设备告警音权限
     * @return
     */
    public boolean hasRightFunctionAlarmSound() {
        // Same for-each scan, looking for DEVICE_FUNCTION_ALARM_SOUND.
        if(null == opPrivilege || opPrivilege.size() == 0) {
            return false;
        }

        for (String s: opPrivilege) {
            if(DEVICE_FUNCTION_ALARM_SOUND.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 算法配置权限
     * @return
     */
    public boolean hasRightFunctionAlg() {
        // For-each scan for DEVICE_FUNCTION_ALG; null or empty lists deny.
        if(null == opPrivilege || opPrivilege.size() == 0) {
            return false;
        }
        for (String s: opPrivilege) {
            if(DEVICE_FUNCTION_ALG.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 录像周期权限
     * @return
     */
    public boolean hasRightFunctionRecord() {
        // For-each scan for DEVICE_FUNCTION_RECORD, which is separate from
        // DEVICE_MANAGE_RECORDING.
        if(null == opPrivilege || opPrivilege.size() == 0) {
            return false;
        }
        for (String s: opPrivilege) {
            if(DEVICE_FUNCTION_RECORD.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 夜视补光权限
     * @return
     */
    public boolean hasRightFunctionLight() {
        // For-each scan for DEVICE_FUNCTION_LIGHT.
        if(null == opPrivilege || opPrivilege.size() == 0) {
            return false;
        }
        for (String s: opPrivilege) {
            if(DEVICE_FUNCTION_LIGHT.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 拍照权限
     * @return
     */
    public boolean hasRightFunctionSsl() {
        // For-each scan for DEVICE_FUNCTION_SSL; null or empty lists deny.
        if(null == opPrivilege || opPrivilege.size() == 0) {
            return false;
        }
        for (String s: opPrivilege) {
            if(DEVICE_FUNCTION_SSL.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 场景权限
     * @return
     */
    public boolean hasRightFunctionScene() {
        // For-each scan for DEVICE_FUNCTION_SCENE.
        if(null == opPrivilege || opPrivilege.size() == 0) {
            return false;
        }
        for (String s: opPrivilege) {
            if(DEVICE_FUNCTION_SCENE.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * PTZ 权限
     * @return
     */
    public boolean hasRightFunctionPTZ() {
        // For-each scan for DEVICE_FUNCTION_PTZ; "DEVICE_FUNCTION_PTZ" must match exactly,
        // including case.
        if(null == opPrivilege || opPrivilege.size() == 0) {
            return false;
        }
        for (String s: opPrivilege) {
            if(DEVICE_FUNCTION_PTZ.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 语音对讲权限
     * @return
     */
    public boolean hasRightFunctionTalk() {
        // For-each scan for DEVICE_FUNCTION_TALK.
        if(null == opPrivilege || opPrivilege.size() == 0) {
            return false;
        }
        for (String s: opPrivilege) {
            if(DEVICE_FUNCTION_TALK.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 告警信息权限
     * @return
     */
    public boolean hasRightFunctionAlarm() {
        // For-each scan for DEVICE_FUNCTION_ALARM. It does not match DEVICE_FUNCTION_ALARM_SOUND,
        // because the whole string must be equal.
        if(null == opPrivilege || opPrivilege.size() == 0) {
            return false;
        }
        for (String s: opPrivilege) {
            if(DEVICE_FUNCTION_ALARM.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 回放权限
     * @return
     */
    public boolean hasRightFunctionPlayback() {

        // For-each scan for DEVICE_FUNCTION_PLAYBACK; null or empty lists deny.
        if(null == opPrivilege || opPrivilege.size() == 0) {
            return false;
        }
        for (String s: opPrivilege) {
            if(DEVICE_FUNCTION_PLAYBACK.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 预览权限
     * @return
     */
    public boolean hasRightFunctionPreview() {
        // For-each scan for DEVICE_FUNCTION_PREVIEW; the first match returns true.
        if(null == opPrivilege || opPrivilege.size() == 0) {
            return false;
        }

        for (String s: opPrivilege) {
            if(DEVICE_FUNCTION_PREVIEW.equals(s)) {
                return true;
            }
        }
        return false;
    }
}
