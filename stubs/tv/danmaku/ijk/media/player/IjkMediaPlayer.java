/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (ijkplayer is native ffmpeg and
 * can't be had here): it hands every call on to android.media.MediaPlayer and its events on to the
 * caller's listeners. Like ijkplayer by default, it starts playing once prepared; calls MediaPlayer
 * does not allow in its current state are skipped, as ijkplayer tolerates them.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_CODEC = 2;

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STOPPED = 4, ERROR = 5;

    private final MediaPlayer player = new MediaPlayer();
    private int state = IDLE;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;

    public IjkMediaPlayer() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = PREPARED;
                player.start();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(IjkMediaPlayer.this);
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = ERROR;
                return onErrorListener != null && onErrorListener.onError(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    /** ffmpeg options (codec choice and the like) have no counterpart: MediaPlayer picks its decoders. */
    public void setOption(int category, String name, long value) {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
        state = INITIALIZED;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void prepareAsync() {
        if (state == INITIALIZED || state == STOPPED) {
            player.prepareAsync();
            state = PREPARING;
        }
    }

    @Override
    public void start() {
        if (state == PREPARED) {
            player.start();
        }
    }

    @Override
    public void pause() {
        if (state == PREPARED && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void stop() {
        if (state == PREPARED) {
            player.stop();
            state = STOPPED;
        } else if (state == PREPARING) {
            // MediaPlayer cannot stop while preparing: drop the source instead.
            player.reset();
            state = IDLE;
        }
    }

    @Override
    public void seekTo(long msec) {
        if (state == PREPARED) {
            player.seekTo((int) msec);
        }
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public boolean isPlaying() {
        return state == PREPARED && player.isPlaying();
    }

    @Override
    public long getDuration() {
        return state == PREPARED || state == STOPPED ? player.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return state == PREPARED || state == STOPPED ? player.getCurrentPosition() : 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }
}
