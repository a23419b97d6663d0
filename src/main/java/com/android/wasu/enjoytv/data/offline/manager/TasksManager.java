/*
 * Keeps one shared downloader per process: a pool of 3 threads, a single HTTP client and request
 * builder, one DAO, and a map from series id to DownloadTask. init must run before any other
 * method because it creates all of these. Adding a series reuses that series' DownloadTask if it
 * is in the map. Pausing or deleting a task that is still queued removes it from both the map and
 * the executor queue so it never starts.
 */
package com.android.wasu.enjoytv.data.offline.manager;

import android.content.Context;

import com.android.wasu.enjoytv.data.offline.bean.TaskBean;
import com.android.wasu.enjoytv.db.dao.DownloadDao;
import com.classic.core.download.Utils.helper.FileUtils;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.OkHttpUtils;
import com.classic.okhttp.builder.OkHttpRequestBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 用于管理所有的下载任务，不论是否处于下载状态
 */
public class TasksManager {

    private static final int DEF_THREAD_COUNT = 3;//默认同时下载任务数目

    private Context context;
    private static TasksManager mInstance;
    private OkHttpRequestBuilder okhttp;
    private OkHttpClient client;
    private DownloadDao downloadDao;
    private ThreadPoolExecutor threadPoolExecutor;
    private LinkedBlockingQueue<Runnable> threadQueue;
    private Map<String, DownloadTask> taskMap = new LinkedHashMap<String, DownloadTask>();

    public static synchronized TasksManager getInstance() {
        if (null == mInstance) {
            mInstance = new TasksManager();
        }
        return mInstance;
    }

    /**
     * 初始化操作
     */
    public void init(Context context) {
        this.context = context;
        // Core and maximum sizes are both 3, so at most three series download at once and the rest
        // wait in the unbounded queue.
        this.threadPoolExecutor = new ThreadPoolExecutor(DEF_THREAD_COUNT,
                DEF_THREAD_COUNT, 20 * 1000, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Holds the executor's own queue so contains and remove can see tasks that have not
        // started yet.
        threadQueue = (LinkedBlockingQueue<Runnable>) threadPoolExecutor.getQueue();

        // 5 s read timeout; a stalled body raises SocketTimeoutException, which DownloadTask
        // counts toward its retries.
        client = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build();
        okhttp = OkHttpUtils.get().tag(this);
        downloadDao = new DownloadDao();

        // Run once per init so tasks stored by an earlier process are reset through the DAO before
        // anything is queued.
        downloadDao.pauseTaskBundleAll();
    }

    /**
     * 添加新的任务
     */
    public synchronized void addTaskBundle(TaskBean task) {
        if (task == null) {
            ToastUtil.showToast(context, "任务添加失败");
        } else {
            addTask(task);
        }
    }

    /**
     * 暂停任务，任务还在等待队列中时从taskMap和队列中移除
     *
     * @param seriesId
     */
    public synchronized void pauseTaskBundle(String seriesId) {
        LogUtil.zzh("pauseTaskBundle 1 threadQueue act count : " + threadPoolExecutor.getActiveCount());
        DownloadTask downloadTask = taskMap.get(seriesId);
        if (downloadTask != null) {
            // A queued task is dropped from the map and queue. A running one stays in the map and
            // stops through its pause status.
            if (threadQueue.contains(downloadTask)) {
                taskMap.remove(seriesId);
                threadQueue.remove(downloadTask);
                LogUtil.zzh("pauseTaskBundle 2 threadQueue act count : " + threadPoolExecutor.getActiveCount());
            }
            downloadTask.pause();
        }
        LogUtil.zzh("pauseTaskBundle 3 threadQueue act count : " + threadPoolExecutor.getActiveCount());
    }

    public void deleteDownloadTask(String seriesId) {
        DownloadTask downloadTask = taskMap.get(seriesId);
        if (downloadTask != null) {
            // Cancel comes first so a running writer stops. The stored rows and files are then
            // deleted from the DAO record even when no DownloadTask is in memory.
            downloadTask.cancel();
            threadQueue.remove(downloadTask);
            taskMap.remove(seriesId);
        }

        TaskBean bundl = downloadDao.qryTaskBundleBySeriesId(seriesId);
        if (bundl != null) {
            downloadDao.delTaskTsBySeriesId(bundl.getSeriesId());
            downloadDao.delTaskBySeriesId(bundl.getSeriesId());
            FileUtils.deleteDir(bundl.getSeriesPath()); // 删除剧集本地存放缓存视频文件
        }
        LogUtil.zzh("deletaDownloadTask threadQueue act count : " + threadPoolExecutor.getActiveCount());

    }

    /**
     * 添加任务，taskMap中已存在该剧集时复用原有的DownloadTask
     *
     * @param task
     */
    private void addTask(TaskBean task) {
        DownloadTask currentTask = taskMap.get(task.getSeriesId());
        if (currentTask != null) {
            // The existing DownloadTask keeps its own TaskBean; the new bean only receives it
            // through init.
            task.init(currentTask.getTask());
            addDownLoadTask(currentTask);
        } else {
            DownloadTask downloadTask = new DownloadTask(context);
            downloadTask.setDownloadDao(downloadDao);
            downloadTask.setOkHttp(okhttp, client);
            downloadTask.setTask(task);
            addDownLoadTask(downloadTask);
        }
    }

    /**
     * 往任务队列中添加下载任务
     * 同一个剧集保持同一个downloadTask，已在queue中的任务不重复添加
     */
    private void addDownLoadTask(DownloadTask downloadTask) {
        TaskBean task = downloadTask.getTask();
        LogUtil.zzh("addDownLoadTask tasks count : " + threadPoolExecutor.getTaskCount());
        LogUtil.zzh("addDownLoadTask queue size  : " + threadQueue.size());
        LogUtil.zzh("addDownLoadTask activ count : " + threadPoolExecutor.getActiveCount());
        // start() saves START status before the task is mapped and submitted, so the thread begins
        // from a stored task.
        downloadTask.start();
        taskMap.put(task.getSeriesId(), downloadTask);
        // Prevents the same Runnable from waiting twice in the executor queue.
        if (!threadQueue.contains(downloadTask)) {
            this.threadPoolExecutor.execute(downloadTask);
            LogUtil.zzh("does not contain this task");
        }
        // A task still waiting in the executor queue is marked queued (2).
        if (threadQueue.contains(downloadTask)) {
            downloadTask.queue();
        }
    }
}
