// Stand-in for the camera maker's Artemis gateway SDK (com.hikvision.artemis.sdk.config): the gateway
// host (no scheme) and the app credentials that HttpClient.init stores.
package com.hikvision.artemis.sdk.config;

public class ArtemisConfig {

    public static String host;
    public static String appKey;
    public static String appSecret;
}
