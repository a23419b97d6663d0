/*
 * Queries one day of cloud recordings for a device channel on a background AsyncTask and keeps two
 * views of the result: files grouped by the hour they start in, and a flat list in the reverse of
 * the SDK's order. queryRecordList must run first; its task rebuilds both lists on the UI thread
 * and hands them to the caller's callback. getSelCloudRecord and isHasNextFile then walk the flat
 * list to choose the file to play, sharing playCloudRecord and selRecordIndex, which
 * resetSelRecord clears.
 */
package hik.business.ga.hikan.devicevideo.video.model.impl;

import android.os.AsyncTask;
import android.util.Log;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCloudRecordFile;

import hik.business.ga.hikan.common.util.TimeUtil;
import hik.business.ga.hikan.devicevideo.video.bean.CloudRecordFilesInOneHour;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <p>云存储录像生成</p>
 */
public class CloudRecordsModel {

    private final static DateFormat detailFormatter = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private final static String TAG = "CloudRecordsModel";

    /**
     * Hour buckets are added in the order their hour is first met, not sorted by hour.
     */
    private List<CloudRecordFilesInOneHour> mCloudeRecordList = new ArrayList<>(); //带分段时间的云存储录像
    private List<EZCloudRecordFile> mOriCloudRecordList = new ArrayList<>();    //最原始的云存储录像
    private Calendar queryDate;  //查询的日期
    private Calendar dragTime = Calendar.getInstance();
    private String deviceSerial; //查询的设备序列号
    private int chanNum;

    private EZCloudRecordFile playCloudRecord = null;    //当前播放的录像

    /**
     * After a selection this holds one more, or one less, than the chosen entry's position, so it
     * is not a direct index into mOriCloudRecordList.
     */
    private int selRecordIndex = 0; //选择的录像列表中的index

    private QueryDeviceRecordAsyncTask mQueryRecordDaysTask = null;    //查询录像列表异步
    private QueryPlayBackListTaskCallback playBackListTaskCallback = null;

    /**
     * Reused for every query; setQueryStartEndTime overwrites both before each search.
     */
    private java.util.Calendar startTime = Calendar.getInstance();//查询开始时间
    private java.util.Calendar endTime = Calendar.getInstance();//查询结束时间

    /**
     * Returns the live list that each finished query clears and refills.
     */
    public List<CloudRecordFilesInOneHour> getRecordList() {
        return mCloudeRecordList;
    }

    /**
     * 获取云存储录像文件原始列表
     */
    public  List<EZCloudRecordFile> getOriginalRecordList() {
        return mOriCloudRecordList;
    }

    /**
     * @param queryDate  设置查询的日期
     */
    public void setQueryDate(Calendar queryDate) {
        this.queryDate = queryDate;
    }

    /**
     * 设置查询的设备序列号
     *
     * @param deviceSerial 设备序列号
     */
    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    /**
     * 设置查询的设备通道号
     *
     * @param chanNum 通道号
     */
    public  void setChanNum(int chanNum) {
        this.chanNum = chanNum;
    }

    /**
     * 调用sdkapi异步查询该设备某天的云存储录像信息
     */
    public void queryRecordList(String deviceSerial, int chanNum, Calendar queryDate, QueryPlayBackListTaskCallback playBackListTaskCallback) {
        this.queryDate = queryDate;
        this.deviceSerial = deviceSerial;
        this.chanNum = chanNum;
        setQueryStartEndTime();
        this.playBackListTaskCallback = playBackListTaskCallback;
        // A search still in flight is cancelled, so its onPostExecute does not run and cannot
        // overwrite the lists after the newer result.
        if (mQueryRecordDaysTask != null && !mQueryRecordDaysTask.isCancelled()) {
            mQueryRecordDaysTask.cancel(true);
            mQueryRecordDaysTask = null;
        }
        mQueryRecordDaysTask = new QueryDeviceRecordAsyncTask();

        // A new task starts PENDING, and an AsyncTask instance can be executed only once, which is
        // why each query builds a fresh task.
        if (mQueryRecordDaysTask.getStatus() == AsyncTask.Status.PENDING) {
            mQueryRecordDaysTask.execute();
        }
    }

