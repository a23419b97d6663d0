package com.android.wasu.enjoytv.constant;

/**
 * App-wide values: the server address, the movie program types, click labels for data collection
 * and the located city code.
 */
public class ConstantValues {
    /**
     * The one setting for the server address: a Java system property holding a base URL such as
     * "http://127.0.0.1:8080/". Unset, the channel's own host is used.
     */
    public static final String API_BASE = "wasu.api.base";

    private static String cityCode = "";

    /**
     * The base URL the setting gives, or defaultBase when the setting is unset.
     */
    public static String getBase(String defaultBase) {
        String base = System.getProperty(API_BASE);
        return base == null || base.length() == 0 ? defaultBase : base;
    }

    /**
     * Server address, ending in "/": the test host in debug builds, else the channel's host.
     */
    public static String getIP() {
        return getBase(DevelopConfig.DEBUG ? ServerHost.getTestHost(DevelopConfig.CHANNEL)
                : ServerHost.getHost(DevelopConfig.CHANNEL));
    }

    /**
     * Program types 36 and -1 are movies (one part, no episodes).
     */
    public static boolean isTypeMovie(int programType) {
        return programType == 36 || programType == -1;
    }

    public static String getHomeTabStr(String tabName) {
        return "首页-" + tabName;
    }

    /**
     * Position is 0-based; the label counts from 1, e.g. ("热播", 0) gives "首页-热播1".
     */
    public static String getClickItemStr(String moduleName, int position) {
        return "首页-" + moduleName + (position + 1);
    }

    public static String getClickMoreStr(String moduleName) {
        return "首页-" + moduleName + "-更多";
    }

    public static String getClickBigStr(String moduleName) {
        return "首页-" + moduleName + "-大图";
    }

    public static String getCityCode() {
        return cityCode;
    }

    public static void setCityCode(String code) {
        cityCode = code;
    }
}
