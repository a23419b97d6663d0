/*
 * Compile-time switches and app-type codes. The type values 1 (personal), 0 (enterprise) and 2
 * (engineering) match those listed for setAppType. Because these are static final constants, the
 * compiler copies their values into callers, so any code that reads them must be rebuilt after
 * they change.
 */
package hik.business.ga.hikan.common.constants;

/**
 * 类描述：一些开关的配置
 */

public class AppConstant {

    // 测试服务器地址
    public static final String HTTP_SERVER_URL = "https://10.33.42.129";

    // 微信分享开关
    public static final boolean WXSHARE_ENABLE = true;

    // Crash收集开关
    public static final boolean CRASH_ENABLE = true;

    // AD分享开关
    public static final boolean ADACTIVITY_ENABLE = true;

    // 下载内网appId
    public static final String WX_APP_ID_ENTERPRISE = "YOUR_WX_APP_ID";

    public static final String WX_APP_SECRET_ENTERPRISE = "YOUR_WX_APP_SECRET";

    // 是否支持云存储
    public static final boolean CLOUDSTORAGE_ENABLE = true;

    // 是否开启第一次登陆的验证码判断
    public static final boolean FIRST_LOGIN_VERIFY = true;


    // 个人用户
    public static final int APP_TYPE_PERSONAL = 1;

    // 企业用户
    public static final int APP_TYPE_ENTERPRISE = 0;

    // 工程应用
    public static final int APP_TYPE_ENGINEERING = 2;
}
