/*
 * Bootstraps the whole app at process start and then serves as a static access point for shared
 * objects. onCreate sets up the Hikvision framework, stores the application context, installs the
 * crash handler, runs the library setup in initAppInfo, and starts Stetho, the offline task
 * manager and PhoneApp. The static getters depend on sContext, so they only work after onCreate
 * has assigned it. The database helper and the preferences wrapper are built lazily on first
 * request and then reused. The IHikanApplication methods keep an in-memory app type and open the
 * login portal.
 */
package com.android.wasu.enjoytv;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.utils.DeviceHelper;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.data.offline.manager.TasksManager;
import com.android.wasu.enjoytv.db.DBHelper;
import com.classic.core.exception.CrashFileClear;
import com.classic.core.exception.CrashHandler;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.SDcardUtilNew;
import com.classic.core.utils.ScreenUtil;
import com.classic.core.utils.SharedPreferencesUtil;
import com.classic.core.utils.VideoCacheUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.stetho.Stetho;
import com.hikvision.config.FrameWorkConfig;
import com.iflytek.cloud.SpeechUtility;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.mitatec.PhoneApp;
import com.videoplayer.PlayerInit;

import hik.business.ga.hikan.common.base.IHikanApplication;
import hik.business.ga.hikan.common.util.FileUtil;
import hik.business.ga.hikan.login.PortalActivity;

import java.io.File;
import java.net.Proxy;

public class WasuApplication extends Application implements IHikanApplication {
    private static final String TAG = "WasuApplication";
    private static Context sContext;
    private static DBHelper dbHelper;
    private static SharedPreferencesUtil spUtil;
    private static String UUID;
    private int appType;


    @Override
    public void onCreate() {
        super.onCreate();
        // This call receives this directly because sContext has not been assigned yet at this
        // point.
        FrameWorkConfig.initFrameWork(this, FileUtil.getVolleyNetworkDir(this).getAbsolutePath(), FileUtil.getVolleyImageDir(this));
        //分包措施
        MultiDex.install(this);
        // Must be set before initAppInfo and before any static getter, since getDbHelper,
        // getSpUtil and getMetadata all read it.
        sContext = getApplicationContext();
        CrashHandler.Instance().init();
        initAppInfo();
        Stetho.initialize(
                Stetho.newInitializerBuilder(this)
                        .enableDumpapp(
                                Stetho.defaultDumperPluginsProvider(this))
                        .enableWebKitInspector(
                                Stetho.defaultInspectorModulesProvider(this))
                        .build());

        TasksManager.getInstance().init(this);
        PhoneApp.getInstance().init(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so multidex is installed here before the first
        // class lookup in onCreate.
        MultiDex.install(base);
    }


    /**
     * Order matters: the SD card root and directories are set before LogUtil.init, because the log
     * directory comes from SDcardUtilNew, and the log cleanup runs only after logging has been set
     * up.
     */
    private void initAppInfo() {

        UUID = DeviceHelper.getUUID();
        SDcardUtilNew.setRootDirName("WasuEnjoyTV");
        SDcardUtilNew.initDir();
        LogUtil.init(SDcardUtilNew.getLogDir(),
                6, 10);
        CrashFileClear.clear7LogFile();
        File videoCacheDir = getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, so the video cache
        // falls back to the internal cache directory.
        VideoCacheUtil.setRootDirName((videoCacheDir != null ? videoCacheDir : getCacheDir()).getPath());
        VideoCacheUtil.initDir();

        ScreenUtil.GetInfo(this);

        PlayerInit.playerInit();
        //初始化Fresco
        Fresco.initialize(getApplicationContext(), FrescoHelper.getImagePipelineConfig(getApplicationContext()));
        // The iFlytek app id is built from BuildConfig.IFLYTEK_SPEECH_ID in the form appid=<id>.
        SpeechUtility.createUtility(this, "appid=" + BuildConfig.IFLYTEK_SPEECH_ID);
        ActionHelp.defaultOkHttpClient();
        // Downloads use plain URL connections with 30000 ms connect and read timeouts and no
        // proxy; commit() applies the configuration.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(30000 /* 连接超时*/)
                        .readTimeout(30000) //读取超时
                        .proxy(Proxy.NO_PROXY))) // 指定下载链接不使用代理
                .commit();
        JPushInterface.setDebugMode(false);    //关闭调试
        JPushInterface.init(this);
    }

    private static void outputLog(String strTAG, String strInfo) {
        Log.d(strTAG, strInfo);
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * The first call creates the helper and caches it in the static field; later calls return the
     * same instance.
     */
    public static DBHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = DBHelper.getInstance(getContext());
        }
        return dbHelper;
    }

    /**
     * The preferences file name matches the SD root name used in initAppInfo; the wrapper is
     * created once and then reused.
     */
    public static SharedPreferencesUtil getSpUtil() {
        if (spUtil == null) {
            spUtil = new SharedPreferencesUtil(getContext(), "WasuEnjoyTV");
        }
        return spUtil;
    }

    public static String getUUID() {
        return UUID;
    }

    /**
     * Returns null when the package lookup fails or when the manifest declares no meta-data.
     */
    public static Bundle getMetadata() {
        Bundle bundle = null;
        try {
            ApplicationInfo info = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
            bundle = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return bundle;
    }


    /**
     * The value lives only in this instance field, so it is 0 until set and is lost when the
     * process ends.
     */
    @Override
    public void setAppType(int appType) {
        this.appType = appType;
    }

    @Override
    public int getAppType() {
        return appType;
    }

    /**
     * The activity is started from the Application rather than from the given context, and a
     * non-activity context needs FLAG_ACTIVITY_NEW_TASK; the context argument only builds the
     * intent.
     */
    @Override
    public void gotoPortalActivity(Context context) {
        Intent intent = new Intent(context, PortalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
