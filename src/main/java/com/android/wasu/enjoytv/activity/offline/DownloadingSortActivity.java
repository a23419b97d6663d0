/*
 * Shows downloads that are still pending or in progress, one row per asset, and lets the user
 * select and delete whole assets. qryOfflineCache reads downloadable tasks from DownloadDao,
 * groups them by assets id into taskMap and builds one summed row per group in taskList for
 * DownloadAdapter. Download state arrives through EventBus and becomes handler messages that only
 * raise a refresh flag. A self-repeating one-second tick reloads the list when that flag is set
 * and the screen is not in edit mode. Deletion walks taskMap so every episode of a selected asset
 * is removed through TasksManager.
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
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.adapter.DownloadAdapter;
import com.android.wasu.enjoytv.comm.widget.AnimationUtil;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.constant.ConstantValues;
import com.android.wasu.enjoytv.data.offline.bean.TaskBean;
import com.android.wasu.enjoytv.data.offline.bean.TaskStatus;
import com.android.wasu.enjoytv.data.offline.manager.TasksManager;
import com.android.wasu.enjoytv.db.dao.DownloadDao;
import com.android.wasu.enjoytv.events.DownloadStateEvent;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.MemoryUtil;
import com.classic.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadingSortActivity extends TActivity {
  private TextView headRight;
  private RecyclerView recyclerView;
  private MultipleStatusView statusView;

  private LinearLayout layoutMomory;
  private TextView tvUseMomory;
  private LinearLayout layoutBottom;
  private TextView tvBottomAll;
  private TextView tvBottomDel;

  private AnimationUtil animationUtil;
  private DownloadDao downloadDao;
  private DownloadAdapter downloadAdapter;

  /**
   * Maps an assets id to every task of that asset; qryOfflineCache fills it and delete reads it to
   * reach all episodes behind a selected row.
   */
  private Map<String, List<TaskBean>> taskMap = new HashMap<>();
  /**
   * The raw query result; checkAll marks these objects, which include the rows shown from
   * taskList.
   */
  private List<TaskBean> allList = new ArrayList<>();
  /**
   * One representative row per asset, in first-seen order of allList; this is the list the adapter
   * displays.
   */
  private List<TaskBean> taskList = new ArrayList<>();
  /**
   * While true, the 99 tick skips reloading, so a refresh does not wipe the user's selections.
   */
  private boolean isEdit = false;
  private boolean isAll = false;

  public static void start(Activity activity) {
    Intent intent = new Intent(activity, DownloadingSortActivity.class);
    activity.startActivity(intent);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_sort_downloading;
  }

  @Override
  public void initView() {
    headRight = (TextView) findViewById(R.id.toolbar_attached_btn);
    statusView = (MultipleStatusView) findViewById(R.id.download_statusView);
    recyclerView = (RecyclerView) findViewById(R.id.rv_downloading);
    layoutMomory = (LinearLayout) findViewById(R.id.layout_bottom_momory);
    tvUseMomory = (TextView) findViewById(R.id.tv_use_momory);
    layoutBottom = (LinearLayout) findViewById(R.id.ll_opt);
    tvBottomAll = (TextView) findViewById(R.id.tv_select_all);
    tvBottomDel = (TextView) findViewById(R.id.tv_delete);
    animationUtil = new AnimationUtil(activity);
    downloadDao = new DownloadDao();

    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    downloadAdapter = new DownloadAdapter(this, 3);
    recyclerView.setAdapter(downloadAdapter);
    // The adapter serves as both the item-touch listener and the plain touch listener of the list.
    recyclerView.addOnItemTouchListener(downloadAdapter);
    recyclerView.setOnTouchListener(downloadAdapter);

    initEvent();
    processLogic();

    // Subscribes downloadStateEvent after the first load; onDestroy unregisters it.
    EventBus.getDefault().register(this);
  }

  private void initEvent() {
    headRight.setOnClickListener(this);
    tvBottomAll.setOnClickListener(this);
    tvBottomDel.setOnClickListener(this);
    // Starts the one-second refresh tick; each 99 message reschedules itself until onDestroy
    // removes it.
    handler.sendEmptyMessageDelayed(99, 1000);
  }

  private void processLogic() {
    headRight.setText(getString(R.string.str_title_edit));

    qryOfflineCache();
    qryUseMemory();
    // Message 0 only raises the refresh flag; the reload itself happens on the next 99 tick.
    sendMsg(handler, 0);
  }

  private void qryOfflineCache() {
    taskList.clear();
    allList.clear();
    taskMap.clear();
    allList = downloadDao.qryTaskBundleCanDownload();
    List<String> contentIdList = new ArrayList<>();
    // Collects distinct assets ids in first-seen order; the first id is added before the loop, and
    // contains then skips it and any repeat.
    if (!DataUtil.isEmpty(allList)) {
      contentIdList.add(allList.get(0).getAssetsId());
      for (TaskBean data : allList) {
        if (!contentIdList.contains(data.getAssetsId())) {
          contentIdList.add(data.getAssetsId());
        }
      }

      for (String contentId : contentIdList) {
        List<TaskBean> _list = new ArrayList<>();
        for (TaskBean data : allList) {
          if (data.getAssetsId().equals(contentId)) {
            _list.add(data);
          }
        }
        if (DataUtil.isEmpty(_list)) {
          return;
        }
        taskMap.put(contentId, _list);
      }

      // For each asset, the row is the first task whose status is ING, INIT or START, or else the
      // group's first task, and it receives the group totals. Example: episodes with total sizes
      // 100 and 200 and complete sizes 50 and 0 give a row with serieNum 2, totalSize 300 and
      // completeSize 50.
      for (String contentId : contentIdList) {
        List<TaskBean> _taskList = taskMap.get(contentId);
        TaskBean _task = null;
        long totalSize = 0;
        long completeSize = 0;
        long actualSize = 0;
        boolean findData = false;
        for (TaskBean task : _taskList) {
          if (!findData) {
            if (task.getStatus() == TaskStatus.STATUS_ING || task.getStatus() == TaskStatus.STATUS_INIT || task.getStatus() == TaskStatus.STATUS_START) {
              _task = task;
              findData = true;
            }
          }
          totalSize += task.getTotalSize();
          completeSize += task.getCompleteSize();
          actualSize += task.getActualSize();
        }
        if (_task == null) {
          _task = _taskList.get(0);
        }
        // These setters overwrite the sizes on the chosen task object itself, which is also held
        // in allList and taskMap.
        _task.setSerieNum(_taskList.size());
        _task.setTotalSize(totalSize);
        _task.setCompleteSize(completeSize);
        _task.setActualSize(actualSize);
        taskList.add(_task);
      }
    }

    // An empty result disables the edit button and shows the empty state; both branches pass
    // taskList to the adapter.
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

  /**
   * The parameter decides whether the edit button is enabled and black or disabled and gray; it
   * does not change the isEdit field it shadows.
   */
  private void setHeadRight(boolean isEdit) {
    if (isEdit) {
      headRight.setEnabled(true);
      headRight.setTextColor(ContextCompat.getColor(activity, R.color.black));
    } else {
      headRight.setEnabled(false);
      headRight.setTextColor(ContextCompat.getColor(activity, R.color.text_color_gray));
    }
  }

  /**
   * Writes the available and total external storage into the footer as short human-readable sizes.
   */
  private void qryUseMemory() {
    long totalSize = MemoryUtil.getSDTotalSize();
    long availabeSize = MemoryUtil.getSDAvailableSize();

    tvUseMomory.setText(getString(R.string.offline_remain_storage) + Formatter.formatShortFileSize(activity, availabeSize) + getString(R.string.offline_canuse_total) + Formatter.formatShortFileSize(activity, totalSize));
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

  /**
   * Entering edit mode hides the storage footer and slides in the select/delete bar; leaving it
   * reverses this and animates the bar out.
   */
  private void showBottomDialog(boolean isEdit) {
    if (isEdit) {
      headRight.setText(getString(R.string.str_title_cancel));
      layoutMomory.setVisibility(View.GONE);
      layoutBottom.setVisibility(View.VISIBLE);
      layoutBottom.startAnimation(animationUtil.getBottomIn());
    } else {
      headRight.setText(getString(R.string.str_title_edit));
      layoutBottom.setVisibility(View.GONE);
      layoutMomory.setVisibility(View.VISIBLE);
      layoutBottom.startAnimation(animationUtil.getBottomOut());
    }
  }

  /**
   * Each call flips isAll, so one button both selects and clears every task.
   */
  private void checkAll() {
    isAll = !isAll;
    for (TaskBean bundle : allList) {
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
        // A selected row stands for its whole asset, so every task in that asset's group is
        // deleted by series id.
        List<TaskBean> _data = taskMap.get(check.getAssetsId());
        for (TaskBean data : _data) {
          TasksManager.getInstance().deleteDownloadTask(data.getSeriesId());
        }
      }

      isEdit = false;
      showBottomDialog(isEdit);
      // Removes the rows at once; the message below raises the flag, and the next tick, now
      // outside edit mode, rebuilds the list from the database.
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
   * Persists the finished status once the downloaded size reaches a nonzero total: actual 500 of
   * total 500 is marked finished, but no size is finished when the total is 0.
   */
  private void updateTask(TaskBean task) {
    if (task.getActualSize() >= task.getTotalSize() && 0 < task.getTotalSize()) {
      task.setStatus(TaskStatus.STATUS_FINISHED);
      downloadDao.updateTask(task);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // For request code 1000, isAll is set true so checkAll flips it to false and clears every
    // check before the reload.
    if (requestCode == 1000) {
      isAll = true;
      checkAll();
      qryOfflineCache();
      sendMsg(handler, 0);
    }
  }

  /**
   * Kept between getNetSpeed calls so each call measures the change since the previous sample.
   */
  private long lastTotalRxBytes = 0;
  private long lastTimeStamp = 0;

  private long getNetSpeed() {
    long nowTotalRxBytes = getTotalRxBytes();
    long nowTimeStamp = System.currentTimeMillis();
    long totalRxBytes = nowTotalRxBytes - lastTotalRxBytes;
    long totalTime = nowTimeStamp - lastTimeStamp;
    // Kilobytes received times 1000, divided by elapsed milliseconds, gives KB per second; for
    // example, 2048 KB over 2000 ms gives 1024.
    long speed = totalRxBytes * 1000 / totalTime;

    lastTimeStamp = nowTimeStamp;
    lastTotalRxBytes = nowTotalRxBytes;

    Log.e("devlog", speed + "kb/s");
    return speed;
  }

  private long getTotalRxBytes() {
    // Returns the device-wide received bytes in KB, or 0 when per-uid traffic stats are
    // unsupported.
    return TrafficStats.getUidRxBytes(getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);// 转为KB
  }

  /**
   * Bound to the main looper, so reloads and adapter updates run on the UI thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper()) {
    // Any status message sets this flag and a reload clears it, so several events within one
    // second cause a single reload.
    private boolean isRefresh = false;

    @Override
    public void handleMessage(Message msg) {
      int code = msg.what;
      switch (code) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
          isRefresh = true;
          break;
        case TaskStatus.STATUS_FINISHED:
          isRefresh = true;
          break;

        case 99:
          // While editing, the flag stays set, so the reload happens on the first tick after edit
          // mode ends.
          if (isRefresh && !isEdit) {
            qryOfflineCache();
            downloadAdapter.notifyDataSetChangedNew();
            isRefresh = false;
          }
          // Rescheduled whether or not a reload happened, which keeps the tick alive.
          handler.sendEmptyMessageDelayed(99, 1000);
          break;
      }
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Pending messages are removed and the field is nulled; sendMsg then drops later events
    // because it checks for null.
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

  private void sendMsg(Handler handler, int what) {
    if (handler != null) handler.sendEmptyMessage(what);
  }

  /**
   * Only posts messages; handing them to the main-looper handler moves the reload onto the UI
   * thread, whatever thread delivered the event.
   */
  @Subscribe
  public void downloadStateEvent(DownloadStateEvent event) {
    if (event != null) {
      TaskBean task = event.getTaskBean();
      if (task.getStatus() == TaskStatus.STATUS_FINISHED) {
        if (ConstantValues.isTypeMovie(task.getAssetsType())) {
          sendMsg(handler, TaskStatus.STATUS_FINISHED);
        } else {
          sendMsg(handler, task.getStatus());
        }
      } else {
        // A task with another state may already be complete by size, so updateTask can mark it
        // finished in the database before its status is posted.
        updateTask(task);
        sendMsg(handler, task.getStatus());
      }
    }
  }
}
