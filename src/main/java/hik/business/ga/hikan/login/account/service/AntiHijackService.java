package hik.business.ga.hikan.login.account.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

/**
 * Started service that, 700 ms after its first start, checks whether this app is still in the
 * foreground and warns with a toast if it is not.
 */
public class AntiHijackService extends Service {
    public AntiHijackService() {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    boolean isStart = false;
    Handler handler = new Handler();
    private String hijackText = "";
    private final static String TAG = "AntiHijackService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The warning text is replaced on every start, so the delayed check shows the latest text.
        hijackText = intent.getStringExtra("intent_key_anti_hijack_text");
        Log.e(TAG, "onStartCommand: ");
        // Only the first start schedules a check; later starts only update the text.
        if(!isStart) {
            Log.e(TAG, "onStartCommand: isStart=false");
            isStart = true;
            handler.postDelayed(alarmRunnable, 700);
            // The check is already posted on the handler and still runs after stopSelf.
            stopSelf();
        }
        return START_STICKY;
    }

    Runnable alarmRunnable = new Runnable() {
        @Override
        public void run() {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // Only the top task is requested, for the log.
            ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
            String classname = runningTaskInfo.topActivity.getShortClassName();
            String packageName = runningTaskInfo.baseActivity.getPackageName();
            Log.e(TAG, "run: " + classname + " packageName=" + packageName);
            // The toast appears only when this app's process is no longer the foreground one.
            ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(processInfo);
            if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Toast.makeText(AntiHijackService.this.getApplicationContext(), hijackText, Toast.LENGTH_LONG).show();
            }
        }
    };
}
