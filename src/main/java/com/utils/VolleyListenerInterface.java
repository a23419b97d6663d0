/*
 * Adapts Volley's listener interfaces to two abstract methods: loadingListener and errorListener
 * each return a new wrapper that forwards to onMySuccess or onMyError on this object.
 */
package com.utils;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Result callback of the call module's Volley requests: subclasses implement onMySuccess/onMyError,
 * VolleyRequestUtil hands the request the listeners made here.
 */
public abstract class VolleyListenerInterface {
    public Context mContext;
    /**
     * These are static, so each construction overwrites them for all instances; the wrappers below
     * do not read them.
     */
    public static Response.Listener<String> mListener;
    public static Response.ErrorListener mErrorListener;

    public VolleyListenerInterface(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this.mContext = context;
        mListener = listener;
        mErrorListener = errorListener;
    }

    public abstract void onMySuccess(String result);

    public abstract void onMyError(VolleyError error);

    /**
     * Each call creates a new listener. Volley delivers responses on the main thread, so
     * onMySuccess runs there.
     */
    public Response.Listener<String> loadingListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onMySuccess(response);
            }
        };
    }

    public Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onMyError(error);
            }
        };
    }
}
