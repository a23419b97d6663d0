// Stand-in for the camera maker's com.hikvision.http.VolleyCallBack: turns the raw response into a
// result (processData, on Volley's network thread) and receives it on the main thread (onSuccess / onFail).
package com.hikvision.http;

import com.hikvision.http.base.NetworkResponse;
import com.hikvision.http.base.Response;

public abstract class VolleyCallBack<T> {

    public abstract Response<T> processData(NetworkResponse networkResponse);

    public void onSuccess(T t) {
    }

    /** errorCode: the code of a parse error, the HTTP status of a refused request, or 0 when no answer came (timeout, no connection). */
    public void onFail(int errorCode, String errorMsg) {
    }
}
