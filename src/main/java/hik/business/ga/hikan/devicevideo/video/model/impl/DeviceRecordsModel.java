/*
 * Fetches one device channel's recordings for a single day and exposes them both as a flat list
 * and grouped by the hour they start in. queryRecordList stores the device, channel and day,
 * derives the day's bounds, then runs an AsyncTask. Its background step calls the SDK search and
 * fills the two shared lists, and its UI-thread finish hands them to the callback. The lists are
 * reused across queries, so callers holding the returned references see them cleared and refilled
 * by the next query. getSelDevRecord reads the flat list after a query has filled it.
 */
package hik.business.ga.hikan.devicevideo.video.model.impl;

import android.os.AsyncTask;
import android.util.Log;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import hik.business.ga.hikan.devicevideo.video.bean.DeviceRecordFilesInOneHour;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DeviceRecordsModel {
    /**
     * 设备序列号
     */
    private String deviceSerial;
    /**
     * 设备通道号
     */
    private int chanNum;
    /**
     * 查询天的日期
     */
    private Calendar queryDate;
    /**
     * Only one query task is kept; starting a new query cancels the one still held here.
     */
    private QueryDeviceRecordAsyncTask mQueryRecordDaysTask = null;   //查询一天内各个小时录像片段AsyncTask
    /**
     * Must be set before the task runs, since onPreExecute calls showLoading on it without a null
     * check; queryRecordList assigns it before execute.
     */
    private QueryPlayBackListTaskCallback playBackListTaskCallback = null;    //查询视频回放列表callback
    /**
     * These Calendar instances are reused: setQueryStartEndTime overwrites them in place for each
     * query, and the clipping in addRecordFileByHour and getSelDevRecord reads them.
     */
    private Calendar startTime = Calendar.getInstance(); //查询开始的时间
    private Calendar endTime = Calendar.getInstance();   //查询结束的时间
    /**
     * 每天所有设备录像，按小时分组
     */
    private List<DeviceRecordFilesInOneHour> mDeviceRecordList = new ArrayList<DeviceRecordFilesInOneHour>();
    /**
     * Holds the same record objects as the hour groups, so clipping an entry here also changes it
     * inside its group.
     */
    private List<EZDeviceRecordFile> mOriDeviceRecordList = new ArrayList<EZDeviceRecordFile>();  //查询到的原始列表，用来处理时间
    private static final String TAG = "DeviceRecordsModel";
    private final static DateFormat detailFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public DeviceRecordsModel() {
    }

    /**
     * Returns the live list, not a copy; it is cleared at the start of every background query.
     */
    public List<DeviceRecordFilesInOneHour> getRecordList() {
        return mDeviceRecordList;
    }

    public List<EZDeviceRecordFile> getOriginalRecordList() {
        return mOriDeviceRecordList;
    }

    public void setQueryDate(Calendar queryDate) {
        this.queryDate = queryDate;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setChanNum(int chanNum) {
        this.chanNum = chanNum;
    }

    /**
     * 查询录像文件列表
     *
     * @param deviceSerial
     * @param chanNum
     * @param queryDate
     * @param recordCallback
     */
    public void queryRecordList(String deviceSerial, int chanNum, Calendar queryDate, QueryPlayBackListTaskCallback recordCallback) {
        this.queryDate = queryDate;
        this.deviceSerial = deviceSerial;
        this.chanNum = chanNum;
        // The bounds must be derived before the task starts, because doInBackground passes
        // startTime and endTime to the SDK search.
        setQueryStartEndTime();
        playBackListTaskCallback = recordCallback;
        //查询录像回放列表
        if (mQueryRecordDaysTask != null && !mQueryRecordDaysTask.isCancelled()) {
            // cancel(true) also requests interruption of a running background step, and AsyncTask
            // then skips onPostExecute for that task, so its callback never fires.
            mQueryRecordDaysTask.cancel(true);    //取消任务
            mQueryRecordDaysTask = null;
        }
        mQueryRecordDaysTask = new DeviceRecordsModel.QueryDeviceRecordAsyncTask();
        // execute may only be called on a PENDING task, which a newly created task is.
        if (mQueryRecordDaysTask.getStatus() == AsyncTask.Status.PENDING) {
            mQueryRecordDaysTask.execute();
        }
    }

    /**
     * 设置查询的开始时间和结束时间
     */
    private void setQueryStartEndTime() {
        //设置查询的开始时间和结束时间
        startTime.setTime(queryDate.getTime());
        endTime.setTime(queryDate.getTime());
        // Example: a queryDate at 15:42:10 yields startTime 00:00:00 and endTime 23:59:59 on that
        // same calendar day; the date part is copied from queryDate unchanged.
        startTime.set(Calendar.HOUR_OF_DAY, 0);  // 0 点
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        endTime.set(Calendar.HOUR_OF_DAY, 23);    // 23 小时
        endTime.set(Calendar.MINUTE, 59);
        endTime.set(Calendar.SECOND, 59);

    }

    /**
     * 接口查询回来的原始列表按小时进行分组
     */
    private void addRecordFileByHour(List<EZDeviceRecordFile> recordList) {
        // Both lists are emptied before refilling, so a repeated call does not duplicate entries.
        if (mDeviceRecordList == null) {
            mDeviceRecordList = new ArrayList<DeviceRecordFilesInOneHour>();
        } else {
            mDeviceRecordList.clear();
        }

        if (mOriDeviceRecordList == null) {
            mOriDeviceRecordList = new ArrayList<EZDeviceRecordFile>();
        } else {
            mOriDeviceRecordList.clear();
        }
        mOriDeviceRecordList.addAll(recordList);    //一天的所有录像记录
        EZDeviceRecordFile recFile;
        int oriRecordCounts = recordList.size();
        // Walks from the last record to the first and appends each one to the group for its start
        // hour, creating the group when the hour is new. Example: starts at 09:10, 09:40 and 14:00
        // give groups [14: 14:00] then [9: 09:40, 09:10], so group order and in-group order follow
        // the reverse walk.
        for (int j = oriRecordCounts - 1; j >= 0; j--) {
            recFile = recordList.get(j);
            // A record is grouped only by the hour it starts in, even if it runs on into later
            // hours.
            int hour = recFile.getStartTime().get(Calendar.HOUR_OF_DAY);     //判断当前小时录像是否已经添加
            boolean hasFound = false;
            if (mDeviceRecordList != null) {
                int length = mDeviceRecordList.size();
                for (int i = 0; i < length; i++) {
                    DeviceRecordFilesInOneHour recTmp = mDeviceRecordList.get(i);
                    if (recTmp.getHour() == hour) {
                        mDeviceRecordList.get(i).mDeviceRecords.add(recFile);
                        hasFound = true;
                        break;
                    }
                }
                if (!hasFound) {
                    DeviceRecordFilesInOneHour addOneRecord = new DeviceRecordFilesInOneHour(hour);
                    addOneRecord.mDeviceRecords.add(recFile);
                    mDeviceRecordList.add(addOneRecord);
                }
            }
            //记录第一段和最后一段录像的起止时间
            if (j == 0 || j == oriRecordCounts - 1) {
                Log.e(TAG, "原始 设备：第" + j + "段录像的起始时间:" + detailFormatter.format(recFile.getStartTime().getTime()) + " 查询终止时间:" + detailFormatter.format(recFile.getStopTime().getTime()));
            }
            //第一段和最后一段录像分别处理设备录像片段的开始和结束时间
            if (j == 0 || j == oriRecordCounts - 1) {
                // Index j matches recordList because mOriDeviceRecordList was just filled with the
                // same elements in the same order.
                if (mOriDeviceRecordList.get(j).getStartTime().getTimeInMillis() < startTime.getTimeInMillis()) {
                    mOriDeviceRecordList.get(j).setStartTime(startTime);    //开始时间早于查询开始时间时，截取为查询开始时间
                }
                if (mOriDeviceRecordList.get(j).getStopTime().getTimeInMillis() > endTime.getTimeInMillis()) {
                    mOriDeviceRecordList.get(j).setStopTime(endTime);        //结束时间晚于查询结束时间时，截取为查询结束时间
                }
            }
        }
    }

    /*
    * 获取当前被选中时间片段
    * */
    public EZDeviceRecordFile getSelDevRecord(Calendar selectedTime) {
        // Returns null when no query has filled the list yet or the last search found nothing.
        EZDeviceRecordFile recordTmp = null;
        // 判断是否已经查询了设备录像列表
        if ((null != mOriDeviceRecordList) && (mOriDeviceRecordList.size() > 0)) {
            recordTmp = mOriDeviceRecordList.get(mOriDeviceRecordList.size() - 1);
            // The first record is changed in place before being returned. Its start and stop
            // become the day's bounds, so later reads of that entry in either list see 00:00:00 to
            // 23:59:59.
            recordTmp = mOriDeviceRecordList.get(0);    //将第一段录像的开始和结束时间设置为查询的开始和结束时间
            recordTmp.setStopTime(endTime);
            recordTmp.setStartTime(startTime);
        }
        return recordTmp;
    }

    /**
     * 获取原始录像列表
     */
    public List<EZDeviceRecordFile> getOriDevRecords() {
        return mOriDeviceRecordList;
    }

    /**
     * 查询回放记录回调
     */
    public interface QueryPlayBackListTaskCallback {
        void queryDeviceRecordSuccess(List<DeviceRecordFilesInOneHour> recordFiles, List<EZDeviceRecordFile> originalRecordList);

        void showLoading();
    }

    /**
     * 查询设备录像的AsyncTask
     */
    private class QueryDeviceRecordAsyncTask extends AsyncTask<String, Void, Integer> {
        /**
         * Per-task result. It stays null when the SDK throws BaseException; the lists then remain
         * empty and the callback still runs with them.
         */
        List<EZDeviceRecordFile> mRecordList = null;

        @Override
        protected void onPreExecute() {
            playBackListTaskCallback.showLoading();
        }

        @Override
        protected Integer doInBackground(String... jsonData) {
            // 清空录像数据集合，准备本次录像片段查询
            if (mDeviceRecordList != null) {
                mDeviceRecordList.clear();
            }
            if (mOriDeviceRecordList != null) {
                mOriDeviceRecordList.clear();
            }

            Log.e(TAG, "onMonthChanged " + "查询开始时间：" + detailFormatter.format(startTime.getTime()) + " 查询终止时间:" + detailFormatter.format(endTime.getTime()));
            try {
                // Synchronous call returning the device's records between the two bounds, which is
                // why it runs inside doInBackground.
                mRecordList = DXOpenSDK.getInstance().searchRecordFileFromDevice(deviceSerial, chanNum, startTime, endTime);
            } catch (BaseException e) {
                e.printStackTrace();
            }
            if (mRecordList != null && mRecordList.size() > 0) {
                addRecordFileByHour(mRecordList);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            //回调回来，进行view的显示
            if (mDeviceRecordList != null && mDeviceRecordList.size() > 0) {
                int length = mDeviceRecordList.size();
                for (int i = 0; i < length; i++) {
                    DeviceRecordFilesInOneHour recTmp = mDeviceRecordList.get(i);
                    EZDeviceRecordFile file;
                    for (int j = 0; j < recTmp.mDeviceRecords.size(); j++) {
                        file = recTmp.mDeviceRecords.get(j);
                    }
                }

            } else if (mDeviceRecordList != null && mDeviceRecordList.size() == 0) {
            }
            // Runs on the UI thread and passes the shared lists themselves rather than copies.
            if (playBackListTaskCallback != null) {
                playBackListTaskCallback.queryDeviceRecordSuccess(mDeviceRecordList, mOriDeviceRecordList);
            }
        }
    }


}
