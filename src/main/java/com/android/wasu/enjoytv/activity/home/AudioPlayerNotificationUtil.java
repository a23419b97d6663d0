/*
 * Keeps the Context it is constructed with and has no other members.
 */
package com.android.wasu.enjoytv.activity.home;

import android.content.Context;

/**
 * 音频播放通知栏显示控制类
 */
public class AudioPlayerNotificationUtil {

    private Context mContext;

    public AudioPlayerNotificationUtil(Context context) {
        mContext = context;
    }
}
