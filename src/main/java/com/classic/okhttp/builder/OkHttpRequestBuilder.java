/*
 * Holds the url, tag, headers and params shared by the GET and POST builders; the self type T lets
 * each setter return the concrete builder, so calls chain without casts at the call site.
 */
package com.classic.okhttp.builder;

import com.classic.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common part of the request builders; each setter returns the builder itself.
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected Object tag;
    /**
     * Null until headers() or addHeader() sets it; OtherRequest then adds no headers.
     */
    protected Map<String, String> headers;
    protected Map<String, String> params;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    /**
     * null means no extra headers.
     */
    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (headers == null) {
            // Insertion-ordered, so headers are applied in the order added; a repeated key keeps
            // only its last value.
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
