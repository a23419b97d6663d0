package com.classic.okhttp.builder;

import com.classic.okhttp.request.OtherRequest;
import com.classic.okhttp.request.RequestCall;

/**
 * Takes the url, tag, params and headers collected by the GET builder and sends them as a HEAD
 * request through OtherRequest.
 */
public class HeadBuilder extends GetBuilder {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers).build();
    }
}
