/*
 * Shows in-progress downloads for one content id and keeps them current as download state changes.
 * DownloadStateEvent posts from EventBus arrive in downloadStateEvent, which may mark a task
 * finished and then sends the task's status as a message to a main-looper Handler. Those status
 * messages only set a dirty flag. A self-rescheduling message 99 fires every second and, when the
 * flag is set, reloads the list from DownloadDao and refreshes the adapter, so a burst of events
 * leads to one reload per tick. Edit mode, select-all and batch delete work on the shared
 * taskList.
 */
package com.android.wasu.enjoytv.activity.offline;

import android.app.Activity;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.adapter.DownloadAdapter;
import com.android.wasu.enjoytv.comm.widget.AnimationUtil;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.data.offline.bean.TaskBean;
import com.android.wasu.enjoytv.data.offline.bean.TaskStatus;
import com.android.wasu.enjoytv.data.offline.manager.TasksManager;
import com.android.wasu.enjoytv.db.dao.DownloadDao;
import com.android.wasu.enjoytv.events.DownloadStateEvent;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 下载中页
 */
public class DownloadingActivity extends TActivity {
    private RecyclerView recyclerView;
    private DownloadAdapter downloadAdapter;
    private MultipleStatusView statusView;

    private LinearLayout layoutBottom;
    private TextView headRight;
    private TextView tvBottomAll;
    private TextView tvBottomDel;
    private AnimationUtil animationUtil;

    private List<TaskBean> taskList = new ArrayList<>();
    private DownloadDao downloadDao;
    private boolean isEdit = false;
    private boolean isAll = false;
    private String contentId;

    /**
     * These hold the baseline for getNetSpeed: the received kilobytes and the wall-clock time at
     * the previous call, both starting at 0.
     */
    private long lastTotalRxBytes = 0l;
    private long lastTimeStamp = 0l;

    public static void startForResult(Activity activity, String contentId) {
        Intent intent = new Intent(activity, DownloadingActivity.class);
        intent.putExtra("contentId", contentId);
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_downloading;
    }

    @Override
    public void initView() {
        headRight = (TextView) findViewById(R.id.toolbar_attached_btn);
        statusView = (MultipleStatusView) findViewById(R.id.download_statusView);
        recyclerView = (RecyclerView) findViewById(R.id.rv_downloading);
        layoutBottom = (LinearLayout) findViewById(R.id.ll_opt);
        tvBottomAll = (TextView) findViewById(R.id.tv_select_all);
        tvBottomDel = (TextView) findViewById(R.id.tv_delete);

        animationUtil = new AnimationUtil(activity);
        downloadDao = new DownloadDao();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        downloadAdapter = new DownloadAdapter(this, 4);
        recyclerView.setAdapter(downloadAdapter);
        // The adapter also receives raw touch events from the RecyclerView, both per item and for
        // the view as a whole.
        recyclerView.addOnItemTouchListener(downloadAdapter);
        recyclerView.setOnTouchListener(downloadAdapter);
        initEvent();
        processLogic();
        // Registration comes after the views, adapter and list are set up, so events that arrive
        // afterwards find them in place; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void initEvent() {
        headRight.setOnClickListener(this);
        tvBottomAll.setOnClickListener(this);
        tvBottomDel.setOnClickListener(this);
        // The back arrow sets RESULT_OK before finishing, so the caller of startForResult receives
        // a result when the user leaves this way.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        // Starts the one-second polling loop. The handler field already exists here because field
        // initializers run at construction, before initView.
        handler.sendEmptyMessageDelayed(99, 1000);
    }

    private void processLogic() {
        statusView.showLoading();
        headRight.setText(getString(R.string.str_title_edit));

        contentId = getIntent().getStringExtra("contentId");
        // After this direct load, sendMsg with code 0 marks the list dirty, so the first tick one
        // second later reloads it again with fresh progress.
        qryOfflineCache();
        //开始更新下载状态
        sendMsg(handler, 0);
    }

    private void qryOfflineCache() {
        // This method calls no notify method itself; the polling path calls
        // notifyDataSetChangedNew right after it.
        taskList = downloadDao.qryTaskBundleByAssetsIdAndCanDown(contentId);

        if (DataUtil.isEmpty(taskList)) {
            setHeadRight(false);
            statusView.showEmpty();
            downloadAdapter.setTaskList(taskList);
        } else {
            setHeadRight(true);
            statusView.showContent();
            downloadAdapter.setTaskList(taskList);
        }
    }

    @Override
    protected String setToolTitle() {
        return getResources().getString(R.string.offline_downloading_title);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        if (v == headRight) {
            isEdit = !isEdit;
            showBottomDialog(isEdit);
            downloadAdapter.setEditState(isEdit);
        } else if (v == tvBottomAll) {
            checkAll();
        } else if (v == tvBottomDel) {
            delete();
        }
    }

    private void setHeadRight(boolean isEdit) {
        if (isEdit) {
            headRight.setEnabled(true);
            headRight.setTextColor(ContextCompat.getColor(activity, R.color.black));
        } else {
            headRight.setEnabled(false);
            headRight.setTextColor(ContextCompat.getColor(activity, R.color.text_color_gray));
        }
    }

    private void showBottomDialog(boolean isEdit) {
        if (isEdit) {
            headRight.setText(getString(R.string.str_title_cancel));
            layoutBottom.setVisibility(View.VISIBLE);
            layoutBottom.startAnimation(animationUtil.getBottomIn());
        } else {
            headRight.setText(getString(R.string.str_title_edit));
            layoutBottom.setVisibility(View.GONE);
            layoutBottom.startAnimation(animationUtil.getBottomOut());
        }
    }

