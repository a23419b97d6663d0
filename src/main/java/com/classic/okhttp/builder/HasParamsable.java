/*
 * Lets request builders take string key-value parameters, either as a whole map or one pair at a
 * time.
 */
package com.classic.okhttp.builder;

import java.util.Map;

public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, String> params);
    OkHttpRequestBuilder addParams(String key, String val);
}
