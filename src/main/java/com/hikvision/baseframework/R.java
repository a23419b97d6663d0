package com.hikvision.baseframework;

public final class R {
    public static final class style {
        public static final int AppBaseTheme = 0x7f0f0009;
        public static final int AppTheme = 0x7f0f000a;
    }

    public static final class string {
        public static final int app_name = 0x7f0e0054;
        public static final int hours_ago;
        public static final int minutes_ago;
        public static final int seconds_ago;

        static {
            hours_ago = 0x7f0e015f;
            minutes_ago = 0x7f0e01cf;
            seconds_ago = 0x7f0e02ae;
        }
    }
}
