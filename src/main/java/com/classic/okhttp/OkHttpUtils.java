package com.classic.okhttp;

import com.classic.okhttp.builder.GetBuilder;
import com.classic.okhttp.builder.PostFormBuilder;
import com.classic.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry of the request layer on okhttp: pick a builder, set url/headers/params, build(), execute(callback).
 */
public class OkHttpUtils {

    private static OkHttpClient client;

    /**
     * Installs the client every request runs on (a default client until then).
     */
    public static synchronized void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
