/*
 * Stand-in for iFlytek's com.iflytek.cloud.SpeechUtility (the iFlytek speech engine, native library and
 * cloud are not here): creating it starts no engine.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility();
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }
}
