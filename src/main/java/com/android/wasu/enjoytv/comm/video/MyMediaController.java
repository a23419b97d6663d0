/*
 * Playback contract a player view drives: start, pause, seek, duration, position, play state,
 * orientation and status.
 */
package com.android.wasu.enjoytv.comm.video;

public interface MyMediaController {
    void start();
    void pause();
    int getDuration();//获取视频时长
    int getCurrPosition();//获取当前播放进度
    void seekTo(int pos);
    boolean isPlaying();//是否正在播放
    boolean getOrientation();
    void onClickPlayButton();
    void updatePausePlay();
    int getCurrentStatus();
}
