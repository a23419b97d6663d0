/*
 * String constants that tell the app's distribution channels apart.
 */
package com.android.wasu.enjoytv.constant;

/**
 * 渠道号区分
 */
public class AppChannel {
    public static final String HANZHOU = "hangzhou";
    public final static String NANCHAN = "nanchang";
}