    private void checkAll() {
        // Presses alternate between checking and unchecking every item in taskList, regardless of
        // any manual checks.
        isAll = !isAll;
        for (TaskBean bundle : taskList) {
            bundle.setCheck(isAll);
        }
        downloadAdapter.notifyDataSetChanged();
    }

    private void delete() {
        List<TaskBean> checkList = downloadAdapter.getCheckList();
        if (checkList.size() == 0) {
            ToastUtil.showToast(activity, getString(R.string.hint_select_delete_content));
        } else {
            for (TaskBean check : checkList) {
                TasksManager.getInstance().deleteDownloadTask(check.getSeriesId());
            }
            isEdit = false;//取消批量勾选
            showBottomDialog(isEdit);//隐藏批量删除栏
            // The local removal lets the empty check below see the change at once. The database
            // reload happens on the next tick, because message 0 marks the list dirty.
            taskList.removeAll(checkList);
            downloadAdapter.setEditState(isEdit);

            sendMsg(handler, 0);
            showEmptyView();
        }
    }

    private void showEmptyView() {
        if (DataUtil.isEmpty(taskList)) {
            setHeadRight(false);
            statusView.showEmpty();
        }
    }

    /**
     * 更新队列bean，有可能不存在
     */
    private void updateTask(TaskBean task) {
        // A task counts as complete only when its total is positive and reached: 100 of 100 or 120
        // of 100 finishes, but 0 of 0 does not. The row is then saved as finished and the task is
        // dropped from taskList; remove does nothing if no element equals it.
        if (task.getActualSize() >= task.getTotalSize() && task.getTotalSize() > 0) {
            //更新为完成下载
            task.setStatus(TaskStatus.STATUS_FINISHED);
            downloadDao.updateTask(task);
            taskList.remove(task);
        }
    }

    /**
     * 获取网速
     */
    private long getNetSpeed() {
        long nowTotalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        long totalRxBytes = nowTotalRxBytes - lastTotalRxBytes;
        long totalTme = (nowTimeStamp - lastTimeStamp);
        // Converts the kilobytes received since the previous call to a per-second rate. For
        // example, 512 KB over 2000 ms gives 512*1000/2000 = 256.
        long speed = (totalRxBytes * 1000) / totalTme;

        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        Log.e("yangxd", String.valueOf(speed) + "kb/s");

        return speed;
    }

    /**
     * 获取当前流量
     */
    private long getTotalRxBytes() {
        // Returns 0 when the platform reports per-app traffic stats as unsupported. Otherwise it
        // returns the device-wide received byte count in kilobytes, so 2,048,000 bytes becomes
        // 2000.
        return TrafficStats.getUidRxBytes(getApplicationInfo().uid) == TrafficStats.UNSUPPORTED
                ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pending messages are removed, including the 99 tick, and the field is nulled so that
        // sendMsg ignores any later calls.
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(2);
            handler.removeMessages(3);
            handler.removeMessages(1);
            handler.removeMessages(4);
            handler.removeMessages(5);
            handler.removeMessages(6);
            handler.removeMessages(7);
            handler.removeMessages(8);
            handler.removeMessages(99);
            handler = null;
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        // This dirty flag is shared by all messages: status codes set it, and only the 99 tick
        // reads and clears it.
        private boolean isRefresh = false;

        @Override
        public void handleMessage(Message msg) {
            int code = msg.what;
            switch (code) {
                // Switch labels must be distinct, so STATUS_FINISHED is a code separate from 0 to
                // 7 and 99; each of these codes only marks the list dirty.
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    isRefresh = true;//接受到下载状态变更
                    break;
                case TaskStatus.STATUS_FINISHED:
                    isRefresh = true;//下载完成
                    break;
                // The tick reloads only if something changed since the previous tick, then
                // reschedules itself one second out. The loop keeps running until onDestroy
                // removes it.
                case 99:
                    if (isRefresh) {
                        qryOfflineCache();
                        downloadAdapter.notifyDataSetChangedNew();
                        isRefresh = false;
                    }
                    handler.sendEmptyMessageDelayed(99, 1000);
                    break;
            }
        }
    };

    /**
     * The null check matters because onDestroy nulls the handler while status events may still be
     * posted.
     */
    private void sendMsg(Handler handler, int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * With the default EventBus thread mode this runs on the posting thread. Passing the status to
     * the main-looper handler keeps the list reload on the main thread.
     */
    @Subscribe
    public void downloadStateEvent(DownloadStateEvent event) {
        if (event != null) {
            TaskBean task = event.getTaskBean();
            // Failures are only logged with the series index; they then go through the same status
            // handling below.
            if (task.getStatus() == TaskStatus.STATUS_FAIL || task.getStatus() == TaskStatus.STATUS_NET_FAIL) {
                LogUtil.zzh("downloadStateEvent " + event.getTaskBean().getSeriesIndex());
            }

            // Finished tasks only mark the list dirty. Other statuses first pass through
            // updateTask, which can still finish a task whose byte counts are complete, and then
            // post their status code as the message.
            if (task.getStatus() == TaskStatus.STATUS_FINISHED) {
                sendMsg(handler, TaskStatus.STATUS_FINISHED);
            } else {
                updateTask(task);
                sendMsg(handler, task.getStatus());
            }
        }
    }
}
