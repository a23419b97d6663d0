// Stand-in for the camera maker's com.hikvision.http.base.Request (its renamed Volley copy):
// a Volley 1.0.19 request whose parsing step works on this package's NetworkResponse/Response.
package com.hikvision.http.base;

public abstract class Request<T> extends com.android.volley.Request<T> {

    public Request(int method, String url) {
        super(method, url, null);
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    @Override
    protected final com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        Response<T> r = parseNetworkResponse(new NetworkResponse(response));
        return r.isSuccess() ? com.android.volley.Response.success(r.result, r.cacheEntry)
                : com.android.volley.Response.<T>error(r.error);
    }
}
