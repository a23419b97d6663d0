// Stand-in for the camera maker's com.hikvision.http.base.DefaultRetryPolicy (renamed Volley copy):
// Volley 1.0.19's DefaultRetryPolicy (timeout ms, max retries, backoff multiplier).
package com.hikvision.http.base;

public class DefaultRetryPolicy extends com.android.volley.DefaultRetryPolicy {

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
