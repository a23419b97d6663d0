/*
 * Runs a looper thread whose DecodeHandler is built with the activity and the hint map that the
 * constructor fills from the requested formats and the optional character set. The creating thread
 * calls start() and then getHandler(), which blocks on lock until run() has prepared the looper
 * and published the handler. That order means no message can be posted before this thread can
 * receive it.
 */
package com.android.wasu.enjoytv.qrcode.decoding;

import android.os.Handler;
import android.os.Looper;

import com.android.wasu.enjoytv.qrcode.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * The thread that decodes preview frames, off the main thread. With no formats given it looks
 * for QR codes, the code a TV box shows.
 */
final class DecodeThread extends Thread {
    private final CaptureActivity activity;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private final Object lock = new Object();
    private Handler handler;

    DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        // A null or empty format list falls back to QR only. Otherwise EnumSet.copyOf takes its
        // own copy, so later changes to the vector don't reach the hints. copyOf needs a non-empty
        // collection, which the empty check guarantees.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE) : EnumSet.copyOf(decodeFormats));
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
    }

    /** Waits until the thread's looper is running. */
    Handler getHandler() {
        synchronized (lock) {
            // The loop guards against spurious wakeups; handler is written only under lock in
            // run().
            while (handler == null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return handler;
        }
    }

    @Override
    public void run() {
        // prepare() comes first so the thread has a looper when DecodeHandler is built on it.
        Looper.prepare();
        synchronized (lock) {
            handler = new DecodeHandler(activity, hints);
            lock.notifyAll();
        }
        // Blocks until the looper quits; the thread ends only then.
        Looper.loop();
    }
}
