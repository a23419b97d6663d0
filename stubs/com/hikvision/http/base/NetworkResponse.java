// Stand-in for the camera maker's com.hikvision.http.base.NetworkResponse (renamed Volley copy):
// Volley 1.0.19's NetworkResponse (statusCode, data, headers) under the name the callers import.
package com.hikvision.http.base;

public class NetworkResponse extends com.android.volley.NetworkResponse {

    public NetworkResponse(com.android.volley.NetworkResponse r) {
        super(r.statusCode, r.data, r.headers, r.notModified, r.networkTimeMs);
    }
}
