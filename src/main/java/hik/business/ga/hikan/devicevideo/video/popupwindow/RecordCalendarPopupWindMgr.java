/*
 * Shows a bottom popup with a month calendar for choosing a playback day, and puts dots on the
 * days that have recordings for one camera. Callers build it, set the callback and call
 * setSearchInfo before showPopupWindow, because calendar setup reads the preselected date and the
 * month query reads the camera info. Each month change starts a background task that queries one
 * day at a time. Each day with results is published to the UI thread, added to a shared day set
 * and drawn as a dot. Picking a date cancels any running query, hands the date to the callback and
 * closes the popup.
 */
package hik.business.ga.hikan.devicevideo.video.popupwindow;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_RecordListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.bean.RecordingInfo;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.video.bean.CommonRecordWrapper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * 说明:录像日历弹窗管理类
 */

public class RecordCalendarPopupWindMgr implements OnDateSelectedListener, OnMonthChangedListener {

    public static final String TAG = "RecordCalendarPopup";

    /**
     * Receives the tapped day as a new Calendar; it is called only when a callback is set, and the
     * popup closes right after.
     */
    public interface CalendarDateSelectCallback {
        /**
         * 日历弹窗选择后返回
         * @param newSelDate 选中的日期
         */
        void onCalendarDateSelect(Calendar newSelDate);
    }

    //arguments
    public static final int MODE_RECORD_SEARCH_DEVICE = 0;
    /**
     * Device search is 0 and cloud search is 1. doInBackground picks its query by pairing this
     * mode with the camera's isOriginHik flag, and any other mode value runs no query.
     */
    public static final int MODE_RECORD_SEARCH_CLOUD = MODE_RECORD_SEARCH_DEVICE + 1;

    //data
    private Context mContext;
    /**
     * Stays null until showPopupWindow creates it.
     */
    public PopupWindow mPopupWindow;
    private View mLocationView = null;
    /**
     * These lists hold only the latest per-day query result; each loop pass clears them, so a
     * failed query cannot leave the previous day's list in place.
     */
    private List<EZDeviceRecordFile> mDeviceRecords = null;
    private List<EZCloudRecordFile> mCloudRecords = null;
    private List<RecordingInfo> mHangyeRecords = null;   //行业的录像信息通用类
    private QueryHasRecordDaysAsyncTask mQueryRecordDaysTask= null;
    /**
     * Days found to have records in the month being queried; it is cleared when a new query begins
     * and grows in onProgressUpdate on the UI thread.
     */
    private HashSet<CalendarDay> mHasRecordDays = new HashSet<>();
    private static final DateFormat selectFormatter = new SimpleDateFormat("yyyy-MM-dd");
    private static final DateFormat titleFormatter = new SimpleDateFormat("yyyy年MM月");
    private static final DateFormat detailFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private CalendarDateSelectCallback mDateSelectCallback = null;
    private int searchMode = MODE_RECORD_SEARCH_DEVICE;
    /**
     * Starts as today and is overwritten by setSearchInfo; it sets the initially selected day and
     * the month whose last day caps selectable dates.
     */
    private Calendar mPreSelDate = Calendar.getInstance();
    /**
     * Passed unchanged as the type argument of queryRecordServer in both isOriginHik branches.
     */
    private String queryType = "23";

    //UI
    private ImageButton btnClose;
    private TextView tvTitleYearMonth;
    private MaterialCalendarView mcvCalendar;
    private ImageView ivLoading;

    //动画
    private Animation anim_2;
    /**
     * Must be set through setSearchInfo before a month change, because onMonthChanged and the
     * background task dereference it.
     */
    private DX_CameraInfo mCameraInfo;

    public RecordCalendarPopupWindMgr(Context context, View location) {
        this.mContext = context;
        this.mLocationView = location;
    }

    public void setCallback(CalendarDateSelectCallback callback) {
        this.mDateSelectCallback = callback;
    }

    public void setSearchInfo(DX_CameraInfo caminfo, int searchMode, Calendar preSelDate) {
        this.mCameraInfo = caminfo;
        this.searchMode = searchMode;
        // Copies only the instant into the existing Calendar, so later changes to the caller's
        // object do not affect the popup.
        this.mPreSelDate.setTime(preSelDate.getTime());
    }

