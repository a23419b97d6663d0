/*
 * Downloads one series as a list of item files and keeps the TaskBean status and byte counts in
 * the DAO while it runs. run() builds the item list, either by parsing the m3u8 playlist or by
 * loading stored rows, and then calls downloadTs(). downloadTs() fetches the first unfinished
 * item, and each success or retry calls downloadTs() again, so only one request is in flight at a
 * time. While the callbacks do that, run() polls every 500 ms until isAlive is cleared. The
 * TaskBean status is the shared signal: pause() or cancel() from another thread makes isCancle()
 * true, and the writer and the callbacks check it.
 */
package com.android.wasu.enjoytv.data.offline.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.data.offline.bean.TaskBean;
import com.android.wasu.enjoytv.data.offline.bean.TaskStatus;
import com.android.wasu.enjoytv.data.offline.bean.TaskTsBean;
import com.android.wasu.enjoytv.data.offline.parser.M3u8Parser;
import com.android.wasu.enjoytv.db.dao.DownloadDao;
import com.android.wasu.enjoytv.events.DownloadStateEvent;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.MemoryUtil;
import com.classic.core.utils.NetworkUtil;
import com.classic.okhttp.builder.OkHttpRequestBuilder;
import com.classic.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class DownloadTask implements Runnable, CallBackListener {

    /**
     * Failures allowed before giving up. retryCount is reset in onStart whenever a response body
     * begins, so this limits consecutive failures that produce no body.
     */
    private final int RETRY_COUNT = 10; //重试次数

    private Context context;
    private OkHttpRequestBuilder okhttp;
    private OkHttpClient client;
    private DownloadDao downloadDao;
    /**
     * Latest item request; the pause branch of run()'s loop cancels it.
     */
    private RequestCall requestCall = null;
    private TaskBean task;               //任务
    /**
     * Set on the first non-IO failure so downloadError runs once; cleared after each item that
     * succeeds and when a run begins.
     */
    private boolean manageError = false;       //本次下载错误是否已处理
    /**
     * Keeps run()'s polling loop alive. It is cleared by every ending path: finish, network loss,
     * pause, low space, or a stop state seen in a callback.
     */
    private boolean isAlive = true;
    private int retryCount = 0;

    public DownloadTask(Context context) {
        this.context = context;
    }

    public void setOkHttp(OkHttpRequestBuilder okhttp, OkHttpClient client) {
        this.okhttp = okhttp;
        this.client = client;
    }

    public void setDownloadDao(DownloadDao downloadDao) {
        this.downloadDao = downloadDao;
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }

    public TaskBean getTask() {
        return this.task;
    }

    /**
     * Called by TasksManager before the task is handed to the executor, so a queued task is
     * already stored with START status.
     */
    public void start() {
        isAlive = true;
        task.setStatus(TaskStatus.STATUS_START); //等待
        downloadDao.addTask(task);
    }

    /**
     * 队列中更新状态
     */
    public void queue() {
        updateTaskStatus(TaskStatus.STATUS_QUEUE);
    }

    /**
     * Changes only the status. saveFile checks isCancle after each chunk and stops at the next
     * one.
     */
    public synchronized void pause() {
        updateTaskStatus(TaskStatus.STATUS_PAUSE);
    }

    public void cancel() {
        updateTaskStatus(TaskStatus.STATUS_CANCEL);
    }

    /**
     * 下载失败
     */
    public void fail() {
        updateTaskStatus(TaskStatus.STATUS_FAIL);
    }

    /**
     * 断网
     */
    public void netFail() {
        updateTaskStatus(TaskStatus.STATUS_NET_FAIL);
    }

    @Override
    public void run() {
        // Reset so a rerun after an earlier failure can report a new error.
        manageError = false;
        task.setStatus(TaskStatus.STATUS_START);
        downloadDao.addTask(task);
        //如果没有初始化则判断是否有m3u8live如果有解析m3u8文件到taskBundle 否则查询数据表的数据
        if (!task.isInit()) {
            if (!TextUtils.isEmpty(task.getM3u8Path())) {
                M3u8Parser m3u8Parser = new M3u8Parser(client, task.getM3u8Path(), task.getSeriesId());
                if (!m3u8Parser.parseTask(task)) {
                    if (task.getStatus() != TaskStatus.STATUS_PAUSE && task.getStatus() != TaskStatus.STATUS_CANCEL) {
                        updateTaskStatus(TaskStatus.STATUS_FAIL);
                    }
                    return;
                }
            }
        } else {
            // An initialized task whose list is empty reloads its items from the DAO by series id.
            if (DataUtil.isEmpty(task.getTaskList())) {
                List<TaskTsBean> taskTs = downloadDao.qryTaskBySeriesI(task.getSeriesId());
                task.setTaskList(taskTs);
            }
        }

        // If neither route produced any items, the run ends as FAIL below.
        if (!DataUtil.isEmpty(task.getTaskList())) {
            task.setInit(true);
            task.setStatus(TaskStatus.STATUS_ING); //下载中
            LogUtil.e("dl_start", "start:" + task.getSeriesId() + ";total:" + task.getTotalSize() + ";actual:" + task.getActualSize());
            downloadDao.updateM3u8AndTs(task);
            // Starts the item chain; from here the callbacks drive the downloads and this thread
            // only watches the status.
            downloadTs();

            //保证任务下载完成之后才退出线程
            while (isAlive) {
                try {
                    Thread.sleep(500);
                    // The order of checks matters. Finished is tested before the network, so a
                    // completed series is not turned into NET_FAIL. Losing the network wins over a
                    // pause.
                    if (task.getStatus() == TaskStatus.STATUS_FINISHED) {
                        isAlive = false;
                    } else if (!isWIFI()) {
                        netFail();
                        taskListener();
                        isAlive = false;
                    } else if (task.getStatus() == TaskStatus.STATUS_PAUSE) {
                        pause();
                        taskListener();
                        // Drops the in-flight request so no more bytes arrive after the pause.
                        requestCall.cancel();
                        isAlive = false;
                    } else {
                        // While bytes remain and the total is known, this re-asserts ING and posts
                        // progress. A stop status is left unchanged.
                        if (!isCancle() && task.getActualSize() < task.getTotalSize() && task.getTotalSize() > 0) {
                            updateTaskStatus(TaskStatus.STATUS_ING);
                            taskListener();
                        }
                        LogUtil.zzh("isAlive thread id " + Thread.currentThread().getName() + " v " + task.getSeriesIndex() + " task status " + task.getStatus());
                    }
                } catch (InterruptedException e) {
                    // An interrupt does not end the loop; only isAlive does.
                    LogUtil.e("offline_dl", "sleep错误原因：" + e.getMessage());
                }
            }
            LogUtil.e("DownloadTask", "downloadTask:finish,name:" + task.getSerieName());
        } else {
            updateTaskStatus(TaskStatus.STATUS_FAIL);
            isAlive = false;
        }
    }

    private void downloadTs() {
        long time = System.currentTimeMillis();
        long aSize = MemoryUtil.getSDAvailableSize();
        time = System.currentTimeMillis() - time;
        //可用空间不足512MB时不下载
        if (aSize < 536870912L) {
            updateTaskStatus(TaskStatus.STATUS_FAIL);
            taskListener();
            isAlive = false;
            LogUtil.e("offline_dl", task.getSerieName() + "内存不足;准备耗时：" + time);
        } else {
            List<TaskTsBean> tasks = task.getTaskList();
            LogUtil.e("offline_dl", task.getSerieName() + "下载个数：" + tasks.size() + ";准备耗时：" + time);
            // The body always leaves by break or return, so it runs once per call.
            do {
                if (isCancle()) {
                    taskListener();
                    isAlive = false;
                    break;
                }
                boolean isFinish = true;
                for (TaskTsBean tempTask : tasks) {
                    // The running AND turns false at the first unfinished item. For example, with
                    // items [done, done, pending], the third is fetched, and return leaves the
                    // rest to the next downloadTs call.
                    isFinish &= tempTask.isFinish();
                    if (!isFinish) {
                        task.setStatus(TaskStatus.STATUS_ING);
                        downloadTsFile(tempTask);
                        return;
                    }
                }
                // Reached only when no item is unfinished. This path marks the series FINISHED
                // without the byte-count test that downloadSuccess applies.
                if (isFinish) {
                    updateTaskStatus(TaskStatus.STATUS_FINISHED); //下载完成
                    sendBroadcast();
                }
                LogUtil.e("offline_dl", task.getSerieName() + "下载完成" + tasks.size());
                break;
            } while (true);
        }
    }

    private String getCompleteTsUrl(TaskTsBean taskTs) {
        String completeTsUrl = "";
        String lastTsUrl = taskTs.getTsUrl();
        int indexS = lastTsUrl.indexOf("?");
        if (indexS >= 1) {
            String fTsUrl = lastTsUrl.substring(0, indexS);
            String eTsUrl = lastTsUrl.substring(indexS, lastTsUrl.length());
            String[] fsStrings = fTsUrl.split("_");
            if (fsStrings.length >= 4) {
                fsStrings[fsStrings.length - 3] = String.valueOf(task.getActualSize());
                fsStrings[fsStrings.length - 1] = "0.ts";
                String suffix = "";
                int i = 0;
                for (; i != fsStrings.length - 1; i++) {
                    suffix += fsStrings[i] + "_";
                }
                suffix += fsStrings[i];
                completeTsUrl = suffix + eTsUrl;
            }
        }
        return completeTsUrl;
    }

    /**
     * 分发下载，从已下载的位置断点续传
     *
     * @param taskTs
     */
    private void downloadTsFile(final TaskTsBean taskTs) {
        String url = taskTs.getTsUrl();

        LogUtil.d("dl_trace", "totalSize : " + task.getTotalSize());
        // Resumes this item from what its own file already holds (actualSize and totalSize count the
        // whole series). For example, 1000 bytes on disk gives "bytes=1000-".
        String targetRangeValue = new File(taskTs.getTsPath(), taskTs.getTsName()).length() + "-";
        requestCall = okhttp.addHeader("Range", "bytes=" + targetRangeValue).url(url).build();
        // saveFile appends only on a 206 reply; any other status rewrites the item file from its
        // start.
        requestCall.execute(new DownloadCallBack(taskTs.getTsPath(), taskTs.getTsName(), this) {
            @Override
            public void onResponse(File response) {
                LogUtil.zzh("DownloadCallBack onResponse " + taskTs.getTsName());
                downloadSuccess(taskTs, response.length());
            }

            @Override
            public void onError(Call call, Exception e) {
                LogUtil.zzh("DownloadCallBack onError " + taskTs.getTsName());
                downloadFail(taskTs, e);
            }
        });

    }

    private void downloadSuccess(TaskTsBean taskTs, long length) {
        LogUtil.zzh("downloadSuccess isCancle() " + isCancle());
        LogUtil.zzh("length " + length);
        // saveFile stops early once isCancle is true but still returns the partial file. This
        // check keeps that truncated item unfinished, so a later run resumes it with Range.
        if (isCancle()) {
            taskListener();
            isAlive = false;
            return;
        }
        taskTs.setFinish(true);
        downloadDao.updateTaskTs(taskTs);

        if (taskTs.isFinish()) {
            manageError = false;
            // Counts finished items across the whole series, not just this one.
            int finish = 0;
            for (TaskTsBean taskTsBean : task.getTaskList()) {
                if (taskTsBean.isFinish()) {
                    finish++;
                }
            }
            // Completion is decided by byte counts once every item is finished. Status 8 needs
            // totalSize > 0, for example actual 5000 ≥ total 5000.
            if (finish == task.getTaskList().size() && task.getActualSize() >= task.getTotalSize() && 0 < task.getTotalSize()) {
                LogUtil.e("offline_dl", "下载完毕：" + task.getActualSize());
                updateTaskStatus(TaskStatus.STATUS_FINISHED);
                sendBroadcast();
            }
            // The task row is saved after every item, whether or not the series is complete.
            downloadDao.updateTask(task);

            taskListener();
        }
        LogUtil.e("offline_dl", task.getActualSize() + "个");
        // Moves on to the next unfinished item. When none remains, the all-finished branch of
        // downloadTs runs.
        downloadTs();
    }

    private void downloadFail(TaskTsBean taskTs, Exception e) {
        LogUtil.zzh("downloadFail retryCount " + retryCount);
        e.printStackTrace();
        // The retry re-requests the first unfinished item with Range from what its file holds;
        // saveFile appends to what is already on disk.
        if (retryCount < RETRY_COUNT) {
            retryCount++;
            downloadTs();
        } else {
            retryCount = 0;
            // Every IOException type, including timeouts and socket errors, ends as NET_FAIL
            // whether or not the network is actually down. Only other exceptions reach
            // downloadError.
            if (e instanceof SocketTimeoutException) {
                netFail();
                taskListener();
                LogUtil.e("offline_dl", "SocketTimeoutException：" + e);
            } else if (e instanceof SocketException) {
                netFail();
                taskListener();
                LogUtil.e("offline_dl", "SocketException：" + e);
            } else if (e instanceof ProtocolException) {
                netFail();
                taskListener();
                LogUtil.e("offline_dl", "ProtocolException：" + e);
            } else if (e instanceof IOException) {
                netFail();
                taskListener();
                LogUtil.e("offline_dl", "SocketException：" + e);
            } else {
                LogUtil.e("offline_dl", "错误原因：" + e);
                // When every counted byte is already in, the error is ignored and the method
                // returns before clearing isAlive, leaving the decision to run()'s loop.
                if (task.getTotalSize() > 0 && task.getActualSize() >= task.getTotalSize()) {
                    return;
                }
                if (!manageError) {
                    manageError = true;
                    downloadError(taskTs);
                }
            }
            isAlive = false;
        }
    }

    private void taskListener() {
        // Posts the shared TaskBean itself on the default EventBus, so subscribers see its live
        // fields.
        EventBus.getDefault().post(new DownloadStateEvent(task));
    }

    /**
     * 某个任务出错时调用，根据网络和任务状态更新任务的状态
     */
    private void downloadError(TaskTsBean taskTs) {
        LogUtil.zzh("downloadError taskTs " + taskTs.getTsName());
        //这是item的状态，方法中绝大多数都在直接操作任务的状态
        taskTs.setFinish(false);
        // Picks the task status: no allowed network gives NET_FAIL, an existing pause is re-saved,
        // and anything else gives FAIL.
        if (!isWIFI()) {
            netFail();
        } else if (task.getStatus() == TaskStatus.STATUS_PAUSE) {
            pause();
        } else {
            fail();
        }
        taskListener();
    }

    /**
     * 更改任务的状态
     *
     * @param status
     */
    private void updateTaskStatus(int status) {
        // This only saves; callers post taskListener() separately when the UI must hear about it.
        task.setStatus(status);
        downloadDao.updateTask(task);
    }

    /**
     * 取消任务
     */
    private void cancelTask() {
        isAlive = false;
    }

    private boolean isWIFI() {
        // Only an APN type of 1 from NetworkUtil counts as allowed; any other value makes run()'s
        // loop and downloadError report NET_FAIL.
        return NetworkUtil.getAPNType(WasuApplication.getContext()) == 1;
    }

    @Override
    public boolean isCancle() {
        // Four stop states; START, QUEUE, ING and FINISHED let writing continue.
        return task.getStatus() == TaskStatus.STATUS_PAUSE || task.getStatus() == TaskStatus.STATUS_FAIL
                || task.getStatus() == TaskStatus.STATUS_CANCEL || task.getStatus() == TaskStatus.STATUS_NET_FAIL;
    }

    private void sendBroadcast() {
        Intent intent = new Intent("download_refresh");
        context.sendBroadcast(intent);
        LogUtil.e("offline_dl", "downloadTask - 发生广播");
    }

    /**
     * 数据库操作
     */

    /**
     * 更新taskbunder下载大小
     *
     * @param downlaodSize
     */
    private void updateDownloadSize(long downlaodSize) {
        // Called once per chunk of up to 4096 bytes, so each chunk adds to the series total and
        // writes the task row.
        task.addActualSize(downlaodSize);
        downloadDao.updateTask(task);
    }

    /**
     * 更新任务总大小，仅在总大小为0时更新
     *
     * @param length
     */
    private void updateDownloadLength(long length) {
        // totalSize is filled only while it is 0, so the first reported body length wins and later
        // items' lengths are never added. For example, a first reply of 2000000 bytes sets total
        // 2000000, and later items leave it unchanged.
        if (0 == task.getTotalSize()) {
            task.setTotalSize(length);
            downloadDao.updateTask(task);
        }
    }

    @Override
    public void onDownloading(int progress) {
        // saveFile calls this after writing each chunk.
        updateDownloadSize(progress);
        taskListener();
    }

    @Override
    public void onStart(long length) {
        LogUtil.e("dl_start", "开始下载" + task.getSerieName() + ":" + Formatter.formatFileSize(context, task.getActualSize()) + "/"
                + Formatter.formatFileSize(context, length));

        updateDownloadLength(length);
        // A response body has arrived, so the failure count starts over.
        retryCount = 0;
        taskListener();
    }
}
