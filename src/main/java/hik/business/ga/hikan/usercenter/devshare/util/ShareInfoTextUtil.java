/*
 * Turns comma-separated strings from share data into Chinese display text. getPermissionText and
 * getDetailPermissionText read the first five fields as on/off flags for preview, playback, alarm,
 * talk and pan-tilt control. getPermissionText returns them as one joined string, and
 * getDetailPermissionText returns them as separate entries. getShareTimePeriodText reads each
 * field as a weekday code from 0 to 6.
 */
package hik.business.ga.hikan.usercenter.devshare.util;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 获取设备分享权限的字符串
 */
public class ShareInfoTextUtil {
    /**
     * Returns null for null or empty input; otherwise it joins the labels of fields equal to "1"
     * with "、", for example "1,0,1" gives "预览、报警".
     */
    public static String getPermissionText(String permission) {
        StringBuilder permissionText = new StringBuilder();
        String[] strPermission;
        if (TextUtils.isEmpty(permission)) {
            return null;
        } else {
            strPermission = permission.split(",");
        }
        // The meaning of a field depends only on its index; fields after index 4 are ignored, and
        // a value such as " 1" with a space does not count.
        for (int i = 0, length = strPermission.length; i < length; i++) {
//            0.预览 1.回放 2.报警 3.对讲 4.云台
            if (i == 0 && strPermission[i].equals("1")) {
                permissionText.append("预览、");
            }
            if (i == 1 && strPermission[i].equals("1")) {
                permissionText.append("回放、");
            }
            if (i == 2 && strPermission[i].equals("1")) {
                permissionText.append("报警、");
            }
            if (i == 3 && strPermission[i].equals("1")) {
                permissionText.append("对讲、");
            }
            if (i == 4 && strPermission[i].equals("1")) {
                permissionText.append("云台、");
            }
        }
        // Drops the trailing "、"; when no flag is set the result is an empty string, not null.
        if (permissionText.length() > 0) {
            permissionText.deleteCharAt(permissionText.length() - 1);
        }
        return permissionText.toString();
    }

    /**
     * 获取permission权限的集合，用来显示用户分享信息中的权限细节
     */
    public static ArrayList<String> getDetailPermissionText(String permission) {
        ArrayList<String> arrDetailTexts = new ArrayList<>();
        StringBuilder permissionText = new StringBuilder();
        String[] strPermission;
        // Unlike the other two methods, empty input yields an empty list rather than null.
        if (TextUtils.isEmpty(permission)) {
            return arrDetailTexts;
        } else {
            strPermission = permission.split(",");
        }
        for (int i = 0, length = strPermission.length; i < length; i++) {
//            0.预览 1.回放 2.报警 3.对讲 4.云台
            if (i == 0 && strPermission[i].equals("1")) {
                arrDetailTexts.add("视频预览、");
            }
            if (i == 1 && strPermission[i].equals("1")) {
                arrDetailTexts.add("录像回放、");
            }
            if (i == 2 && strPermission[i].equals("1")) {
                arrDetailTexts.add("报警推送、");
            }
            if (i == 3 && strPermission[i].equals("1")) {
                arrDetailTexts.add("语音对讲、");
            }
            if (i == 4 && strPermission[i].equals("1")) {
                arrDetailTexts.add("云台控制、");
            }
        }
        if (permissionText.length() > 0) {
            permissionText.deleteCharAt(permissionText.length() - 1);
        }
        // Only the last entry loses its trailing "、", so "1,1" gives ["视频预览、", "录像回放"], ready to
        // be shown one after another.
        if (arrDetailTexts.size() > 0) {
            String lastPermission = arrDetailTexts.get(arrDetailTexts.size() - 1);
            String newLastPermission = lastPermission.substring(0, lastPermission.length() - 1);
            arrDetailTexts.remove(arrDetailTexts.size() - 1);
            arrDetailTexts.add(newLastPermission);
        }
        return arrDetailTexts;
    }


    /**
     * 显示某个时间段,周一使用0表示,周二1表示,以此类推
     */
    public static String getShareTimePeriodText(String permission) {
        // Labels follow the input order and repeat for repeated codes; codes outside 0–6 are
        // skipped, so "4,0,9" gives "周五、周一".
        StringBuilder permissionText = new StringBuilder();
        String[] strPermission;
        if (TextUtils.isEmpty(permission)) {
            return null;
        } else {
            strPermission = permission.split(",");
        }
        for (int i = 0, length = strPermission.length; i < length; i++) {
//            0代表星期一，1代表星期二,2代表星期三,3代表星期四,4代表星期五,5代表星期六,6代表星期天
            if (strPermission[i].equals("0")) {
                permissionText.append("周一、");
            }
            if (strPermission[i].equals("1")) {
                permissionText.append("周二、");
            }
            if (strPermission[i].equals("2")) {
                permissionText.append("周三、");
            }
            if (strPermission[i].equals("3")) {
                permissionText.append("周四、");
            }
            if (strPermission[i].equals("4")) {
                permissionText.append("周五、");
            }
            if (strPermission[i].equals("5")) {
                permissionText.append("周六、");
            }
            if (strPermission[i].equals("6")) {
                permissionText.append("周日、");
            }
        }
        // Removes the final "、"; null or empty input returns null, but input with no valid code
        // returns an empty string.
        if (permissionText.length() > 0) {
            permissionText.deleteCharAt(permissionText.length() - 1);
        }
        return permissionText.toString();
    }
}
