/*
 * Stand-in for iFlytek's com.iflytek.cloud.ui.RecognizerDialog (the speech engine and its dialog are
 * not here): show() opens no dialog and reports through the listener's onError that no speech engine is
 * available.
 */
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public void show() {
        final RecognizerDialogListener l = listener;
        if (l != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l.onError(new SpeechError(ErrorCode.ERROR_ENGINE_NOT_SUPPORTED, "没有可用的语音引擎"));
                }
            });
        }
    }

    public void dismiss() {
    }
}
