/*
 * Builds one iFlytek RecognizerDialog at construction and reuses it for every startListen call.
 * Partial results collect in a shared StringBuilder until the dialog flags the last one. Then the
 * joined text goes to the callback and the buffer is reset; an error also resets it. A failed init
 * is remembered and reported on the next start instead of showing the dialog. After destroy,
 * startListen does nothing.
 */
package com.android.wasu.enjoytv.comm.voice;

import android.app.Activity;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Voice input for search on iFlytek's listening dialog: Mandarin dictation on the cloud engine,
 * without punctuation; the words of one utterance are joined and handed to the callback once the
 * last part arrives, errors as the engine reports them.
 */
public class SpeechHelper {
    private final SpeechCallback callback;
    private final StringBuilder text = new StringBuilder();
    private RecognizerDialog dialog;
    private int initCode = ErrorCode.SUCCESS;

    public SpeechHelper(Activity activity, SpeechCallback callback) {
        this.callback = callback;
        dialog = new RecognizerDialog(activity, new InitListener() {
            @Override
            public void onInit(int code) {
                // initCode starts at SUCCESS, so a start made before onInit fires is let through.
                initCode = code;
            }
        });
        dialog.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        dialog.setParameter(SpeechConstant.RESULT_TYPE, "json");
        dialog.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        dialog.setParameter(SpeechConstant.ACCENT, "mandarin");
        // Silence timeouts in milliseconds: 4000 while waiting for speech to begin, 1000 after it
        // stops.
        dialog.setParameter(SpeechConstant.VAD_BOS, "4000");
        dialog.setParameter(SpeechConstant.VAD_EOS, "1000");
        dialog.setParameter(SpeechConstant.ASR_PTT, "0");
        dialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                // Each part adds its words. For example, parts yielding A and then B, the second
                // flagged last, reach the callback once as AB.
                text.append(parseWords(result.getResultString()));
                if (isLast) {
                    String words = text.toString();
                    // The buffer is cleared before the callback, so a session started from inside
                    // the callback begins empty.
                    text.setLength(0);
                    SpeechHelper.this.callback.onResult(words);
                }
            }

            @Override
            public void onError(SpeechError error) {
                text.setLength(0);
                SpeechHelper.this.callback.onError(error);
            }
        });
    }

    public void startListen() {
        if (dialog == null) {
            return;
        }
        if (initCode != ErrorCode.SUCCESS) {
            // Reports the stored init code as a SpeechError instead of opening the dialog.
            callback.onError(new SpeechError(initCode, "语音初始化失败"));
            return;
        }
        // Clears any text left from a session that ended with neither a last result nor an error.
        text.setLength(0);
        dialog.show();
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** The words of one iFlytek dictation result: {"ws":[{"cw":[{"w":"..."}]}, ...]}, first candidate of each. */
    private static String parseWords(String json) {
        StringBuilder words = new StringBuilder();
        if (json == null) {
            return "";
        }
        try {
            JSONArray ws = new JSONObject(json).optJSONArray("ws");
            // A missing ws array or an empty cw entry adds nothing. Malformed JSON returns the
            // words read before the failure.
            for (int i = 0; ws != null && i < ws.length(); i++) {
                JSONArray cw = ws.getJSONObject(i).optJSONArray("cw");
                if (cw != null && cw.length() > 0) {
                    words.append(cw.getJSONObject(0).optString("w"));
                }
            }
        } catch (JSONException e) {
            // not dictation json: no words
        }
        return words.toString();
    }
}
