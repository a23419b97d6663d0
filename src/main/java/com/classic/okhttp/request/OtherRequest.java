/*
 * Turns the values gathered by a builder into an okhttp Request. build() only wraps this object in
 * a RequestCall; generateRequest() runs later, inside RequestCall.execute, so a bad url surfaces
 * as an IllegalArgumentException from execute rather than from build().
 */
package com.classic.okhttp.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request of any method. GET and HEAD carry the params in the query string; other methods send
 * requestBody, else content as text, else the params as a form.
 */
public class OtherRequest {

    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");

    private final RequestBody requestBody;
    private final String content;
    private final String method;
    private final String url;
    private final Object tag;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers) {
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    Request generateRequest() {
        // HttpUrl.parse returns null for text that is not an http or https url, and a null url is
        // mapped to null first, so both cases end in the exception below.
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        // header() replaces any earlier value for the same name, so each header name is sent once.
        Request.Builder builder = new Request.Builder().tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        // okhttp rejects a request body for GET and HEAD, so for these methods the params go into
        // the query string instead.
        if ("GET".equals(method) || "HEAD".equals(method)) {
            HttpUrl.Builder query = parsed.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Appended after any query already in the url, in map order, with okhttp
                    // encoding each key and value.
                    query.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            return builder.url(query.build()).method(method, null).build();
        }
        // Body precedence: an explicit requestBody wins, then content as text, then the params as
        // a form; only one of them is ever sent.
        RequestBody body = requestBody;
        if (body == null && content != null) {
            body = RequestBody.create(TEXT, content);
        } else if (body == null) {
            // With no params this still builds an empty form, so the request always has a body.
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            body = form.build();
        }
        // For body methods the url is used as given; the params never reach the query string here.
        return builder.url(parsed).method(method, body).build();
    }
}
