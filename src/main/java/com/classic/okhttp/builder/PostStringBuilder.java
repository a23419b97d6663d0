/*
 * Builds a POST with a text/plain body made from content.
 */
package com.classic.okhttp.builder;

import com.classic.okhttp.request.OtherRequest;
import com.classic.okhttp.request.RequestCall;

/**
 * POST of a text body (text/plain; charset=utf-8).
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private String content;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        // With content still null, OtherRequest falls back to a form body, which is empty because
        // this builder has no params setter.
        return new OtherRequest(null, content, "POST", url, tag, params, headers).build();
    }
}
