/*
 * Builds a POST whose body is a url-encoded form of the params; OtherRequest gets no body and no
 * content, so it takes the form branch, which yields an empty form when params is null.
 */
package com.classic.okhttp.builder;

import com.classic.okhttp.request.OtherRequest;
import com.classic.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POST of a url-encoded form made of the params (empty without params).
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {

    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "POST", url, tag, params, headers).build();
    }

    /**
     * null means no params.
     */
    @Override
    public PostFormBuilder params(Map<String, String> params) {
        // The given map is kept by reference, so addParams afterwards adds to it.
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        // Created on first use and insertion-ordered, so form fields go out in the order added.
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
