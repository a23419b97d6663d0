/*
 * A single shared instance. init() records the current default handler and installs this one, and
 * skips both steps if this is already installed. On a crash it writes the thread name, device
 * model, Android release and stack trace to a timestamped file. It then passes the exception on so
 * the earlier handling still runs.
 */
package com.classic.core.exception;

import android.os.Build;
import android.util.Log;

import com.classic.core.utils.SDcardUtilNew;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to a crash file in the log folder, then hands it on to the
 * handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler Instance() {
        return INSTANCE;
    }

    public void init() {
        // Without this guard a second init would save this handler as its own default and call
        // itself forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            File dir = new File(SDcardUtilNew.getLogDir());
            dir.mkdirs();
            // A millisecond timestamp keeps file names apart across crashes; Locale.US keeps the
            // digits ASCII.
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
            FileWriter out = new FileWriter(new File(dir, "crash_" + time + ".txt"));
            try {
                out.write("thread: " + thread.getName() + "\nmodel: " + Build.MODEL + "\nandroid: "
                        + Build.VERSION.RELEASE + "\n\n" + Log.getStackTraceString(ex));
            } finally {
                // Closes the file even when the write throws.
                out.close();
            }
        } catch (IOException e) {
            // A failed write is only logged; the handler below is still called.
            Log.e("CrashHandler", "crash file not written", e);
        }
        // If no handler was set before init, nothing more happens here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
