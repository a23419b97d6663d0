package com.classic.core.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Logs to logcat and, after init, to files in a log folder: one file per start, a new one when it
 * passes the size limit, the oldest removed beyond the count limit.
 */
public final class LogUtil {

    private static final String PREFIX = "log_";
    private static final SimpleDateFormat NAME = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US);
    private static final SimpleDateFormat LINE = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    private static ExecutorService writer;
    private static File dir;
    private static File current;
    private static int maxFiles;
    private static long maxBytes;

    private LogUtil() {
    }

    /**
     * @param logDir      folder of the log files
     * @param maxFileCount how many log files are kept
     * @param maxFileSizeMb size in MB at which a new file is begun
     */
    public static synchronized void init(String logDir, int maxFileCount, int maxFileSizeMb) {
        dir = new File(logDir);
        maxFiles = maxFileCount;
        maxBytes = maxFileSizeMb * 1024L * 1024L;
        current = null;
        if (writer == null) {
            writer = Executors.newSingleThreadExecutor();
        }
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        write("D", tag, msg, null);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        write("I", tag, msg, null);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        write("E", tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
        write("E", tag, msg, tr);
    }

    /**
     * Trace log of the download and player code, tag "zzh".
     */
    public static void zzh(String msg) {
        d("zzh", msg);
    }

    private static synchronized void write(String level, String tag, String msg, Throwable tr) {
        if (writer == null) {
            return;
        }
        final String line;
        synchronized (LINE) {
            line = LINE.format(new Date()) + " " + level + "/" + tag + ": " + msg + "\n"
                    + (tr == null ? "" : Log.getStackTraceString(tr));
        }
        writer.execute(new Runnable() {
            @Override
            public void run() {
                append(line);
            }
        });
    }

    private static synchronized void append(String line) {
        try {
            if (current == null || current.length() >= maxBytes) {
                dir.mkdirs();
                synchronized (NAME) {
                    current = new File(dir, PREFIX + NAME.format(new Date()) + ".txt");
                }
                prune();
            }
            FileWriter out = new FileWriter(current, true);
            try {
                out.write(line);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.w("LogUtil", "log file not written", e);
        }
    }

    /** Keeps the newest maxFiles log files, counting the one being begun. */
    private static void prune() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        int left = 0;
        for (File f : files) {
            if (f.getName().startsWith(PREFIX)) {
                left++;
            }
        }
        for (File f : files) {
            if (left >= maxFiles && f.getName().startsWith(PREFIX)) {
                f.delete();
                left--;
            }
        }
    }
}
