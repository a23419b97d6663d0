/*
 * Stand-in for VideoPlayerErrorListener of the com.videoplayer player wrapper (a binary player SDK that
 * can't be had): playback errors, with android.media.MediaPlayer's what/extra codes.
 */
package com.videoplayer;

public interface VideoPlayerErrorListener {
    boolean onError(int what, int extra);
}
