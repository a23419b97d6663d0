/*
 * Stand-in for PlayerHelper of the com.videoplayer player wrapper (a binary player SDK that can't be
 * had): it hands every call on to android.media.MediaPlayer and its events on to the caller's
 * listeners. Calls that MediaPlayer does not allow in its current state are kept (start before
 * prepared) or skipped, as a player SDK tolerates them, instead of putting MediaPlayer into its error
 * state.
 */
package com.videoplayer;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.SurfaceHolder;

import java.io.IOException;

public class PlayerHelper {
    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STOPPED = 4, ERROR = 5;

    private final MediaPlayer player = new MediaPlayer();
    private int state = IDLE;
    private boolean startWhenPrepared;
    private VideoPlayerListener listener;
    private VideoPlayerErrorListener errorListener;

    PlayerHelper() {
        addListener();
    }

    /** Whether the player SDK refuses to play for want of authentication: MediaPlayer needs none. */
    public boolean authenticate() {
        return false;
    }

    /** Makes the player ready for a new source. */
    public void init() {
        reset();
    }

    public void setVideoPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    public void setVideoPlayerErrorListener(VideoPlayerErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /** Hands MediaPlayer's events on to the listeners set. */
    public void addListener() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = PREPARED;
                if (listener != null) {
                    listener.onPrepared();
                }
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (listener != null) {
                    // MediaPlayer reports no sample aspect ratio: square pixels.
                    listener.onVideoSizeChanged(width, height, 1, 1);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (listener != null) {
                    listener.onBufferingUpdate(percent);
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return listener != null && listener.onInfo(what, extra);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = ERROR;
                startWhenPrepared = false;
                return errorListener != null && errorListener.onError(what, extra);
            }
        });
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
        state = INITIALIZED;
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    /** MediaPlayer picks its decoders itself. */
    public void setHardwareDecoder() {
    }

    /** MediaPlayer sizes its buffer itself. */
    public void setBufferSize(int bytes) {
    }

    /** MediaPlayer reconnects a stream by itself, or reports an error the caller retries on. */
    public void networkChange(boolean connected) {
    }

    public void prepareAsync() {
        if (state == INITIALIZED || state == STOPPED) {
            player.prepareAsync();
            state = PREPARING;
        }
    }

    public void start() {
        if (state == PREPARED) {
            player.start();
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (state == PREPARED && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        startWhenPrepared = false;
        if (state == PREPARED) {
            player.stop();
            state = STOPPED;
        } else if (state == PREPARING) {
            // MediaPlayer cannot stop while preparing: drop the source instead.
            reset();
        }
    }

    public void reset() {
        startWhenPrepared = false;
        player.reset();
        state = IDLE;
    }

    public void release() {
        player.release();
    }

    public boolean isPlaying() {
        return state == PREPARED && player.isPlaying();
    }

    public void seekTo(int msec) {
        if (state == PREPARED) {
            player.seekTo(msec);
        }
    }

    public long getCurrentPosition() {
        return state == PREPARED || state == STOPPED ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return state == PREPARED || state == STOPPED ? player.getDuration() : 0;
    }

    public int getVideoHeight() {
        return state == ERROR ? 0 : player.getVideoHeight();
    }

    public void setVolume(float left, float right) {
        if (state != ERROR) {
            player.setVolume(left, right);
        }
    }

    /** Playback speed needs Android 6; returns whether it was set. */
    public boolean setSpeed(float speed) {
        if (Build.VERSION.SDK_INT < 23 || state != PREPARED) {
            return false;
        }
        try {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            return true;
        } catch (IllegalStateException | IllegalArgumentException e) {
            return false;
        }
    }
}
