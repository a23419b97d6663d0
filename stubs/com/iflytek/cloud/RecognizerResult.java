/*
 * Stand-in for iFlytek's com.iflytek.cloud.RecognizerResult (the speech engine is not here, so none is
 * ever produced): a recognition result as text.
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String result;

    public RecognizerResult(String result) {
        this.result = result;
    }

    public String getResultString() {
        return result;
    }
}