    public void showPopupWindow() {
        // Inflated without a parent, so the root size comes from the PopupWindow created below.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_record_calendar, null);
        mcvCalendar = contentView.findViewById(R.id.mcvCalendar);
        btnClose = contentView.findViewById(R.id.btnClose);
        tvTitleYearMonth = contentView.findViewById(R.id.tvTitleYearMonth);
        ivLoading = contentView.findViewById(R.id.ivLoading);

        // Runs before the PopupWindow exists and needs the views looked up above.
        initViews();

        // Full width and content height; the true focus argument is overridden two lines below.
        mPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setOutsideTouchable(false);
        // Outside taps do not close the popup and it does not take focus, so closing is left to
        // the close button and to date selection.
        mPopupWindow.setFocusable(false);
        // 设置PopupWindow的弹出动画
        mPopupWindow.setAnimationStyle(R.style.bottom_popwindow_anim_style);

        showWindow(contentView);
    }

    private void initViews() {
        anim_2 = AnimationUtils.loadAnimation(mContext, R.anim.dialog_loading_animation);

        mcvCalendar.setOnDateChangedListener(this);
        mcvCalendar.setOnMonthChangedListener(this);

        mcvCalendar.setSelectedDate(mPreSelDate.getTime());

        mcvCalendar.setSelectionColor(mContext.getResources().getColor(R.color.theme_color));

        // 限制最大可选（点击）日期
        Date curDate = mPreSelDate.getTime();
        // Computes the last day of the preselected month. Starting from today, the day is set to 1
        // and the month to that of mPreSelDate (Date.getMonth is zero-based like Calendar.MONTH).
        // Rolling the day back by one then wraps within that month, so a 30-day month gives 30.
        // The year comes from today.
        Calendar calInstanceMax = Calendar.getInstance();
        calInstanceMax.set(Calendar.DAY_OF_MONTH, 1);
        calInstanceMax.set(Calendar.MONTH, curDate.getMonth());
        calInstanceMax.roll(Calendar.DAY_OF_MONTH, -1);

        int maxDate = calInstanceMax.get(Calendar.DAY_OF_MONTH);
        // Rebuilds the date with that last day, keeping the current time of day; days after it
        // cannot be tapped.
        calInstanceMax.set(calInstanceMax.get(Calendar.YEAR), curDate.getMonth(), maxDate);
        mcvCalendar.state().edit()
                .setMaximumDate(calInstanceMax.getTime())
                .commit();

        //顶部的日期由自定义控件显示，所以这里要隐藏库自带的
        mcvCalendar.setTopbarVisible(false);
        // Closing through the button also cancels any running dot query.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWindow();
            }
        });
    }

    /**
     * 调整位置
     * @param view
     */
    private void showWindow(View view) {
        // Shows the popup only once; calling this again while it is visible does nothing.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            // 底部
            if (mLocationView == null) {
                // Without an anchor view the popup sits at the bottom of the window.
                mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            } else {
                int[] loctionXY = new int[2];
                // With an anchor, the popup's top-left corner is placed at the anchor's on-screen
                // coordinates.
                mLocationView.getLocationOnScreen(loctionXY);
                mPopupWindow.showAtLocation(mLocationView, Gravity.NO_GRAVITY,loctionXY[0], loctionXY[1]);
            }
        }
    }

    private void dismissWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            // 关闭弹窗时取消之前的查找任务
            if (mQueryRecordDaysTask != null && !mQueryRecordDaysTask.isCancelled()){
                // Cancelling before dismissing stops the day loop at its next isCancelled check,
                // so no more dots are published to a closed calendar. Clearing the field lets a
                // later month change start a fresh task.
                mQueryRecordDaysTask.cancel(true);
                mQueryRecordDaysTask = null;
            }
            mPopupWindow.dismiss();
        }
    }

    /**
     * Dims or restores the host window: true fades its alpha from 1.0 to 0.5, and false fades it
     * back to 1.0. The constructor's context must be an Activity for this cast to succeed.
     */
    public void setWindowAlpa(boolean isopen) {
        final Activity activity = (Activity) mContext;
        final Window window = activity.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();

        // Before Honeycomb the alpha is set in one step, since ValueAnimator is not available
        // there.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            if(isopen) {
                lp.alpha = 0.5f;
            } else {
                lp.alpha = 1.0f;
            }
            window.setAttributes(lp);
        } else {
            // FLAG_DIM_BEHIND is set both when opening and when closing. Over 200 ms, the animator
            // writes each intermediate alpha back into the window attributes.
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ValueAnimator animator;
            if (isopen) {
                animator = ValueAnimator.ofFloat(1.0f, 0.5f);
            } else {
                animator = ValueAnimator.ofFloat(0.5f, 1.0f);
            }
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (float) animation.getAnimatedValue();
                    lp.alpha = alpha;
                    window.setAttributes(lp);
                }
            });
            animator.start();
        }
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        Log.e(TAG, "onDateSelected" + getSelectedDatesString());
        // A pick makes the month's dot query pointless, so the query is stopped first.
        if (mQueryRecordDaysTask != null && !mQueryRecordDaysTask.isCancelled()){
            mQueryRecordDaysTask.cancel(true);
            mQueryRecordDaysTask = null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date.getDate());
        // Without a callback the date is not reported and the popup stays open.
        if (mDateSelectCallback != null) {
            mDateSelectCallback.onCalendarDateSelect(calendar);
            dismissWindow();
        }
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        tvTitleYearMonth.setText(titleFormatter.format(date.getDate()));
        // Builds the query range for the shown month and restarts the dot query. For a past 31-day
        // month, the range runs from the 1st at 00:00:00 to the 31st at 23:59:59. For the current
        // month it ends today at 23:59:59.
        Calendar queryStart = Calendar.getInstance();
        queryStart.setTime(date.getDate());
        queryStart.set(Calendar.DAY_OF_MONTH, 1);
        queryStart.set(Calendar.HOUR_OF_DAY, 0);
        queryStart.set(Calendar.MINUTE, 0);
        queryStart.set(Calendar.SECOND, 0);

        Calendar queryEnd = Calendar.getInstance();
        queryEnd.setTime(date.getDate());
        queryEnd.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling day 1 back by one wraps to the month's last day without changing the month or
        // the year.
        queryEnd.roll(Calendar.DAY_OF_MONTH, -1);
        //判断查询截止时间大于当前系统时间，则将查询截止时间设为当前系统时间
        if (queryEnd.getTime().compareTo(Calendar.getInstance().getTime()) > 0) {
            // For the current month the end becomes now, so the day loop stops at today instead of
            // querying future days.
            queryEnd = Calendar.getInstance();
        }
        // The end-of-day time is applied after the cap, so the last queried day is covered up to
        // 23:59:59.
        queryEnd.set(Calendar.HOUR_OF_DAY, 23);
        queryEnd.set(Calendar.MINUTE, 59);
        queryEnd.set(Calendar.SECOND, 59);

        // The task for the previously shown month is cancelled and replaced by a new instance,
        // because an AsyncTask can execute only once.
        if (mQueryRecordDaysTask != null && !mQueryRecordDaysTask.isCancelled()){
            mQueryRecordDaysTask.cancel(true);
            mQueryRecordDaysTask = null;
        }
        mQueryRecordDaysTask = new QueryHasRecordDaysAsyncTask();
        Log.e(TAG, "onMonthChanged" +
                " 查询开始时间：" + detailFormatter.format(queryStart.getTime()) +
                " 查询终止时间:" + detailFormatter.format(queryEnd.getTime()));

        // Serial and channel come from mCameraInfo; the isOriginHik branches read the serial from
        // mCameraInfo directly instead.
        mQueryRecordDaysTask.setParams(mCameraInfo.deviceSerial, mCameraInfo.chanNum,
                queryStart, queryEnd);
        // A newly created task is PENDING, so this check passes and the query starts.
        if (mQueryRecordDaysTask.getStatus() == AsyncTask.Status.PENDING) {
            mQueryRecordDaysTask.execute();
        }
    }

    /**
     * Returns the widget's selected day as yyyy-MM-dd, or a fixed text when nothing is selected;
     * here it only feeds a log line.
     */
    private String getSelectedDatesString() {
        CalendarDay date = mcvCalendar.getSelectedDate();
        if (date == null) {
            return "No Selection";
        }
        return selectFormatter.format(date.getDate());
    }

    //查询用户查询范围内是否有录像，并设置相应的日子有日历小点点
    private class QueryHasRecordDaysAsyncTask extends AsyncTask<Void, Calendar, Integer> {
        /**
         * Set through setParams before execute. timeStart is expected at 00:00:00 of the first
         * day, because each loop pass ends at 23:59:59 of the same day as its start.
         */
        private String deviceSerial;
        private int chanNum;
        private Calendar timeStart;
        private Calendar timeEnd;

        public void setParams (String deviceSerial, int chanNum, Calendar dateBegin, Calendar dateEnd) {
            this.deviceSerial = deviceSerial;
            this.chanNum = chanNum;

            // Keeps the caller's Calendar objects rather than copies; doInBackground only reads
            // them and steps its own copies.
            this.timeStart = dateBegin;
            this.timeEnd = dateEnd;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the query and starts the spinning loading image.
            ivLoading.setVisibility(View.VISIBLE);
            ivLoading.startAnimation(anim_2);
        }


        @Override
        protected Integer doInBackground(Void... params) {
            // Uses a local formatter on the worker thread instead of the shared static ones.
            DateFormat logFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Log.e(TAG, "查询开始时间：" + logFormatter.format(timeStart.getTime()) +
                    " 查询终止时间:" + logFormatter.format(timeEnd.getTime()));

            // The query window starts at timeStart and ends at 23:59:59 on that same day; both
            // ends move forward one day per pass.
            Calendar eachQueryStart = Calendar.getInstance();
            eachQueryStart.setTime(timeStart.getTime());

            Calendar eachQueryEnd = Calendar.getInstance();
            eachQueryEnd.setTime(timeStart.getTime());
            eachQueryEnd.set(Calendar.HOUR_OF_DAY, 23);
            eachQueryEnd.set(Calendar.MINUTE, 59);
            eachQueryEnd.set(Calendar.SECOND, 59);

            // Four branches cover device or cloud search for cameras with or without isOriginHik.
            // Each one clears mHasRecordDays and runs the same day loop with a different query.
            if (searchMode == MODE_RECORD_SEARCH_DEVICE && !mCameraInfo.isOriginHik()) {
                    /*
                        查询有设备录像的天
                     */
                    if (mDeviceRecords != null) {
                        mDeviceRecords.clear();
                    }
                    mHasRecordDays.clear();

                    // The do-while runs at least once and continues while the window start is not
                    // after timeEnd. A past 30-day month makes 30 queries; in the current month
                    // the loop stops after today, since the next start falls after today's
                    // 23:59:59.
                    do {
                        Log.e(TAG, "设备存储录像do while循环中查询：" + eachQueryStart.get(Calendar.DAY_OF_MONTH));

                        if (mDeviceRecords != null) {
                            mDeviceRecords.clear();
                        }

                        // Checked before each query, so a cancelled task returns without querying
                        // further days.
                        if (isCancelled()) {
                            return null;
                        }

                        try {
                            mDeviceRecords = DXOpenSDK.getInstance().searchRecordFileFromDevice(deviceSerial,
                                    chanNum, eachQueryStart, eachQueryEnd);
                        } catch (BaseException e) {
                            // A failed query is only printed. The list was cleared at the top of
                            // the pass, so the previous day's results cannot mark this day.
                            e.printStackTrace();
                        }

                        // When any record is returned, the dot goes on the day being queried.
                        if (mDeviceRecords != null && mDeviceRecords.size() > 0) {
                            // Publishes a clone because eachQueryStart keeps advancing while the
                            // UI thread uses the value.
                            publishProgress((Calendar) eachQueryStart.clone());
                        }

                        // Adding to DAY_OF_YEAR carries into the next month or year, so only the
                        // comparison with timeEnd ends the loop.
                        eachQueryStart.add(Calendar.DAY_OF_YEAR, 1);
                        eachQueryEnd.add(Calendar.DAY_OF_YEAR, 1);
                    } while (!eachQueryStart.after(timeEnd));
            } else if (searchMode == MODE_RECORD_SEARCH_CLOUD && !mCameraInfo.isOriginHik()) {
                    /*
                        查询有云录像的天
                     */
                    if (mCloudRecords != null) {
                        mCloudRecords.clear();
                    }
                    mHasRecordDays.clear();
                    // Same day loop as the device branch, but with the cloud query.
                    do {
                        Log.e(TAG, "云存储录像do while循环中查询：" + eachQueryStart.get(Calendar.DAY_OF_MONTH));

                        if (mCloudRecords != null) {
                            mCloudRecords.clear();
                        }

                        if (isCancelled()) {
                            return null;
                        }

                        try {
                            mCloudRecords = DXOpenSDK.getInstance().searchRecordFileFromCloud(deviceSerial,
                                    chanNum,eachQueryStart, eachQueryEnd);
                        } catch (BaseException e) {
                            e.printStackTrace();
                            Log.e(TAG, "日历doInBackground() has exception!!");
                        }

                        if (mCloudRecords != null && mCloudRecords.size() > 0) {
                            publishProgress((Calendar) eachQueryStart.clone());
                        }

                        eachQueryStart.add(Calendar.DAY_OF_YEAR, 1);
                        eachQueryEnd.add(Calendar.DAY_OF_YEAR, 1);
                    } while (!eachQueryStart.after(timeEnd));

            } else if (searchMode == MODE_RECORD_SEARCH_DEVICE && mCameraInfo.isOriginHik()) {
                //查询海康设备存储有录像的天
                mHasRecordDays.clear();

                // isOriginHik cameras use queryRecordServer with no exception handling here; a
                // null response, null data or an empty list leaves the day without a dot.
                do {
                    if (mHangyeRecords != null) {
                        mHangyeRecords.clear();
                    }
                    if (isCancelled()) {
                        return null;
                    }
                    // Window bounds are sent as whole seconds since the epoch, written as decimal
                    // strings.
                    String startTmp = "" + eachQueryStart.getTimeInMillis() / 1000;
                    String endTmp = "" + eachQueryEnd.getTimeInMillis() / 1000;

                    // Queries with the serial, queryType and the location argument "1", passed as
                    // is.
                    DX_RecordListRspModel rspModel = DXOpenSDK.getInstance().queryRecordServer(mCameraInfo.deviceSerial,
                            queryType, "1",
                            startTmp, endTmp);
                    if (rspModel != null && rspModel.getData() != null) {
                        Log.e(TAG, "doInBackground: 查到行业设备录像");
                        if (rspModel.getData().getList() != null && rspModel.getData().getList().size() > 0) {
                            mHangyeRecords = rspModel.getData().getList();
                            publishProgress((Calendar) eachQueryStart.clone());
                        }

                    }

                    eachQueryStart.add(Calendar.DAY_OF_YEAR, 1);
                    eachQueryEnd.add(Calendar.DAY_OF_YEAR, 1);
                } while (!eachQueryStart.after(timeEnd));

            } else if (searchMode == MODE_RECORD_SEARCH_CLOUD && mCameraInfo.isOriginHik()) {
                //查询海康设备云存储有录像的天
                mHasRecordDays.clear();
                do {
                    if (mHangyeRecords != null) {
                        mHangyeRecords.clear();
                    }
                    if (isCancelled()) {
                        return null;
                    }
                    String startTmp = "" + eachQueryStart.getTimeInMillis() / 1000;
                    String endTmp = "" + eachQueryEnd.getTimeInMillis() / 1000;

                    Log.e(TAG, "doInBackground: 查行业中心存储录像 " + mCameraInfo.deviceSerial);
                    // The location argument defaults to "3" and is replaced by the value
                    // CommonRecordWrapper derives from recLocation when that field is not empty.
                    String recPos = "3";
                    //行业云录像用录像位置判断，需要计算
                    if (!TextUtils.isEmpty(mCameraInfo.recLocation)) {
                        recPos = CommonRecordWrapper.getCloudRecLocations(mCameraInfo.recLocation);
                        Log.e(TAG, "doInBackground: cloud record recLocation=" + recPos);
                    }
                    DX_RecordListRspModel rspModel = DXOpenSDK.getInstance().queryRecordServer(mCameraInfo.deviceSerial,
                            queryType, recPos,
                            startTmp, endTmp);
                    if (rspModel != null && rspModel.getData() != null) {
                        Log.e(TAG, "doInBackground: 查到行业中心存储录像");
                        if (rspModel.getData().getList() != null && rspModel.getData().getList().size() > 0) {
                            mHangyeRecords = rspModel.getData().getList();
                            publishProgress((Calendar) eachQueryStart.clone());
                        }

                    }
                    eachQueryStart.add(Calendar.DAY_OF_YEAR, 1);
                    eachQueryEnd.add(Calendar.DAY_OF_YEAR, 1);
                } while (!eachQueryStart.after(timeEnd));

            }
            // The result is always null; the Integer type carries no value.
            return null;
        }

        @Override
        protected void onProgressUpdate(Calendar... values) {
            // Runs on the UI thread. It adds the day to the shared set, then adds a new decorator
            // holding a snapshot of all days found so far; earlier decorators stay attached, and
            // each later one covers more days.
            mHasRecordDays.add(CalendarDay.from(values[0]));
            mcvCalendar.addDecorator(new EventDecorator(mContext.getResources().getColor(R.color.calendar_event_dot_color),
                    mHasRecordDays));
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // Stops the animation and hides the loading image once the loop has finished.
            ivLoading.clearAnimation();;
            ivLoading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Puts a dot on each day contained in the set it was built with.
     */
    public class EventDecorator implements DayViewDecorator {
        private int color;
        private HashSet<CalendarDay> dates;

        public EventDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            // Copies the collection, so later additions to mHasRecordDays do not change this
            // decorator.
            this.dates = new HashSet<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Adds a dot of radius 5 in the given color to the day view.
            view.addSpan(new DotSpan(5, color));
        }
    }

}
