/*
 * Two mutable global flags for login validity and live-detail display.
 */
package hik.business.ga.hikan.common.constants;

public class AppConfig {

    //判断令牌是否失效
    public static boolean isLoginValidate = false;

    //是否显示直播详情
    public static boolean isLiveModuleShow = false;
}
