package com.classic.okhttp;

public final class R {

    public static final class string {

        /// <summary>
        /// 应用名称
        /// </summary>
        public static final int app_name=0x7f0e0054;

    }
}
