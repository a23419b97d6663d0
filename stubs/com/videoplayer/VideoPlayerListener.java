/*
 * Stand-in for VideoPlayerListener of the com.videoplayer player wrapper (a binary player SDK that can't
 * be had): the playback events PlayerHelper hands on from android.media.MediaPlayer.
 */
package com.videoplayer;

public interface VideoPlayerListener {
    void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);

    void onPrepared();

    void onCompletion();

    void onBufferingUpdate(int percent);

    boolean onInfo(int what, int extra);
}
