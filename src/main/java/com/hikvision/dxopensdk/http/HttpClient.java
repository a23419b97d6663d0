/*
 * Configures and runs gateway requests through the Artemis SDK, which keeps host, key and secret
 * as static fields of ArtemisConfig. init writes those fields, and doGet reads them inside
 * ArtemisHttpUtil, so init must run before any request. doGet passes the path and query map to the
 * SDK, logs the URL and reply, and returns the reply string.
 */
package com.hikvision.dxopensdk.http;

import android.util.Log;

import com.hikvision.artemis.sdk.ArtemisHttpUtil;
import com.hikvision.artemis.sdk.config.ArtemisConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 代表客户端，负责发送请求（GET/POST），并接收响应
 */
public class HttpClient {

    public static void init(String apiGatewayUrl, String artemisAppKey, String artemisAppSecret) {
        if (apiGatewayUrl != null) {
            if (apiGatewayUrl.startsWith("http://")) {
                apiGatewayUrl = apiGatewayUrl.replace("http://", "");
            } else if (apiGatewayUrl.startsWith("https://")) {
                apiGatewayUrl = apiGatewayUrl.replace("https://", "");
            }
            if (apiGatewayUrl.endsWith("/")) {
                apiGatewayUrl = apiGatewayUrl.substring(0, apiGatewayUrl.length() - 1);
            }
        }
        ArtemisConfig.host = apiGatewayUrl;
        ArtemisConfig.appKey = artemisAppKey;
        ArtemisConfig.appSecret = artemisAppSecret;
    }

    /**
     * 发送Get请求，包括路径和参数
     *
     * @param strUrl
     * @param querys
     */
    public static String doGet(String strUrl, Map<String, String> querys) {

        // The SDK path map is keyed by scheme with the path as value; double-brace initialisation
        // makes an anonymous HashMap subclass.
        Map<String, String> path = new HashMap<String, String>(2) {{
            put("https://", strUrl);
        }};
        Log.e("HttpClient", "url:" + strUrl);
        String response = ArtemisHttpUtil.doGetArtemis(path, querys, null, null);
        Log.e("HttpClient", "CallBack:" + response);
        return response;
    }

    /**
     * 发送Post请求，包括路径和参数
     *
     * @param paramMap
     */
    public static String doPost(Map<String, String> path, Map<String, String> paramMap) {

        return "";
    }
}
