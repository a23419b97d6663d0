// Stand-in for the camera maker's com.hikvision.http.VolleyHttp: one Volley 1.0.19 RequestQueue
// (disk cache in the given directory, BasicNetwork on HurlStack, since toolbox.Volley needs Apache HttpClient).
package com.hikvision.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.hikvision.http.base.Request;

import java.io.File;

public class VolleyHttp {

    private static VolleyHttp instance;

    private RequestQueue requestQueue;

    private VolleyHttp() {
    }

    public static synchronized VolleyHttp getInstance() {
        if (instance == null) {
            instance = new VolleyHttp();
        }
        return instance;
    }

    public synchronized void init(Context context, String netWorkDirCachePath) {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(new File(netWorkDirCachePath)), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
    }

    public void openDebug() {
        VolleyLog.DEBUG = true;
    }

    public synchronized <T> void sendRequest(Request<T> request) {
        if (requestQueue == null) {
            throw new IllegalStateException("VolleyHttp.init(Context, String) was not called");
        }
        requestQueue.add(request);
    }
}