    /**
     * 设置查询的开始时间和结束时间
     */
    private void setQueryStartEndTime() {
        // Both ends start from queryDate's instant and only the clock fields change, so the
        // millisecond field carries over. Example: a query date at 14:25:07 gives a range from
        // 00:00:00 to 23:59:59 on that same day.
        startTime.setTime(queryDate.getTime());
        endTime.setTime(queryDate.getTime());
        startTime.set(java.util.Calendar.HOUR_OF_DAY,0);
        startTime.set(java.util.Calendar.MINUTE, 0);
        startTime.set(java.util.Calendar.SECOND,0);

        endTime.set(java.util.Calendar.HOUR_OF_DAY, 23);
        endTime.set(java.util.Calendar.MINUTE, 59);
        endTime.set(java.util.Calendar.SECOND, 59);
    }

    /**
     * 添加该天有录像的信息
     */
    private void addRecordFileByHour(List<EZCloudRecordFile> oriRecordList) {
        // The lists are cleared rather than replaced, so references handed out earlier through the
        // getters and the callback see the new data.
        if(mCloudeRecordList == null)
            mCloudeRecordList = new ArrayList<>();
        else
            mCloudeRecordList.clear();

        if(mOriCloudRecordList == null)
            mOriCloudRecordList = new ArrayList<>();
        else
            mOriCloudRecordList.clear();

        int oriRecordCounts = oriRecordList.size();
        for(int i =0; i< oriRecordCounts; i++) {
            EZCloudRecordFile recFile = oriRecordList.get(i);

            // Grouping uses the start hour only, so a file from 09:50 to 10:20 goes only into the
            // 9 o'clock bucket.
            int hour = recFile.getStartTime().get(java.util.Calendar.HOUR_OF_DAY);
            boolean hasFound = false;

            if(mCloudeRecordList != null) {
                int length = mCloudeRecordList.size();
                // Linear search over the existing buckets; there are at most 24, since the key is
                // HOUR_OF_DAY.
                for(int j=0;j<length;j++) {
                    CloudRecordFilesInOneHour recTmp = mCloudeRecordList.get(j);
                    if(recTmp.getHour() == hour) {
                        mCloudeRecordList.get(j).mDetailRecords.add(recFile);
                        hasFound = true;
                        break;
                    }
                }

                if(!hasFound) {
                    CloudRecordFilesInOneHour addOneRecord = new CloudRecordFilesInOneHour(hour);
                    addOneRecord.mDetailRecords.add(recFile);
                    mCloudeRecordList.add(addOneRecord);
                }
            }

            //倒序存入原始列表
            mOriCloudRecordList.add(oriRecordList.get(oriRecordCounts - 1 - i));
            //设置两端时间
            if(i == 0 || i == oriRecordCounts - 1) {
                // Only the two ends of the reversed list are clamped to the queried day: at i == 0
                // the entry just added is the SDK's last file, and at the final i it is the SDK's
                // first. Example: a file running from 23:50 the previous evening to 00:10 gets its
                // start moved to 00:00:00.
                if (mOriCloudRecordList.get(i).getStartTime().getTimeInMillis() < startTime.getTimeInMillis())
                    mOriCloudRecordList.get(i).setStartTime(startTime);
                if (mOriCloudRecordList.get(i).getStopTime().getTimeInMillis() > endTime.getTimeInMillis())
                    mOriCloudRecordList.get(i).setStopTime(endTime);
            }
        }

    }

