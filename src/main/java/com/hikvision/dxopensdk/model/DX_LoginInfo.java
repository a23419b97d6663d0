/*
 * Holds the values a login returns, such as keys, token, gateway URL and session id, plus two
 * checks derived from platform settings.
 */
package com.hikvision.dxopensdk.model;

import android.text.TextUtils;

/**
 * 登录信息：用户信息、会话Id等。
 */
public class DX_LoginInfo {

    public static final String LIVE_MODULE_CONFIG_YES = "1";
    public static final String LIVE_MODULE_CONFIG_NO = "0";

    public String artemisAppKey;
    public String artemisAppSecret;
    public String accessToken;
    public String lifeTime;
    public String apiGatewayUrl;
    public String sessionId;
    // 平台配置直播是否显示，0隐藏/1显示
    public String liveModuleConfig;

    // app类型
    public int appType;

    public String mobLogUrl;

    /**
     * True only for the exact string "1"; null, "0" or any other text hides the live module.
     */
    public boolean isLiveModuleShow() {
        return LIVE_MODULE_CONFIG_YES.equals(liveModuleConfig);
    }

    /**
     * Mobile logging counts as on whenever the URL is non-null and non-empty.
     */
    public boolean isMobLogOpen() {
        return !TextUtils.isEmpty(mobLogUrl);
    }
}
