/*
 * Collects a GET request's url, tag, headers and params and passes them to OtherRequest, which
 * appends the params to the query string; build() returns a RequestCall that has not run yet.
 */
package com.classic.okhttp.builder;

import com.classic.okhttp.request.OtherRequest;
import com.classic.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET; params go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {

    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "GET", url, tag, params, headers).build();
    }

    /**
     * null means no params.
     */
    @Override
    public GetBuilder params(Map<String, String> params) {
        // The map is kept by reference, so later addParams calls write into the caller's map.
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        if (params == null) {
            // Created on first use; insertion order makes query parameters appear in the order
            // added.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
