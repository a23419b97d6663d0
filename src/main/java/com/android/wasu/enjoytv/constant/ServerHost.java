/*
 * Maps a channel name to a gateway base URL. "nanchang" selects the southern host, and "hangzhou"
 * or any other string selects the Hangzhou host; getTestHost is a separate route to the test host.
 */
package com.android.wasu.enjoytv.constant;

public class ServerHost {
    private static final String HangZhouHost = "http://gateway.tvapp.example:8080/multiscreen/";
    private static final String NanChanHost = "http://gateway-south.tvapp.example:18080/ncGateway/";
    private static final String TestHost = "https://dev.tvapp.example/test/multiscreen/";

    public static String getHost(String channel){
        // A switch on a String calls hashCode on it, so a null channel throws instead of reaching
        // default.
        switch (channel){
            case "nanchang":
                return NanChanHost;
            case "hangzhou":
                return HangZhouHost;
            default:
                return HangZhouHost;
        }
    }

    /**
     * The channel argument is ignored, and this always returns the test host.
     */
    public static String getTestHost(String channel){
        return TestHost;
    }

}
