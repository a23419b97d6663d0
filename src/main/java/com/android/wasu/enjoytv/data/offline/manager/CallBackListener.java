/*
 * Contract through which a response writer reports the body length and each chunk's size, and asks
 * whether to stop writing.
 */
package com.android.wasu.enjoytv.data.offline.manager;

public interface CallBackListener {
    /**
     * 通知或更新下载进度
     * @param downlaodSize
     */
    void onDownloading(int downlaodSize);

    /**
     * 开始下载前的初始化
     */
    void onStart(long length);

    /**
     * 判断当前下载的任务是否已停止（暂停、失败、取消或断网）
     */
    boolean isCancle();
}