    /**
     * 获取点击时间后面最近的录像文件（拖动）
     */
    public EZCloudRecordFile getSelCloudRecord(Calendar startCalendar) {
        dragTime.setTime(startCalendar.getTime());
        Log.e(TAG, "getSelCloudRecord: 拖动时间=" + TimeUtil.mills2DateTime(startCalendar.getTimeInMillis()));
        EZCloudRecordFile recordTmp = null;
        boolean isFound = false;

        // Checks run in list order and the first entry matching any case wins: the first entry if
        // the time is at or before its start, the last entry if the time is at or after its stop,
        // any entry whose span contains the time, or the first entry starting after the time,
        // which covers gaps between files. With an empty list nothing is chosen and null is
        // returned.
        for(int i =0; i<mOriCloudRecordList.size();i++) {
            long startTime = mOriCloudRecordList.get(i).getStartTime().getTimeInMillis();
            long endTime = mOriCloudRecordList.get(i).getStopTime().getTimeInMillis();


            Log.e(TAG, "getSelCloudRecord: 所比对录像startTime=" + TimeUtil.mills2DateTime(startTime));
            if(i == 0 && startCalendar.getTimeInMillis()<=startTime) {
                //当拖动的时间小于第一个录像的开始时间直接选择第一段录像
                Log.e(TAG, "getSelCloudRecord: 情况1");
                recordTmp = mOriCloudRecordList.get(i);
                selRecordIndex = i;
                break;
            }
            else if(i == mOriCloudRecordList.size() - 1 && startCalendar.getTimeInMillis() >= endTime) {
                //当拖动的时间大于最后一个录像的结束时间，直接选择最后一段录像
                Log.e(TAG, "getSelCloudRecord: 情况2");
                recordTmp = mOriCloudRecordList.get(i);
                selRecordIndex = i;
                break;
            }
            else if(startCalendar.getTimeInMillis() >= startTime && startCalendar.getTimeInMillis() <= endTime) {
                //当拖动的时候在录像起始时间之间
                Log.e(TAG, "getSelCloudRecord: 情况3");
                recordTmp = mOriCloudRecordList.get(i);
                selRecordIndex = i;
                break;
            }
            else if (startTime > startCalendar.getTimeInMillis()) {
               //当拖动的时间先于录像的开始时间
                Log.e(TAG, "getSelCloudRecord: 情况4");
                recordTmp =mOriCloudRecordList.get(i);
                selRecordIndex = i;
                break;
            }

            // If the loop reaches the last entry without breaking, that last entry is chosen.
            if(i == mOriCloudRecordList.size()-1 && !isFound) {
                //拖动时间大于最后一段录像的开始时间，选取最后一段录像
                Log.e(TAG, "getSelCloudRecord: 异常情况");
                recordTmp = mOriCloudRecordList.get(mOriCloudRecordList.size()-1);
                selRecordIndex = i;
            }
        }

        if(recordTmp != null)
            Log.e(TAG, "getSelCloudRecord: startTime=" + TimeUtil.mills2DateTime(recordTmp.getStartTime().getTimeInMillis()));

        //之前播放的录像在选中录像之后则index减一，否则加一
        if(playCloudRecord != null && recordTmp != null){
            if(playCloudRecord.getStartTime().getTimeInMillis() > recordTmp.getStartTime().getTimeInMillis())
                selRecordIndex--;
            else
                selRecordIndex++;
        } else
            selRecordIndex++;

        // The chosen file becomes the current one that isHasNextFile advances from.
        playCloudRecord = recordTmp;

        return recordTmp;
    }

