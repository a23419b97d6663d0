/*
 * Plain int constants rather than an enum, numbered 0 to 8 without gaps; file failures (6) and
 * interface failures (7) are kept apart.
 */
package com.android.wasu.enjoytv.data.offline.bean;

public class TaskStatus {

    public final static int STATUS_START = 0; // 开始
    public final static int STATUS_INIT = 1;  // 开始解析m3u8
    public final static int STATUS_QUEUE = 2; // 开始进入下载队列
    public final static int STATUS_ING = 3;   // 开始下载
    public final static int STATUS_PAUSE = 4; // 被暂停了
    public final static int STATUS_CANCEL = 5; // 被取消下载了
    public final static int STATUS_FAIL = 6;  // 失败，文件下载失败
    public final static int STATUS_NET_FAIL = 7;   // 接口失败
    public final static int STATUS_FINISHED = 8;   // 本集已经完成

}
