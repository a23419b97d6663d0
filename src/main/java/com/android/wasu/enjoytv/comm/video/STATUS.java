/*
 * Integer codes for player states, numbered 0 to 9 in lifecycle order, with helpers that turn a
 * code into a readable name and log it.
 */
package com.android.wasu.enjoytv.comm.video;

import android.util.Log;

/**
 * Holds only static members.
 */
public final class STATUS {
    public static final int BUFFERING         = 6;  //缓冲
    public static final int CONNECTING        = 3;  //准备连接
    public static final int IDLE              = 0;  //空闲
    public static final int OPENED            = 2;  //已打开
    public static final int OPENING           = 1;  //准备开始
    public static final int PAUSE             = 7;  //暂停
    public static final int PLAYING           = 5;  //播放中
    public static final int STARTED           = 4;  //已开始
    public static final int STOP              = 8;  //停止
    public static final int STOPED            = 9;  //停止完毕

    private static final String TAG = "Player";

    /**
     * Maps each handled code to an English name; any value without a case, such as a negative
     * number or 10, returns "status_illegal!" instead of throwing.
     */
    public static String getStatus(int status) {
        String statusInfo;
        switch (status) {
            case IDLE:
                statusInfo = "Idle";
                break;
            case OPENING:
                statusInfo = "Opening";
                break;
            case OPENED:
                statusInfo = "Opened";
                break;
            case CONNECTING:
                statusInfo = "Connecting";
                break;
            case PLAYING:
                statusInfo = "Playing";
                break;
            case BUFFERING:
                statusInfo = "Buffering";
                break;
            case PAUSE:
                statusInfo = "Pause";
                break;
            case STOP:
                statusInfo = "Stop";
                break;
            case STOPED:
                statusInfo = "Stoped";
                break;
            default:
                statusInfo = "status_illegal!";
                break;
        }
        return statusInfo;
    }

    /**
     * Logs at info level under the tag Player; for example, printStatus(5) logs
     * "printStatus:Playing".
     */
    public static void printStatus(int status) {
        Log.i(TAG,"printStatus:"  + getStatus(status));
    }

}
