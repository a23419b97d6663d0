/*
 * Lists finished downloads, one row per asset with its episode count and summed on-disk size. A
 * banner shows the number of downloadable tasks and opens DownloadingSortActivity. The list and
 * the storage footer reload on every resume and two seconds after a "download_refresh" broadcast;
 * the receiver is registered in initData and unregistered in onDestroy. Edit mode toggles a
 * select/delete bar, and deletion removes every episode of a selected asset through TasksManager,
 * then rebuilds the list from DownloadDao.
 */
package com.android.wasu.enjoytv.activity.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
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
import com.classic.core.log.LogUtil;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.FileUtil;
import com.classic.core.utils.MemoryUtil;
import com.classic.core.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineActivity extends TActivity {
  private TextView headTitle, headRight;
  private RecyclerView recyclerView;
  private MultipleStatusView statusView;
  private LinearLayout layoutCache;
  private TextView tvCacheNum;

  private LinearLayout layoutMomory;
  private TextView tvUseMomory;
  private LinearLayout layoutBottom;
  private TextView tvBottomAll;
  private TextView tvBottomDel;

  private boolean isEdit, isAll;
  private AnimationUtil animationUtil;
  private DownloadDao downloadDao;
  private DownloadAdapter downloadAdapter;
  /**
   * Maps an assets id to all finished tasks of that asset; delete reads it to reach each episode
   * behind a selected row.
   */
  private Map<String, List<TaskBean>> taskMap = new HashMap<>();

  /**
   * Finished tasks as queried; checkAll marks these objects, which include the rows shown.
   */
  private List<TaskBean> allList = new ArrayList<>();
  private List<TaskBean> taskList = new ArrayList<>();

  public static void start(@NonNull Context context) {
    Intent intent = new Intent(context, OfflineActivity.class);
    context.startActivity(intent);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_offline;
  }

  @Override
  public void initData() {
    animationUtil = new AnimationUtil(activity);
    downloadDao = new DownloadDao();
    registerReceiver();
  }

  @Override
  public void initView() {
    super.initView();
    headTitle = (TextView) findViewById(R.id.toolbar_title);
    headRight = (TextView) findViewById(R.id.toolbar_attached_btn);
    statusView = (MultipleStatusView) findViewById(R.id.download_statusView);
    layoutCache = (LinearLayout) findViewById(R.id.ll_download_ing);
    tvCacheNum = (TextView) findViewById(R.id.tv_download_num);
    recyclerView = (RecyclerView) findViewById(R.id.rv_offline_view);
    layoutMomory = (LinearLayout) findViewById(R.id.layout_bottom_momory);
    tvUseMomory = (TextView) findViewById(R.id.tv_use_momory);
    layoutBottom = (LinearLayout) findViewById(R.id.ll_opt);
    tvBottomAll = (TextView) findViewById(R.id.tv_select_all);
    tvBottomDel = (TextView) findViewById(R.id.tv_delete);

    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    downloadAdapter = new DownloadAdapter(activity, 1);
    // The adapter holds the same taskList object that qryOfflineCache clears and refills.
    downloadAdapter.setTaskList(taskList);
    recyclerView.setAdapter(downloadAdapter);
    initEvent();
    processLogic();
  }

  private void initEvent() {
    headRight.setOnClickListener(this);
    layoutCache.setOnClickListener(this);
    tvBottomAll.setOnClickListener(this);
    tvBottomDel.setOnClickListener(this);
  }

  private void processLogic() {
    headTitle.setText(getString(R.string.offline_video));
    headRight.setText(getString(R.string.str_title_edit));
  }

  @Override
  public void onResume() {
    // Reloading here also refreshes the list after returning from DownloadingSortActivity.
    super.onResume();
    qryUseMemory();
    qryOfflineCache();
  }

  private void qryOfflineCache() {
    taskList.clear();
    List<TaskBean> workList = downloadDao.qryTaskBundleCanDownload();
    if (!DataUtil.isEmpty(workList)) {
      // The banner counts individual tasks, not assets: three pending episodes of one show display
      // 3.
      tvCacheNum.setText("" + workList.size());
      layoutCache.setVisibility(View.VISIBLE);
    } else {
      layoutCache.setVisibility(View.GONE);
    }

    // Only finished tasks make up the list below.
    allList = downloadDao.qryTaskBundleByStatus(TaskStatus.STATUS_FINISHED);
    List<String> contentIdList = new ArrayList<>();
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
            // Each episode's seriesSize is first set to the size of its folder on disk, so the
            // sums below reflect the files actually present.
            data.setSeriesSize(FileUtil.getFolderSize(new File(data.getSeriesPath())));
            _list.add(data);
          }
        }
        taskMap.put(contentId, _list);
      }

      // For each asset, the first matching task in allList becomes the row, carrying the episode
      // count and summed folder sizes, and the break stops after it. Example: folders of 300 MB
      // and 200 MB give a row with serieNum 2 and seriesSize 500 MB.
      for (String contentId : contentIdList) {
        for (TaskBean data : allList) {
          if (data.getAssetsId().equals(contentId)) {
            int serieNum = taskMap.get(contentId).size();
            long serieSize = 0;
            // The sum is taken before the row's own seriesSize is overwritten, so its folder size
            // is counted once.
            for (TaskBean task : taskMap.get(contentId)) {
              serieSize += task.getSeriesSize();
            }
            data.setSerieNum(serieNum);
            data.setSeriesSize(serieSize);
            taskList.add(data);
            break;
          }
        }
      }
    }

    // Both branches hand over taskList and notify the adapter; an empty list also disables the
    // edit button and shows the empty state.
    if (DataUtil.isEmpty(taskList)) {
      setHeadRight(false);
      statusView.showEmpty();
      downloadAdapter.setTaskList(taskList);
      downloadAdapter.notifyDataSetChanged();
    } else {
      setHeadRight(true);
      statusView.showContent();
      downloadAdapter.setTaskList(taskList);
      downloadAdapter.notifyDataSetChanged();
    }
  }

  /**
   * The parameter controls whether the edit button is enabled, not the isEdit field it shadows.
   */
  private void setHeadRight(boolean isEdit) {
    if (isEdit) {
      headRight.setEnabled(true);
      headRight.setTextColor(ContextCompat.getColor(this, R.color.black));
    } else {
      headRight.setEnabled(false);
      headRight.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray));
    }
  }

  private void qryUseMemory() {
    long totalSize = MemoryUtil.getSDTotalSize();
    long availabeSize = MemoryUtil.getSDAvailableSize();

    tvUseMomory.setText(getString(R.string.offline_remain_storage) + Formatter.formatShortFileSize(activity, availabeSize) + getString(R.string.offline_canuse_total) + Formatter.formatShortFileSize(activity, totalSize));
  }

  @Override
  public void viewClick(View v) {
    super.viewClick(v);
    if (v == headRight) {
      isEdit = !isEdit;
      showBottomDialog(isEdit);
      downloadAdapter.setEditState(isEdit);
    } else if (v == layoutCache) {
      // The banner opens the in-progress list; coming back triggers onResume and a reload.
      DownloadingSortActivity.start(activity);
    } else if (v == tvBottomAll) {
      checkAll();
    } else if (v == tvBottomDel) {
      delete();
    }
  }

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
   * Each call flips isAll, so the same button selects and clears every finished task.
   */
  private void checkAll() {
    isAll = !isAll;
    for (TaskBean task : allList) {
      task.setCheck(isAll);
    }
    downloadAdapter.notifyDataSetChanged();
  }

  private void delete() {
    List<TaskBean> checkList = downloadAdapter.getCheckList();
    if (checkList.size() == 0) {
      ToastUtil.showToast(activity, getString(R.string.hint_select_delete_content));
    } else {
      for (TaskBean check : checkList) {
        // A selected row stands for its asset, so all of its episodes are deleted by series id.
        List<TaskBean> _data = taskMap.get(check.getAssetsId());
        for (TaskBean data : _data) {
          TasksManager.getInstance().deleteDownloadTask(data.getSeriesId());
        }
      }

      isEdit = false;
      showBottomDialog(isEdit);
      taskList.removeAll(checkList);
      downloadAdapter.setEditState(isEdit);
      // Rebuilds from the database right away, where the in-progress list waits for its refresh
      // tick.
      qryOfflineCache();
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
   * Refreshes the storage footer and the list two seconds after each "download_refresh" broadcast
   * rather than at once.
   */
  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      LogUtil.e("devlog", "offlineFragment - 接收广播");

      // Refresh storage and list two seconds after the broadcast
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          qryUseMemory();
          qryOfflineCache();
        }
      }, 2000);
    }
  };

  /**
   * Registered on the activity from initData; onDestroy unregisters it before calling super.
   */
  private void registerReceiver() {
    IntentFilter intentFilter = new IntentFilter("download_refresh");
    activity.registerReceiver(receiver, intentFilter);
  }

  /**
   * Only delegates to the platform method.
   */
  @Override
  public void unregisterReceiver(BroadcastReceiver receiver) {
    super.unregisterReceiver(receiver);
  }

  @Override
  public void onDestroy() {
    unregisterReceiver(receiver);
    super.onDestroy();
  }
}
