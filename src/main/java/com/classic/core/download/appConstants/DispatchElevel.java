/*
 * String codes naming download dispatch outcomes: connection errors, a queue already downloading
 * or not yet started, failure to start a download, the open-connection step and an invalid URL.
 */
package com.classic.core.download.appConstants;

public class DispatchElevel {

    public static final String CONNECTION_ERROR = "connectionError";
    public static final String QUEUE_DOWNLOAD_IN_PROGRESS_EXCEPTION = "queueDownloadInProgressException"; //  正在下载
    public static final String QUEUE_DOWNLOAD_NOT_STARTED_EXCEPTION = "queueDownloadNotStartedException"; // 没有开始下载
    public static final String START_DOWNLOAD_EXCEPTION = "startDownloadException"; // 开始下载的异常
    public static final String OPEN_CONNECTION = "openConnection";
    public static final String URL_INVALID = "urlInvalid";


}
