/*
 * Sets up the process at startup: it stores itself in a static field, initializes the framework
 * with the network and image cache directories from FileUtil, and installs the crash handler. It
 * also holds the app type that screens such as UserInfoActivity read to choose their flow, and can
 * open PortalActivity.
 */
package hik.business.ga.hikan.login.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hikvision.config.FrameWorkConfig;

import hik.business.ga.hikan.common.base.IHikanApplication;
import hik.business.ga.hikan.common.util.CrashHandler;
import hik.business.ga.hikan.common.util.FileUtil;
import hik.business.ga.hikan.login.PortalActivity;

public class MainApplication extends Application implements IHikanApplication {

    private static final String TAG = "MainApplication";

    /**
     * This stays null until onCreate runs.
     */
    private static MainApplication instance;
    private int appType;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "Application onCreate!");
        instance = this;
        FrameWorkConfig.initFrameWork(this,
                FileUtil.getVolleyNetworkDir(this).getAbsolutePath(),
                FileUtil.getVolleyImageDir(this));
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
    }

    public static MainApplication getApplication() {
        return instance;
    }

    @Override
    public void setAppType(int appType) {
        this.appType = appType;
    }

    @Override
    public int getAppType() {
        return this.appType;
    }

    @Override
    public void gotoPortalActivity(Context context) {
        Intent intent = new Intent(context, PortalActivity.class);
        // An activity started from an Application context needs FLAG_ACTIVITY_NEW_TASK, because
        // there is no calling activity task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
