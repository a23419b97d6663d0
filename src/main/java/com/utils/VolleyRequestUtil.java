/*
 * Builds Volley StringRequests whose results go through a VolleyListenerInterface's wrappers, and
 * adds them to the queue that PhoneApp.init creates. That queue is null until init runs.
 */
package com.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.mitatec.PhoneApp;

import java.util.Map;

/**
 * GET and form POST string requests of the call module on PhoneApp's queue, tagged with the
 * caller's tag.
 */
public class VolleyRequestUtil {

    public static void RequestGet(Context context, String url, String tag, VolleyListenerInterface vif) {
        RequestQueue queue = PhoneApp.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.GET, url, vif.loadingListener(), vif.errorListener());
        // The tag lets the caller cancel its requests with the queue's cancelAll(tag).
        request.setTag(tag);
        queue.add(request);
    }

    public static void RequestPost(Context context, String url, String tag, final Map<String, String> params, VolleyListenerInterface vif) {
        RequestQueue queue = PhoneApp.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, url, vif.loadingListener(), vif.errorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        request.setTag(tag);
        queue.add(request);
    }
}
