package com.mitatec;

import android.app.Activity;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.belnovik.Phone;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Application-level state of the family-call module: the SIP engine, the register and call lines,
 * the flags its screens share, their activity stack and the module's Volley queue.
 */
public class PhoneApp {
    private static PhoneApp instance;
    private static RequestQueue requestQueue;

    public static boolean calloutFlag, callinFlag, isClick, isclick, isLogin, isJtFlag;
    public static String calloutNum, nickName, remark, number;

    /** Bits of the module screens that are open (2: the module's pages, 4: the video call). */
    public int mMark;
    public int mCallLine;
    public int mRegLine;
    public boolean mVideoMode;

    private Context context;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized PhoneApp getInstance() {
        if (instance == null) {
            instance = new PhoneApp();
        }
        return instance;
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Creates the Volley queue and starts the SIP engine (loads libSIPhone2); must run on a thread
     * with a Looper, since engine events are delivered there.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(new File(this.context.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        if (Phone.init(this.context)) {
            Phone.startup();
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Leaves the module: finishes every screen it opened, and the given one.
     */
    public void exit(Activity activity) {
        for (Activity a : activities) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
        activity.finish();
    }

    /**
     * Called once the register line is accepted: keeps the number it registered.
     */
    public void save_config() {
        context.getSharedPreferences("phone_config", Context.MODE_PRIVATE).edit()
                .putString("reg_number", Phone.get_info_s(mRegLine, Phone.INFO_NUMBER)).apply();
    }

    /**
     * A screen that set its bit in mMark is closing.
     */
    public void on_exit(int mark) {
        mMark &= ~mark;
    }
}
