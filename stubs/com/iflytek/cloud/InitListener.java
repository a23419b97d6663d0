/*
 * Stand-in for iFlytek's com.iflytek.cloud.InitListener (the speech engine is not here): told when a
 * recognizer object is ready.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
