package com.android.wasu.enjoytv.data.home.interfaces;

/**
 * 用于通知主页面,播放回看节目
 */
public interface INoticeToPlay {
    //点播
    void play(String vodUrl);

    //直播或回看
    void play(String channelId, String backLookId, int livePlay);

    //收藏状态
    void collected(boolean isCollected);
}