    /**
     * 是否有下一段录像，有则切换为当前播放的录像
     */
    public  boolean isHasNextFile() {
        Log.e(TAG, "isHasNextFile: ");
        boolean result = false;
        // With nothing playing there is no reference point, so this returns false without
        // searching.
        if(playCloudRecord != null) {

            long startPlayTime = playCloudRecord.getStartTime().getTimeInMillis();

            // Takes the first entry in list order whose start is later than the current file's and
            // stores its position plus one. Example: if entry 4 is the first such entry, it
            // becomes current and selRecordIndex is 5.
            for(int i =0; i< mOriCloudRecordList.size();i++) {
                long startTime = mOriCloudRecordList.get(i).getStartTime().getTimeInMillis();
                if(startTime > startPlayTime) {
                    playCloudRecord = mOriCloudRecordList.get(i);
                    selRecordIndex = i;
                    selRecordIndex++;
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 获取当前播放的EZCloudRecordFile
     */
    public  EZCloudRecordFile getPlayCloudRecord() {
        Log.e(TAG, "getPlayCloudRecord: ");
        return playCloudRecord;
    }

    /**
     * 播放完所有录像之后需要重置选择的录像
     */
    public void resetSelRecord() {
        // After a reset, isHasNextFile returns false until getSelCloudRecord picks a file again.
        playCloudRecord = null;
        selRecordIndex = 0;
    }

    /**
     * 获取原始录像信息
     */
    public List<EZCloudRecordFile> getOriDevRecords() {
        // Returns the same list object as getOriginalRecordList.
        return mOriCloudRecordList;
    }

    /**
     * 获取选中录像的index
     */
    public int getSelRecordIndex() {
        return selRecordIndex;
    }

    /**
     * 异步任务查询录像列表
     */
    private class QueryDeviceRecordAsyncTask extends
            AsyncTask<String, Void, Integer> {
        /**
         * Written on the worker thread and read in onPostExecute, which AsyncTask runs after the
         * background work with its result visible on the UI thread.
         */
        private List<EZCloudRecordFile> mResultList = null;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background search starts.
            playBackListTaskCallback.showLoading();
        }

        @Override
        protected Integer doInBackground(String... params) {

            // The lists are cleared in onPostExecute on the UI thread, so a failed or empty search
            // still ends in queryDeviceRecordSuccess, with two empty lists.
            List<EZCloudRecordFile> tmpList = null;
            Log.e(TAG, "云存储查询开始时间：" + detailFormatter.format(startTime.getTime()) + " 查询终止时间:" + detailFormatter.format(endTime.getTime()));
            try {
                // Searches the whole day range built by setQueryStartEndTime; a BaseException is
                // only printed, leaving the result null.
                tmpList = DXOpenSDK.getInstance().searchRecordFileFromCloud(deviceSerial, chanNum, startTime, endTime);
            } catch (BaseException e) {
                e.printStackTrace();
            }
            mResultList = tmpList;

            // The Integer result is not used; onPostExecute reads mResultList instead.
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (mCloudeRecordList != null)
                mCloudeRecordList.clear();
            if(mOriCloudRecordList !=null)
                mOriCloudRecordList.clear();
            if (mResultList != null && mResultList.size() > 0) {
                addRecordFileByHour(mResultList);
            }
            if (mCloudeRecordList != null && mCloudeRecordList.size() > 0) {
                int length = mCloudeRecordList.size();
                for (int i =0;i<length;i++) {
                    CloudRecordFilesInOneHour recTmp = mCloudeRecordList.get(i);
                    for(int j=0; j< recTmp.mDetailRecords.size();j++) {
                        EZCloudRecordFile file = recTmp.mDetailRecords.get(j);
                    }
                }
            }

            // The callback receives the model's own list objects, which the next query clears and
            // refills.
            if (playBackListTaskCallback != null)
                playBackListTaskCallback.queryDeviceRecordSuccess(mCloudeRecordList, mOriCloudRecordList);
        }
    }

    /**
     * Both methods are called on the UI thread: showLoading before the search, and
     * queryDeviceRecordSuccess after every search that is not cancelled, including failed ones.
     */
    public interface QueryPlayBackListTaskCallback {
        void queryDeviceRecordSuccess(List<CloudRecordFilesInOneHour> recordList, List<EZCloudRecordFile> oriRecordList);

        void showLoading();
    }

}
