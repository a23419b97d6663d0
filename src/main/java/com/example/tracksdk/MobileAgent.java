/*
 * Records page visits and click events as rows of a local SQLite table and arms broadcasts that
 * drive their upload. init builds one shared MobileAgent, which starts LocationService, arms a
 * one-shot alarm for the "sdk_broad_cast_post" action and registers PostReceiver for that action.
 * Clicks are written at once through a single-thread pool. A page visit is held in fields by a
 * delayed pageStart and written as one row with its duration by pageStop, and the ViewPager
 * helpers run that same start/stop pair for each tab. All writes and keyed reads lock syncLockObj,
 * and queryAllData turns rows into RequestBean objects stamped with the current user, app and
 * location.
 */
package com.example.tracksdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;

import com.example.tracksdk.db.AnalyticsDBHelper;
import com.example.tracksdk.db.InfoBean;
import com.example.tracksdk.db.OnlyOneThreadDBPool;
import com.example.tracksdk.location.LocationService;
import com.example.tracksdk.net.PostReceiver;
import com.example.tracksdk.net.RequestBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MobileAgent {

    private final String TAG = "MobileAgent";
    /**
     * Position of the ViewPager page whose visit is open; updateCurentPageInfo compares against it
     * so a repeated notice for the same page does nothing.
     */
    private int recordPageIndex = 0;
    /**
     * Parallel arrays set by setViewPager, indexed by ViewPager position, so fragmentsName[i] and
     * vpFunctionType[i] describe page i.
     */
    private String[] details;
    private String[] fragmentsCode;
    private String[] fragmentsName;
    ViewPager vpCurrent;
    private int[] vpFunctionType;
    /**
     * Filled in the constructor from the package's application label and copied into every
     * RequestBean.
     */
    @NonNull
    private String appName;
    private Context context;
    private String parentName;
    /**
     * Results of refreshAlarmManager: LACK when appCode, userSystem or userName is missing, HAVE
     * when all three are set.
     */
    public static final int INFO_REQUIRED_LACK = 0;
    public static final int INFO_REQUIRED_HAVE = 1;
    private static final String TABLE_NAME = "analytics";
    private int appCode;
    /**
     * -1 marks the value as unset; refreshAlarmManager treats -1 as missing information.
     */
    private int userSystem = -1;
    private String userName = null;
    /**
     * Static, so a value set through setInterval or setFirsInterval outlives stopAgent and applies
     * to the next instance too.
     */
    private static int interval = 60000;//默认一分钟
    private static int firsInterval = 10000;//默认10s
    private long id = -1;
    private boolean collectCount = false;
    private long pageStartTime = 0;//主要用于pageStart/Stop之间传值
    private int pageGeneration = 0;//pageStop后使尚未执行的延时pageStart失效
    private String curPageCode = "";//主要用于pageStart/Stop之间传值
    private String curPageName = "";//主要用于pageStart/Stop之间传值
    private String parentPageCode = "";//主要用于pageStart/Stop之间传值
    private String parentPageName = "";//主要用于pageStart/Stop之间传值
    private String detail = "";//主要用于pageStart/Stop之间传值
    private int functionType = -1;//主要用于pageStart/Stop之间传值
    private String functionName = "";//主要用于pageStart/Stop之间传值
    private String url = "";
    private Location recordLocation;//收集user的地理位置
    /**
     * Kept so stopAgent can stop the same LocationService it started.
     */
    private Intent i;
    BroadcastReceiver receiver;
    AnalyticsDBHelper dbHelper;
    AlarmManager am;
    private static MobileAgent INSTANCE;
    /**
     * Shared lock for every insert, update, delete and keyed query, so writes from the click pool
     * thread and the caller's thread never overlap.
     */
    public static final Object syncLockObj = new Object();


    /**
     * Side effects happen at construction: the service starts, the first alarm is armed and the
     * receiver is registered, so stopAgent must undo them before a new instance is built.
     */
    private MobileAgent(Context context, int appCode, int userSystem) {
        this.appName = getApplicationName(context);
        this.appCode = appCode;
        this.userSystem = userSystem;
        this.context = context;
        dbHelper = new AnalyticsDBHelper(context);
        i = new Intent(context, LocationService.class);
        context.startService(i);
        alarmPostRequest(context);
        receiver = new PostReceiver();
        context.registerReceiver(receiver, new IntentFilter("sdk_broad_cast_post"));

    }

    /**
     * Only the first call since the last stopAgent builds an instance; later calls return it and
     * ignore their arguments.
     */
    public static MobileAgent init(Context context, int appCode, int userSystem) {
        if (INSTANCE == null) {
            INSTANCE = new MobileAgent(context, appCode, userSystem);
        }
        return INSTANCE;
    }

    /**
     * Returns null before init and after stopAgent.
     */
    public static MobileAgent getInstance() {
        return INSTANCE;
    }

    private void alarmPostRequest(Context context) {
        Intent intent = new Intent();
        intent.setAction("sdk_broad_cast_post");
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Type 0 is AlarmManager.RTC_WAKEUP, so the trigger is wall-clock time; the window length
        // of 0 asks for delivery at that moment. The alarm fires once, firsInterval ms after
        // construction (10000 by default).
        am.setWindow(0, System.currentTimeMillis() + firsInterval, 0, pi);
    }

    /**
     * Arms the next one-shot alarm and reports whether upload information is complete. When any
     * required value is missing it retries after the short firsInterval, otherwise after interval
     * (60000 ms by default). Because the PendingIntent matches the one in alarmPostRequest,
     * setting it replaces any alarm still pending instead of adding a second.
     */
    public int refreshAlarmManager() {
        int result = INFO_REQUIRED_LACK;
        Intent intent = new Intent();
        intent.setAction("sdk_broad_cast_post");
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //非必要参数-->时间间隔默认为60s
        if (appCode == -1 || userSystem == -1 || TextUtils.isEmpty(userName)) {//检测必要参数
            am.setWindow(0, System.currentTimeMillis() + firsInterval, 0, pi);
            Log.e(TAG, "INFO_REQUIRED_LACK: ");
        } else {
            am.setWindow(0, System.currentTimeMillis() + interval, 0, pi);
            result = INFO_REQUIRED_HAVE;
            Log.e(TAG, "INFO_REQUIRED_HAVE: ");
        }
        return result;
    }

    /**
     * Undoes the constructor's side effects, then drops the singleton so a later init builds a
     * fresh instance.
     */
    public void stopAgent() {
        context.stopService(i);
        context.unregisterReceiver(receiver);
        clearAgentCache();
    }

    private void clearAgentCache() {//重置用户信息与单例

        // With appCode, userSystem and userName cleared, refreshAlarmManager would report
        // INFO_REQUIRED_LACK until they are set again.
        userName = null;
        userSystem = -1;
        appCode = -1;
        id = -1;
        INSTANCE = null;

    }

    /**
     * Returns at once; the row is inserted later on the pool's single thread, so clicks are stored
     * in the order they were made.
     */
    public void clickEventRecord(final String pageName, final String parentPageName, @NonNull final String eventName, final int functionType, final String detail) {

        //在单线程池中写入数据库
        OnlyOneThreadDBPool.getInstance().runTask(new Runnable() {
            @Override
            public void run() {
                insertClickData(pageName, parentPageName, eventName, functionType, detail);
            }
        });
    }


    /**
     * The arrays must have an entry for every page position, because startViewPager and
     * updateCurentPageInfo index them by position without checks.
     */
    public void setViewPager(ViewPager viewPager, String[] fragmentsCode, String[] fragmentsName, int[] vpFunctionType, String parentName, String[] details) {
        this.vpCurrent = viewPager;
        this.fragmentsName = fragmentsName;
        this.vpFunctionType = vpFunctionType;
        this.fragmentsCode = fragmentsCode;
        this.details = details;
        this.parentName = parentName;
    }

    /**
     * Opens a visit for the page at this position through the same delayed pageStart used for
     * ordinary pages, with parentName as its parent.
     */
    public void startViewPager(int viewPagerindex) {
        this.recordPageIndex = viewPagerindex;
        pageStart(null, null, fragmentsName[viewPagerindex], null, parentName, vpFunctionType[viewPagerindex], "", null);

    }

    /**
     * Closes the open tab visit and resets the index, so a later startViewPager starts afresh.
     */
    public void stopViewPager() {
        pageStop();
        clearVpCache();
    }

    private void clearVpCache() {//清除pagerview缓存
        fragmentsCode = null;
        fragmentsName = null;
        parentName = null;
        recordPageIndex = 0;

    }

    /**
     * Acts only when the index equals the ViewPager's current item and differs from the recorded
     * page. For example, with page 0 recorded and a swipe to 1, page 0's row is written and a
     * visit for page 1 opens. pageStop must come before pageStart: pageStop bumps pageGeneration,
     * and in the reverse order the new start would capture the old generation and be discarded.
     */
    public void updateCurentPageInfo(int curentIndex) {//滑动viewPager时 更新当前页信息

        if (vpCurrent != null) {
            int currentPagerIndex = vpCurrent.getCurrentItem();
            if (currentPagerIndex == curentIndex && recordPageIndex != currentPagerIndex) {//防止重复调用更新数据
                pageStop();
                pageStart(null, null, fragmentsName[currentPagerIndex], null, parentName, vpFunctionType[currentPagerIndex], "", null);
                recordPageIndex = currentPagerIndex;
            }
        }


    }

    //页面信息先暂存在成员变量中，直到pageStop()调用时才存入数据库
    public void pageStart(final Context context, final String curPageCode, @NonNull final String curPageName, final String parentPageCode, final String parentPageName, final int functionType, final String functionName, final String detail) {
        //采用延时存入临时变量，然后执行stop方法，将临时变量存入db
        //--存入临时变量-->stop-->存入数据库
        final int generation = pageGeneration;

        // new Handler() binds to the calling thread's Looper, so pageStart must be called on a
        // thread that has one, and the setters run there 800 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the start if pageStop ran in the meantime (generation changed) or a visit
                // is already open (start time not 0). For example, pageStart at t=0 and pageStop
                // at t=500 bump the generation to one more than captured, so the runnable at t=800
                // records nothing.
                if (generation == pageGeneration && getPageStartTime() == 0) {
                    setPageStartTime(new Date().getTime());
                    setFunctionType(functionType);
                    setCurPageCode(curPageCode);
                    setCurPageName(curPageName);
                    setParentPageCode(parentPageCode);
                    setParentPageName(parentPageName);
                    setFunctionName(functionName);
                    setDetail(detail);

                }

            }
        }, 800);//800ms

        // Reads every row only to log the table's size, on every pageStart call.
        List<RequestBean> bean = queryAllData();
        Log.e(TAG, "数据库数量: " + "  " + bean.size());

    }

    /**
     * Bumps the generation first, so even with no open visit it still cancels a pageStart whose
     * delay has not yet run.
     */
    public void pageStop() {
        pageGeneration++;
        if (getPageStartTime() == 0) {
            return;
        }
        long pageStopTime = new Date().getTime();
        // Integer seconds, with the 800 ms start delay added back so the duration counts from
        // roughly the pageStart call. Start 10000, stop 12500: (2500 + 800) / 1000 = 3 seconds.
        long pageStrandTime = (pageStopTime - getPageStartTime() + 800) / 1000;//毫秒转化为秒
        insertPageData(getCurPageCode(), getCurPageName(), getParentPageCode(), getParentPageName(), getPageStartTime(), pageStrandTime, getDetail(), getFunctionType(), getFunctionName());
        // Resetting to 0 marks no visit open, which lets the next delayed pageStart record.
        setPageStartTime(0);
    }


    /**
     * Each click becomes its own row with a usage count of 1 and the current time as collect_time.
     */
    public void insertClickData(String pageName, String parentPageName, @NonNull String eventName, int functionType, String detail) {
        synchronized (syncLockObj) {
            final ContentValues values = new ContentValues();
            Long tsLong = new Date().getTime();
            values.put("collect_time", tsLong);
            values.put("page_name", pageName);
            values.put("parent_page_name", parentPageName);
            values.put("function_name", eventName);
            values.put("function_type", functionType);
            values.put("function_usage_count", 1);
            values.put("detail", detail);
            dbHelper.getWritableDatabase().insert(TABLE_NAME, null, values);
        }

    }

    public void insertPageData(String pageCode, String pageName, String parentPageCode, String parentPageName, long pageStartTime, long pageStrandTime, String detail, int functionType, String functionName) {
        synchronized (syncLockObj) {

            final ContentValues values = new ContentValues();
            Long tsLong = new Date().getTime();
            values.put("collect_time", tsLong);
            values.put("page_start_time", pageStartTime);
            values.put("page_code", pageCode);
            values.put("page_name", pageName);
            values.put("parent_page_code", parentPageCode);
            values.put("parent_page_name", parentPageName);
            values.put("detail", detail);
            values.put("strand_time", pageStrandTime);
            values.put("function_type", functionType);
            values.put("function_name", functionName);
            // Rows get 1 when setCollectCount(true) was called, otherwise -3.
            if (isCollectCount()) {
                values.put("function_usage_count", 1);//是否采集使用次数
            } else {
                values.put("function_usage_count", -3);
            }
            dbHelper.getWritableDatabase().insert(TABLE_NAME, null, values);
        }
    }


    /**
     * Updates only when both keys and keyValues are non-empty; otherwise nothing is written.
     * Column/value pairs are taken up to the shorter array, and keyValues bind in order to the ?
     * placeholders. Keys {"page_code","page_name"} give the clause "page_code=? AND page_name=?".
     */
    public void updateData(String[] columns, String[] values, String[] keys, String[] keyValues) {
        synchronized (syncLockObj) {
            ContentValues updateValues = new ContentValues();

            if ((keys != null && keys.length != 0) && (keyValues != null && keyValues.length != 0)) {//使用where语句进行更新
                int length;
                if (columns.length < values.length) {
                    length = columns.length;
                } else {
                    length = values.length;
                }
                for (int i = 0; i < length; i++) {
                    updateValues.put(columns[i], values[i]);
                }

                StringBuilder sb = new StringBuilder();
                int keyLength = keys.length;
                for (int i = 0; i < keyLength; i++) {
                    sb.append(keys[i]);
                    sb.append("=?");
                    if (i < keyLength - 1) {
                        sb.append(" AND ");
                    }
                }
                dbHelper.getWritableDatabase().update(TABLE_NAME, updateValues, sb.toString(), keyValues);
            }
        }

    }

    /**
     * 清空本地数据库
     */
    public void removeData() {
        // Deletes every row but keeps the table.
        synchronized (syncLockObj) {
            dbHelper.getWritableDatabase().execSQL("delete from " + TABLE_NAME);
        }
    }


    /**
     * Each bean takes appCode, appName, userName and userSystem from the agent's current state,
     * not from the row, so rows written under another user are reported under the current one.
     */
    public List<RequestBean> queryAllData() {
        List<RequestBean> profile = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            RequestBean bean = new RequestBean();
            bean.appCode = appCode;
            bean.appName = appName;
            bean.userName = userName;
            bean.userSystem = userSystem;
            bean.collectTime = cursor.getLong(cursor.getColumnIndex("collect_time"));
            bean.strandTime = cursor.getLong(cursor.getColumnIndex("strand_time"));
            bean.functionType = cursor.getInt(cursor.getColumnIndex("function_type"));
            bean.functionName = cursor.getString(cursor.getColumnIndex("function_name"));
            bean.functionDetail = cursor.getString(cursor.getColumnIndex("detail"));

            // The same most recent location is copied into every bean; with no location set,
            // longitude and latitude stay as RequestBean leaves them.
            if (getRecordLocation() != null) {
                String longi = String.valueOf(getRecordLocation().getLongitude());
                String lati = String.valueOf(getRecordLocation().getLatitude());
                bean.longitude = longi;
                bean.latitude = lati;
            }
            profile.add(bean);
        }
        cursor.close();
        return profile;
    }


    /**
     * Returns InfoBean(-4) when keys and keyValues differ in length, the first matching row when
     * one exists, InfoBean(-1) when none matches, and InfoBean(-2) after logging every row when no
     * keys are given. Keys are joined into "k1=? AND k2=?" as in updateData.
     */
    public InfoBean queryData(String[] keys, String[] keyValues) {
        synchronized (syncLockObj) {
            InfoBean watching;
            if ((keys != null && keys.length != 0) && (keyValues != null && keyValues.length != 0)) {
                if (keys.length != keyValues.length) {
                    watching = new InfoBean(-4);
                } else {//keys-keyValues数据匹配

                    StringBuilder sb = new StringBuilder();
                    int keyLength = keys.length;
                    for (int i = 0; i < keyLength; i++) {
                        sb.append(keys[i]);
                        sb.append("=?");
                        if (i < keyLength - 1) {
                            sb.append(" AND ");
                        }
                    }

                    Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, sb.toString(), keyValues, null, null, null);
                    // Only the first matching row is read; further matches are ignored.
                    if (cursor.moveToFirst()) {
                        watching = new InfoBean();
                        watching.collectTime = cursor.getLong(cursor.getColumnIndex("collect_time"));
                        watching.parentPageCode = cursor.getString(cursor.getColumnIndex("parent_page_code"));
                        watching.parentPageName = cursor.getString(cursor.getColumnIndex("parent_page_name"));
                        watching.pageCode = cursor.getString(cursor.getColumnIndex("page_code"));
                        watching.pageName = cursor.getString(cursor.getColumnIndex("page_name"));
                        watching.strandTime = cursor.getLong(cursor.getColumnIndex("strand_time"));
                        watching.functionType = cursor.getInt(cursor.getColumnIndex("function_type"));
                        watching.functionName = cursor.getString(cursor.getColumnIndex("function_name"));
                        watching.usageCount = cursor.getLong(cursor.getColumnIndex("function_usage_count"));
                        watching.pageStartTime = cursor.getLong(cursor.getColumnIndex("page_start_time"));
                        watching.functionDetail = cursor.getString(cursor.getColumnIndex("detail"));
                    } else {//无匹配记录
                        watching = new InfoBean(-1);
                    }
                    cursor.close();
                }

            } else {//打印所有记录
                // Without keys the method reads nothing into a bean and only logs each row's main
                // columns.
                Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    Log.e(TAG, "collect:  " + " " + cursor.getLong(cursor.getColumnIndex("collect_time")));
                    Log.e(TAG, "type:  " + " " + cursor.getString(cursor.getColumnIndex("function_type")));
                    Log.e(TAG, "count:  " + " " + cursor.getLong(cursor.getColumnIndex("function_usage_count")));
                    Log.e(TAG, "functionDetail:  " + " " + cursor.getString(cursor.getColumnIndex("detail")));
                    Log.e(TAG, "functionType:  " + " " + cursor.getString(cursor.getColumnIndex("function_type")));
                    Log.e(TAG, "functionName:  " + " " + cursor.getString(cursor.getColumnIndex("function_name")));
                    Log.e(TAG, "strandTime:  " + " " + cursor.getLong(cursor.getColumnIndex("strand_time")));
                    Log.e(TAG, "pageStartTime:  " + " " + cursor.getLong(cursor.getColumnIndex("page_start_time")));

                }
                cursor.close();
                watching = new InfoBean(-2);
            }

            return watching;
        }
    }

    public Location getRecordLocation() {
        return recordLocation;
    }

    public void setRecordLocation(Location recordLocation) {
        this.recordLocation = recordLocation;
    }

    public void setUserInfo(String name) {
        this.userName = name;
    }

    /**
     * Writes the static field, so the new delay applies to every instance from the next
     * refreshAlarmManager call.
     */
    public void setFirsInterval(final int interval) {
        MobileAgent.firsInterval = interval;
    }

    public void setInterval(final int interval) {
        MobileAgent.interval = interval;
    }

    //是否统计功能使用次数
    public void setCollectCount(boolean collect) {
        this.collectCount = collect;
    }

    /**
     * Read by insertPageData when it chooses the usage count for each page row.
     */
    public boolean isCollectCount() {
        return collectCount;
    }

    /**
     * 0 means no page visit is open; pageStart and pageStop both check it.
     */
    public long getPageStartTime() {
        return pageStartTime;
    }

    public void setPageStartTime(long pageStartTime) {
        this.pageStartTime = pageStartTime;
    }

    public String getCurPageCode() {
        return curPageCode;
    }

    public void setCurPageCode(String curPageCode) {
        this.curPageCode = curPageCode;
    }

    public String getCurPageName() {
        return curPageName;
    }

    public void setCurPageName(String curPageName) {
        this.curPageName = curPageName;
    }

    public String getParentPageCode() {
        return parentPageCode;
    }

    public void setParentPageCode(String parentPageCode) {
        this.parentPageCode = parentPageCode;
    }

    public String getParentPageName() {
        return parentPageName;
    }

    public void setParentPageName(String parentPageName) {
        this.parentPageName = parentPageName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    /**
     * 获取应用程序名称
     */
    public String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName =
                (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }
}
