// Stand-in for the camera maker's com.hikvision.http.base.Response (renamed Volley copy): a parse
// result, either a value with its cache entry or an error; Volley's own Response cannot be subclassed.
package com.hikvision.http.base;

import com.android.volley.Cache;

public class Response<T> {

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;

    private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
