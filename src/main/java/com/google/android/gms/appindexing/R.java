package com.google.android.gms.appindexing;

public final class R
{
    public static final class integer
    {
        /**
         * 版本号
         */
        public static final int google_play_services_version = 0x7f090005;
    }

    public static final class styleable
    {
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] LoadingImageView = {
                0x7f03007a, 0x7f0300df, 0x7f0300e0
        };
    }

    public static final class attr
    {
        public static final int circleCrop = 0x7f03007a;
        public static final int imageAspectRatio = 0x7f0300df;
        public static final int imageAspectRatioAdjust = 0x7f0300e0;
    }

    public static final class color
    {
        public static final int common_action_bar_splitter = 0x7f050078;

        public static final int common_signin_btn_dark_text_default = 0x7f050079;

        public static final int common_signin_btn_dark_text_disabled = 0x7f05007a;

        public static final int common_signin_btn_dark_text_focused = 0x7f05007b;

        public static final int common_signin_btn_dark_text_pressed = 0x7f05007c;

        public static final int common_signin_btn_default_background = 0x7f05007d;

        public static final int common_signin_btn_light_text_default = 0x7f05007e;

        public static final int common_signin_btn_light_text_disabled = 0x7f05007f;

        public static final int common_signin_btn_light_text_focused = 0x7f050080;

        public static final int common_signin_btn_light_text_pressed = 0x7f050081;

        public static final int common_signin_btn_text_dark = 0x7f050082;

        public static final int common_signin_btn_text_light = 0x7f050083;
    }

    public static final class drawable
    {
        public static final int common_full_open_on_phone = 0x7f0700c8;
        public static final int common_ic_googleplayservices = 0x7f0700c9;
    }

    public static final class id {
        public static final int adjust_height = 0x7f08003d;

        public static final int adjust_width = 0x7f08003e;

        public static final int classic = 0x7f080122;

        public static final int match_parent = 0x7f080433;

        public static final int none = 0x7f08045f;

        public static final int normal = 0x7f080460;

        public static final int test = 0x7f0805f6;
        public static final int wrap_content = 0x7f0807a5;
    }

    public static final class string {

        /**
         * 授权界面的显示名称
         */
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f0e0058;

        public static final int auth_google_play_services_client_google_display_name = 0x7f0e0059;

        public static final int common_android_wear_notification_needs_update_text = 0x7f0e008a;
        public static final int common_android_wear_update_text = 0x7f0e008b;
        public static final int common_android_wear_update_title = 0x7f0e008c;

        public static final int common_google_play_services_api_unavailable_text = 0x7f0e008d;

        public static final int common_google_play_services_enable_button = 0x7f0e008e;

        public static final int common_google_play_services_enable_text = 0x7f0e008f;

        public static final int common_google_play_services_enable_title = 0x7f0e0090;

        public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f0e0091;

        public static final int common_google_play_services_install_button = 0x7f0e0092;

        public static final int common_google_play_services_install_text_phone = 0x7f0e0093;

        public static final int common_google_play_services_install_text_tablet = 0x7f0e0094;

        public static final int common_google_play_services_install_title = 0x7f0e0095;

        public static final int common_google_play_services_invalid_account_text = 0x7f0e0096;

        public static final int common_google_play_services_invalid_account_title = 0x7f0e0097;

        public static final int common_google_play_services_needs_enabling_title = 0x7f0e0098;

        public static final int common_google_play_services_network_error_text = 0x7f0e0099;

        public static final int common_google_play_services_network_error_title = 0x7f0e009a;

        public static final int common_google_play_services_notification_needs_update_title = 0x7f0e009b;

        public static final int common_google_play_services_notification_ticker = 0x7f0e009c;

        public static final int common_google_play_services_sign_in_failed_text = 0x7f0e009d;

        public static final int common_google_play_services_sign_in_failed_title = 0x7f0e009e;

        public static final int common_google_play_services_unknown_issue = 0x7f0e009f;

        public static final int common_google_play_services_unsupported_text = 0x7f0e00a0;

        public static final int common_google_play_services_unsupported_title = 0x7f0e00a1;

        public static final int common_google_play_services_update_button = 0x7f0e00a2;

        public static final int common_google_play_services_update_text = 0x7f0e00a3;

        public static final int common_google_play_services_update_title = 0x7f0e00a4;

        public static final int common_google_play_services_updating_text = 0x7f0e00a5;

        public static final int common_google_play_services_updating_title = 0x7f0e00a6;


        public static final int common_open_on_phone = 0x7f0e00a8;
    }
}
