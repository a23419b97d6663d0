// Stand-in for the camera maker's com.hikvision.http.base.VolleyError (renamed Volley copy):
// Volley 1.0.19's VolleyError plus the (message, error code) form the callers build.
package com.hikvision.http.base;

public class VolleyError extends com.android.volley.VolleyError {

    public final int errorCode;

    public VolleyError(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
