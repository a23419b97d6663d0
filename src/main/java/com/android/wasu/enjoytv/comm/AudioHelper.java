/*
 * Manages Android audio focus for music playback and reports focus changes to one registered
 * Listener. requestAudioFocus gets the AudioManager from the application context on first use and
 * asks for lasting focus on the music stream, passing this object as the focus listener. The
 * system then calls onAudioFocusChange, which turns each focus constant into one Listener call.
 * abandonAudioFocus gives focus back using the same instance. setListener can be called before or
 * after the request; focus events that arrive while no listener is set are dropped.
 */
package com.android.wasu.enjoytv.comm;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.android.wasu.enjoytv.WasuApplication;
import com.classic.core.log.LogUtil;

/**
 * 音频工具
 */
@SuppressWarnings("ALL")
public class AudioHelper implements AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = AudioHelper.class.getSimpleName();

    /**
     * 监听接口
     */
    public interface Listener {
        // 获取到了焦点
        void gain();

        // 失去焦点
        void lossAndStop();

        // 失去焦点但是允许继续播放（不建议）
        void lossAndContinue();

        // 失去焦点，建议降低音量播放
        void lossAndLower();

    }

    /**
     * Stays null until requestAudioFocus first runs, so calling abandonAudioFocus before any
     * request does nothing.
     */
    private AudioManager audioManager;
    private Listener mListener;

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mListener != null) {
                    mListener.gain();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (mListener != null) {
                    mListener.lossAndStop();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mListener != null) {
                    mListener.lossAndLower();
                }
                break;
            // A temporary loss without ducking goes to lossAndContinue, not lossAndStop.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mListener != null) {
                    mListener.lossAndContinue();
                }
                break;
            // Constants not matched above, such as the transient gain variants, fall through here
            // and are ignored.
            default:
                break;
        }
    }


    /**
     * 申请音频
     */
    public void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) WasuApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        LogUtil.d(TAG, "audio request focus ");
        if (audioManager != null) {
            // A refused request is only logged; the Listener receives no call for it.
            int ret = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            if (ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                LogUtil.d(TAG, "audio focus failed");
            }
        }
    }


    /**
     * 取消音频
     */
    public void abandonAudioFocus() {
        // The audio focus API exists only from API level 8 onward, which is why the version is
        // checked first.
        if (Build.VERSION.SDK_INT > 7) {
            LogUtil.d(TAG, "audio abandon focus ");
            if (audioManager != null) {
                audioManager.abandonAudioFocus(this);
            }
        }
    }


    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }

}
