/*
 * Keeps one process-wide record of which recording start time is currently selected, from either
 * device storage or cloud storage. Setting one kind moves the other kind's time to the current
 * moment. The isXSelected checks need an exact millisecond match, so in practice only the most
 * recently chosen kind reports as selected.
 */
package hik.business.ga.hikan.devicevideo.video.model.impl;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 当前选中录像片段时间的保存类，选中录像片段时这里进行缓存记录
 */
public class SelectedRecordInfo {
    private static final String TAG = "SelectedRecordInfo";
    private final static DateFormat detailFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * 当前被选中的云存储片段时间
     */
    private Calendar selCloudRecordTime = Calendar.getInstance();

    /**
     * 当前被选中的设备存储片段时间
     */
    private Calendar selDevRecordTime = Calendar.getInstance();

    private SelectedRecordInfo() {
    }

    public static final SelectedRecordInfo getInstance() {
        return SelectedRecordInfoHolder.INSTANCE;
    }

    /**
     * 设置当前选中的设备存储录像的时间
     *
     * @param calendar
     */
    public void setSelectDevRecordInfo(Calendar calendar) {
        // Copies the time instead of keeping the caller's Calendar, so later changes to the
        // argument do not alter the selection.
        selDevRecordTime.setTime(calendar.getTime());
        selCloudRecordTime.setTime(Calendar.getInstance().getTime());       //同样重置时间，使用时判断
        Log.e(TAG, "setSelectDevRecordInfo " + "所选录像开始时间：" + detailFormatter.format(selDevRecordTime.getTime()));
    }

    /**
     * 设置当前选中的云存储录像的时间
     *
     * @param calendar
     */
    public void setSelectCloudRecordInfo(Calendar calendar) {
        selCloudRecordTime.setTime(calendar.getTime());
        selDevRecordTime.setTime(Calendar.getInstance().getTime());     //重置时间，使用时判断
        Log.e(TAG, "setSelectCloudRecordInfo " + "所选录像开始时间：" + detailFormatter.format(selCloudRecordTime.getTime()));
    }

    /*
     *判断设备录像是否已经选中
     * */
    public boolean isDevRecordSelected(Calendar calendar) {
        // compareTo compares the instants to the millisecond, so a Calendar that differs by one
        // millisecond counts as not selected.
        if (selDevRecordTime.compareTo(calendar) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /*
    判断云录像是否选中
    * */
    public boolean isCloudRecordSelected(Calendar calendar) {
        if (selCloudRecordTime.compareTo(calendar) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 标记云录像没有选中
     */
    public void resetSelectCloudRecordInfo() {
        // Unmarks the cloud selection by replacing it with the current time rather than with a
        // null marker.
        selCloudRecordTime.setTime(Calendar.getInstance().getTime());       //重置时间，使用时判断
    }

    private static class SelectedRecordInfoHolder {
        /**
         * Created on the first getInstance call; JVM class initialization makes this single
         * instance shared by all callers.
         */
        private static final SelectedRecordInfo INSTANCE = new SelectedRecordInfo();
    }
}
