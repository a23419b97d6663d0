/*
 * Stand-in for the camera SDK's com.videogo.openapi.bean.EZAccessToken (the camera maker's SDK can't be had):
 * the access token the camera cloud's log-in handed to EZOpenSDK.setAccessToken.
 */
package com.videogo.openapi.bean;

public class EZAccessToken {
    private final String accessToken;

    public EZAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
