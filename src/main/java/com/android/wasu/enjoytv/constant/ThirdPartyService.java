/*
 * Public string constants that hold the application IDs used to register with outside sign-in,
 * sharing and speech services.
 */
package com.android.wasu.enjoytv.constant;

/**
 * <p>第三方服务ID</p>
 */
public class ThirdPartyService {
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";
    public static final String SINA_WEIBO_APP_ID = "YOUR_SINA_WEIBO_APP_ID";
    public static final String IFLYTEK_SPEECH_ID = "YOUR_IFLYTEK_SPEECH_ID";
}
