/*
 * Runs one OtherRequest on the shared OkHttpClient and reports to a Callback. execute() builds the
 * okhttp Request on the calling thread, enqueues it, and routes each outcome through onMain, so
 * the user callbacks run on the main thread while parsing runs on the okhttp worker thread. A
 * transport failure, a status outside 200-299 and an exception from parsing all end in onError
 * followed by onAfter.
 */
package com.classic.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.classic.okhttp.OkHttpUtils;
import com.classic.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One built request. execute() runs it on okhttp's threads; parseNetworkResponse runs there too,
 * the callbacks on the main thread: onBefore, then onResponse or onError, then onAfter.
 * An HTTP status outside 200-299 is an error.
 */
public class RequestCall {

    /**
     * Used when execute gets null: it parses to null and ignores every event, so the code below
     * needs no null checks.
     */
    private static final Callback NO_CALLBACK = new Callback() {
        @Override public Object parseNetworkResponse(Response response) { return null; }
        @Override public void onError(Call call, Exception e) { }
        @Override public void onResponse(Object response) { }
    };

    private final OtherRequest request;
    /**
     * volatile because execute sets it on the caller's thread and cancel may read it from another;
     * null until execute runs, and each execute replaces it.
     */
    private volatile Call call;

    public RequestCall(OtherRequest request) {
        this.request = request;
    }

    /** A null callback means no callback: the request runs and its answer is dropped. */
    @SuppressWarnings("unchecked")
    public void execute(Callback cb) {
        final Callback callback = cb != null ? cb : NO_CALLBACK;
        // Throws IllegalArgumentException for a bad url before anything is enqueued, so no
        // callback runs in that case.
        final Request req = request.generateRequest();
        call = OkHttpUtils.getOkHttpClient().newCall(req);
        // Run or posted before enqueue, so onBefore reaches the main thread ahead of any result.
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(req);
            }
        });
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(callback, c, e);
            }

            @Override
            public void onResponse(final Call c, Response response) {
                try {
                    // isSuccessful holds only for codes 200 to 299; a 404, for example, becomes an
                    // IOException whose message ends in 404.
                    if (!response.isSuccessful()) {
                        fail(callback, c, new IOException("request failed, response code: " + response.code()));
                        return;
                    }
                    // Runs on the okhttp thread, so StringCallback reads the whole body here; the
                    // result is captured for the main-thread runnable.
                    final Object result = callback.parseNetworkResponse(response);
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                            callback.onAfter();
                        }
                    });
                } catch (Exception e) {
                    // Catches parse failures as well, so onError and onAfter still follow.
                    fail(callback, c, e);
                } finally {
                    // Runs after the return and after exceptions alike; parsing has already
                    // finished synchronously above, so the body is no longer needed.
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        // Before execute there is no call to cancel; a call cancelled before its response arrives
        // is reported by okhttp through onFailure, so onError and onAfter still run.
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Error path shared by transport failures, non-2xx answers and parse errors; onAfter always
     * follows onError in the same runnable.
     */
    private static void fail(final Callback callback, final Call call, final Exception e) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
                callback.onAfter();
            }
        });
    }

    private static void onMain(Runnable r) {
        // Runs inline when already on the main thread; otherwise posts to a main-looper Handler,
        // which keeps the posts in order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
