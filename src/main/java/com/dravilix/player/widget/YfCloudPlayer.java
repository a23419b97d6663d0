/*
 * Declares the player contract for the widget package. It holds integer constants for info and
 * error codes, and nested callback interfaces for preparation, completion, buffering, seeking,
 * size changes, errors, info, decoded audio and video data, and frame capture. It also has a
 * Factory that builds the player, and methods for the data source, playback, rendering, buffering
 * and cache queries. Listeners receive the player itself as their first argument, so one listener
 * instance can serve several players.
 */
package com.dravilix.player.widget;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dravilix.player.core.YfNativePlayer;

import java.io.IOException;

public interface YfCloudPlayer {

    /**
     * 软件解码
     */
    int MODE_SOFT = 1;

    /**
     * 硬件解码
     */
    int MODE_HARD = 0;

    /**
     * Info and error codes share one int space with overlapping values, e.g. INFO_CODE_UNKNOWN and
     * ERROR_CODE_UNKNOWN are both 1. A code is therefore only meaningful within its own group.
     */
    int INFO_CODE_UNKNOWN = 1;

    int INFO_CODE_STARTED_AS_NEXT = 2;

    int INFO_CODE_VIDEO_RENDERING_START = 3;

    int INFO_CODE_VIDEO_TRACK_LAGGING = 700;

    int INFO_CODE_BUFFERING_START = 701;

    int INFO_CODE_BUFFERING_END = 702;

    int INFO_CODE_NETWORK_BANDWIDTH = 703;

    int INFO_CODE_BAD_INTERLEAVING = 800;

    int INFO_CODE_NOT_SEEKABLE = 801;

    int INFO_CODE_METADATA_UPDATE = 802;

    int INFO_CODE_UNSUPPORTED_SUBTITLE = 901;

    int INFO_CODE_SUBTITLE_TIMED_OUT = 902;

    int INFO_CODE_TIMED_TEXT_ERROR = 900;

    int INFO_CODE_REAL_IP = 911;

    int INFO_CODE_VIDEO_ROTATION_CHANGED = 10001;

    int INFO_CODE_AUDIO_RENDERING_START = 10002;

    /**
     * INFO_CODE_AUTH_FAILED is the only negative info code, while four of the error codes are
     * negative.
     */
    int INFO_CODE_AUTH_FAILED = -10086;

    int ERROR_CODE_UNKNOWN = 1;

    int ERROR_CODE_SERVER_DIED = 100;

    int ERROR_CODE_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

    int ERROR_CODE_IO = -1004;

    int ERROR_CODE_MALFORMED = -1007;

    int ERROR_CODE_UNSUPPORTED = -1010;

    int ERROR_CODE_TIMED_OUT = -110;

    interface OnCaptureResultListener {
        void onCaptureResult(String filePath);
    }

    interface OnPreparedListener {
        void onPrepared(YfCloudPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(YfCloudPlayer player);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(YfCloudPlayer player, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(YfCloudPlayer player);
    }

    interface OnVideoSizeChangedListener {
        /**
         * sarNum over sarDen is the sample aspect ratio, so the display width is width times
         * sarNum / sarDen; e.g. 720 x 576 with 16/15 displays as 768 x 576.
         */
        void onVideoSizeChanged(YfCloudPlayer player, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(YfCloudPlayer player, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(YfCloudPlayer player, int what, int extra);
    }

    interface OnNativeVideoDataDecoded {
        void onVideoDataDecoded(YfCloudPlayer player, byte[] buffer, int type, int number);
    }

    interface OnNativeAudioDataDecoded {
        void onAudioDataDecoded(YfCloudPlayer player, byte[] buffer, int number);
    }

    interface OnCurrentFrameDecodedCallback {
        /**
         * argb8888 names Android's 32-bit pixel layout, with alpha, red, green and blue packed
         * into one int per pixel, given together with the frame's width and height.
         */
        void onCurrentFrameDecoded(YfCloudPlayer player, int[] argb8888, int width, int height);
    }

    /**
     * This interface is used here only as the third parameter of setNextPlayer.
     */
    interface SurfaceViewController {
        void dettachSurfaceForcedly();
    }

    class Factory {
        /**
         * Every player from the factory is a new YfNativePlayer; context and codeRate go to its
         * constructor unchanged.
         */
        public static YfCloudPlayer createPlayer(Context context, int codeRate) {
            YfCloudPlayer player = new YfNativePlayer(context, codeRate);
            return player;
        }
    }

    void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException;

    void setDisplay(SurfaceHolder sh);

    void setSurface(Surface surface);

    void prepareAsync() throws IllegalStateException;

    int getVideoWidth();

    int getVideoHeight();

    int getVideoSarNum();

    int getVideoSarDen();

    boolean isPlaying();

    void pause() throws IllegalStateException;

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    /**
     * Positions and durations are longs, and seekTo takes milliseconds as its parameter name
     * states.
     */
    void seekTo(long msec) throws IllegalStateException;

    long getCurrentPosition();

    long getDuration();

    MediaInfo getMediaInfo();

    void reset();

    void release();

    void setScreenOnWhilePlaying(boolean screenOn);

    void setVolume(float leftVolume, float rightVolume);

    int getAudioSessionId();

    void setFrameCallback();

    void setPCMCallback();

    @Deprecated
    boolean isPlayable();

    /**
     * Takes a boolean, whereas MODE_SOFT and MODE_HARD above are the ints 1 and 0, so those
     * constants cannot be passed here directly.
     */
    void setHardwareDecoder(boolean on);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnNativeVideoDecodedListener(OnNativeVideoDataDecoded onNativeVideoDataDecoded);

    void setOnNativeAudioDecodedListener(OnNativeAudioDataDecoded onNativeAudioDataDecoded);

    void setOnCurrentFrameDecodedCallback(OnCurrentFrameDecodedCallback listener);

    void getScreenshot(OnCurrentFrameDecodedCallback listener);

    void continueRender(SurfaceHolder sh);

    void stopRender();

    boolean canContinueRender();

    void setDelayTimeMs(int key, int value);

    /**
     * The timeout is in microseconds held in an int, so 5 seconds is 5000000 and the largest value
     * is about 2147 seconds.
     */
    void setHTTPTimeOutUs(int timeOut);

    void setBufferSize(int size);

    void setBuffingOnPrepared();

    String getDataSource();

    /**
     * Receives the player to continue with, a cache path, and the SurfaceViewController whose
     * dettachSurfaceForcedly lets the implementation ask the view to release its surface.
     */
    void setNextPlayer(YfCloudPlayer nextPlayer, String cachePath, SurfaceViewController surfaceController);

    void prepareJustForBuffering() throws IllegalStateException;

    @Deprecated
    void enableVideoSmoothing(boolean enable);


    /**
     * Cache queries are split by stream, with video and audio each reporting duration and bytes
     * separately as longs.
     */
    long getVideoCachedDuration();

    long getAudioCachedDuration();

    long getVideoCachedBytes();

    long getAudioCachedBytes();
}
