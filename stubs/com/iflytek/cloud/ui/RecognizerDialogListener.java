/*
 * Stand-in for iFlytek's com.iflytek.cloud.ui.RecognizerDialogListener (the speech engine is not here):
 * the callbacks of the listening dialog.
 */
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);
}
