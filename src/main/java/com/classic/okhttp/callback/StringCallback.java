package com.classic.okhttp.callback;

import okhttp3.Response;

/**
 * Hands over the response body as text.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
