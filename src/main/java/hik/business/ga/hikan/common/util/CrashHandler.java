/*
 * Installs itself as the default uncaught exception handler. On each crash it writes the thread
 * name, device model, Android release and stack trace to a timestamped file in the crash
 * directory. It then passes the exception to the handler that was installed before it.
 */
package hik.business.ga.hikan.common.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Description: 未捕获异常写入崩溃日志目录（FileUtil.getCrashDir），再交给原来的处理器<br/>
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the application context that is used to find the crash directory.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Guards against a repeated init; without this check defaultHandler would become this
        // object, and uncaughtException would call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The millisecond timestamp keeps the files of separate crashes apart.
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        File file = new File(FileUtil.getCrashDir(context), "crash_" + time + ".log");
        FileWriter out = null;
        try {
            out = new FileWriter(file);
            out.write("thread: " + thread.getName() + "\nmodel: " + Build.MODEL + "\nandroid: "
                    + Build.VERSION.RELEASE + "\n\n" + Log.getStackTraceString(ex));
        } catch (IOException e) {
            Log.e(TAG, "crash log not written: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, "crash log close: " + e.getMessage());
                }
            }
        }
        // Passes the exception on so the platform's usual crash handling still runs; with no
        // earlier handler, the method just returns.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
