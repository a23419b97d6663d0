/*
 * Client configuration bean that reports whether login requires a validation code.
 */
package com.hikvision.dxopensdk.model;

/**
 * 获取客户端公共配置信息 Bean
 */
public class DX_CommonMobConfigInfo {
    /**
     * 获取当前是否开启登陆验证码
     */
    private String isOpenLoginValidateCode;

    private static final String OPEN_LOGIN_VALIDATE_CODE_YES = "true";

    /**
     * 检测是否开启登陆验证功能
     *
     * @return true=开启登陆验证，false=不开启登陆验证
     */
    public boolean isOpenLoginValidate() {
        // The match ignores case, so "TRUE" also turns validation on; null or any other text gives
        // false.
        return OPEN_LOGIN_VALIDATE_CODE_YES.equalsIgnoreCase(isOpenLoginValidateCode);
    }
}
