package com.android.wasu.enjoytv.comm.voice;

import com.iflytek.cloud.SpeechError;

/**
 * What a voice input session of SpeechHelper ends with: the recognised text, or the engine's error.
 */
public interface SpeechCallback {
    void onError(SpeechError speechError);

    void onResult(String text);
}
