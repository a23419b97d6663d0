/*
 * Shows offline download tasks in one row layout, with showType choosing the view: 1 and 2 show
 * completed entries, 3 and 4 show running, queued, paused or failed ones, and 1 and 3 show an
 * asset with its episode count while 2 and 4 show a single series. onBindViewHolder fills the
 * shared row parts, then showCompleted or showOngoing sets texts and visibility, and clickItem
 * tags the row with its position for the shared itemClick listener. Outside edit mode a tap opens
 * a sub-list activity, toggles the download between running and paused through TasksManager, or
 * opens the player after checking the file is on disk. A touch flag held between down and up or
 * cancel makes notifyDataSetChangedNew skip redraws while the list is touched.
 */
package com.android.wasu.enjoytv.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.offline.DownloadedActivity;
import com.android.wasu.enjoytv.activity.offline.DownloadingActivity;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.comm.widget.adapter.OnRvItemClickListener;
import com.android.wasu.enjoytv.data.offline.bean.DemandBean;
import com.android.wasu.enjoytv.data.offline.bean.TaskBean;
import com.android.wasu.enjoytv.data.offline.bean.TaskStatus;
import com.android.wasu.enjoytv.data.offline.manager.TasksManager;
import com.android.wasu.enjoytv.db.dao.DemandDao;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.FileUtil;
import com.classic.core.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAssetsViewHolder> implements RecyclerView.OnItemTouchListener,View.OnTouchListener {
    private Context context;
    private boolean isEdit = false;
    private long speed = 10;

    private int showType;
    private OnRvItemClickListener<TaskBean> itemClickListener;
    /**
     * Owned by the adapter: setTaskList copies entries into it, so later changes to the caller's
     * list do not reach here.
     */
    private List<TaskBean> bundleList = new ArrayList<TaskBean>();

    /**
     * Per-series sample: the time and downloaded bytes at the last sample and the last computed
     * rate.
     */
    private class TimerBean {
        private long time;
        private long size;
        private long changeSize;
    }

    private Map<String, TimerBean> mSizeMap = new HashMap<>();
    // 定时器用
    private long currTime;
    /**
     * True from a touch down until up or cancel, as tracked by onTouchEvent and onTouch.
     */
    private boolean isClick = false;

    public DownloadAdapter(Context context, int showType) {
        this.context = context;
        this.showType = showType;
        currTime = System.currentTimeMillis();
    }

    public void setTaskList(List<TaskBean> bundleList) {
        // Carries selections across reloads: each incoming task whose series id matches a held one
        // takes that task's check flag. Unmatched tasks keep the flag they arrived with, and the
        // flag is written onto the caller's objects.
        if (!DataUtil.isEmpty(bundleList) && !DataUtil.isEmpty(this.bundleList)) {
            for (int i = 0; i < bundleList.size(); i++) {
                for (int j = 0; j < this.bundleList.size(); j++)
                    if (bundleList.get(i).getSeriesId().equals(this.bundleList.get(j).getSeriesId())) {
                        bundleList.get(i).setCheck(this.bundleList.get(j).isCheck());
                    }
            }
        }
        // Cleared and refilled rather than replaced, so the adapter keeps the same list object;
        // nothing is notified here, so the caller must refresh.
        this.bundleList.clear();
        this.bundleList.addAll(bundleList);
    }

    /**
     * Builds a new list of the checked tasks in display order; empty when none are checked.
     */
    public List<TaskBean> getCheckList() {
        List<TaskBean> list = new ArrayList<>();
        for (TaskBean bundle : bundleList) {
            if (bundle.isCheck()) {
                list.add(bundle);
            }
        }
        return list;
    }

    public void setEditState(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChangedNew();
    }

    public void notifyDataSetChangedNew() {
        // currTime is refreshed on every call, even when the redraw is skipped.
        currTime = System.currentTimeMillis();
        // While isClick is set the redraw is skipped and not replayed; only a later call after the
        // touch ends refreshes the rows.
        if (!isClick) {
            notifyDataSetChanged();
        }
    }

    // 设置初始速度
    public void setDownSpeed(long speed) {
        this.speed = speed;
    }


    @Override
    public int getItemCount() {
        int num = 0;
        if (!DataUtil.isEmpty(bundleList)) {
            num = bundleList.size();
        }
        return num;
    }

    @Override
    public DownloadAssetsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadAssetsViewHolder(LayoutInflater.from(context).inflate(R.layout.offline_download_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DownloadAssetsViewHolder holder, int position) {

        TaskBean taskBundle = bundleList.get(position);
        FrescoHelper.loadImage(taskBundle.getSeriesImg(), holder.ivCover);
        // The bar is made visible first and hidden again by edit mode or the show methods, so a
        // recycled row does not keep another row's visibility.
        holder.sbProgress.setVisibility(View.VISIBLE);
        if (isEdit) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.sbProgress.setVisibility(View.GONE);
            if (taskBundle.isCheck()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // Types 1 and 2 take the completed view; any other value, 3 and 4 included, takes the
        // ongoing view.
        if (showType == 1 || showType == 2) {
            showCompleted(holder, taskBundle, position);
        } else {
            showOngoing(holder, taskBundle);
        }
        clickItem(holder.rootView,position);

    }

    /**
     * 展示已完成的节目详情
     */
    private void showCompleted(DownloadAssetsViewHolder holder, TaskBean taskBundle, int position) {
        holder.tvSpeed.setVisibility(View.GONE);
        holder.tvDownPro.setVisibility(View.GONE);
        holder.sbProgress.setVisibility(View.GONE);
        if (showType == 1) {
            // Only the first row shows the already-downloaded header.
            if (position == 0) {
                holder.tvHasDownload.setVisibility(View.VISIBLE);
            } else {
                holder.tvHasDownload.setVisibility(View.GONE);
            }
            // Movie types (36 or -1) and type 13 assets from source 3 get no arrow; other assets
            // show one, matching the tap that opens their episode list.
            if (!isTypeMovie(taskBundle.getAssetsType())) {
                if ((handleAssetType13(taskBundle.getAssetsType(), taskBundle.getFromType()))) {
                    holder.ivArrow.setVisibility(View.VISIBLE);
                } else {
                    holder.ivArrow.setVisibility(View.GONE);
                }
            } else {
                holder.ivArrow.setVisibility(View.GONE);
            }

            holder.tvName.setText(taskBundle.getAssetsName());
            // The text is the total label, the episode count, the count label and the formatted
            // total size, in that order.
            holder.tvDescribe.setText(context.getString(R.string.download_total) + taskBundle.getSerieNum() + context.getString(R.string.download_video_count) + FileUtil.formetFileSize(taskBundle.getSeriesSize()));
        } else if (showType == 2) {
            holder.ivArrow.setVisibility(View.GONE);
            holder.tvName.setText(taskBundle.getSerieName());
            holder.tvDescribe.setText(FileUtil.formetFileSize(taskBundle.getSeriesSize()));
        }
    }

    //展示进行中和下载失败的节目详情
    private void showOngoing(DownloadAssetsViewHolder holder, TaskBean taskBundle) {
        holder.tvSpeed.setVisibility(View.GONE);
        holder.tvDownPro.setVisibility(View.VISIBLE);
        // A multi-episode asset shows the arrow and description and hides the progress text and
        // bar; movies and type 13 assets from source 3 hide the description and keep per-task
        // progress.
        if (showType == 3) {
            holder.tvDescribe.setVisibility(View.VISIBLE);
            if (!isTypeMovie(taskBundle.getAssetsType())) {
                if ((handleAssetType13(taskBundle.getAssetsType(), taskBundle.getFromType()))) {
                    holder.ivArrow.setVisibility(View.VISIBLE);
                    holder.sbProgress.setVisibility(View.GONE);
                    holder.tvDownPro.setVisibility(View.GONE);
                } else {
                    holder.ivArrow.setVisibility(View.GONE);
                    holder.tvDescribe.setVisibility(View.GONE);
                }
            } else {
                holder.ivArrow.setVisibility(View.GONE);
                holder.tvDescribe.setVisibility(View.GONE);
            }
            holder.tvName.setText(taskBundle.getAssetsName());
            // Set even when the description is hidden, so only its visibility decides whether it
            // shows.
            holder.tvDescribe.setText(context.getString(R.string.download_total) + taskBundle.getSerieNum() + context.getString(R.string.download_video_count));

        } else if (showType == 4) {
            holder.tvDescribe.setVisibility(View.GONE);
            holder.ivArrow.setVisibility(View.GONE);
            holder.tvName.setText(taskBundle.getSerieName());
        }

        switch (taskBundle.getStatus()) {
            case TaskStatus.STATUS_START:
            case TaskStatus.STATUS_INIT:
            case TaskStatus.STATUS_ING://下载中
            {
                int pro = (int) (taskBundle.getActualSize() * 100.0f / taskBundle.getTotalSize());
                if (pro > 100) {
                }
                // Shows downloaded over total as short sizes, for example 1.2 MB/10 MB, with the
                // bar filled in proportion to the actual and total byte counts.
                holder.tvDownPro.setText(Formatter.formatShortFileSize(context, taskBundle.getActualSize())+"/"+Formatter.formatShortFileSize(context, taskBundle.getTotalSize()));
                holder.tvDownPro.setGravity(Gravity.CENTER);
                holder.sbProgress.setMax((int) taskBundle.getTotalSize());
                holder.sbProgress.setProgress((int) taskBundle.getActualSize());
            }
            break;
            case TaskStatus.STATUS_QUEUE://等待中
                holder.tvDownPro.setText(context.getString(R.string.download_waiting));
                holder.tvDownPro.setGravity(Gravity.CENTER);
                // Queued tasks keep a visible bar at their current fraction.
                holder.sbProgress.setMax((int) taskBundle.getTotalSize());
                holder.sbProgress.setProgress((int) taskBundle.getActualSize());
                break;
            case TaskStatus.STATUS_PAUSE://已暂停
                holder.tvDownPro.setText(context.getString(R.string.download_pause));
                holder.tvDownPro.setGravity(Gravity.CENTER);
                holder.sbProgress.setVisibility(View.GONE);
                break;
            case TaskStatus.STATUS_CANCEL:
            case TaskStatus.STATUS_FAIL://下载失败，重新下载
                holder.tvDownPro.setText(context.getString(R.string.download_faild));
                holder.tvDownPro.setGravity(Gravity.CENTER);
                holder.sbProgress.setVisibility(View.GONE);
                break;
            case TaskStatus.STATUS_NET_FAIL://无网络,等待中
                holder.tvDownPro.setText(context.getString(R.string.download_network));
                holder.tvDownPro.setGravity(Gravity.CENTER);
                holder.sbProgress.setVisibility(View.GONE);
                // On Wi-Fi a task stalled for lack of network is toggled during binding;
                // downloadStatus maps STATUS_NET_FAIL to STATUS_ING, so the task is queued again
                // and the label reads waiting.
                if (isWIFI()) {
                    taskStatus(holder.tvDownPro, taskBundle);
                }
                break;
        }

    }

    private void clickItem(LinearLayout layout, final int position) {

        // The position goes in the tag so the one shared itemClick listener can find the task.
        layout.setOnClickListener(itemClick);
        layout.setTag(position);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returns false so the list never takes over the gesture.
        return false;
    }
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isClick = true;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                isClick = false;
                break;
            case MotionEvent.ACTION_UP:
                isClick = false;
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Same tracking as onTouchEvent for a single view; returning false leaves the event to
        // that view's other handlers.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isClick = true;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                isClick = false;
                break;
            case MotionEvent.ACTION_UP:
                isClick = false;
                break;
        }
        return false;
    }
    /**
     * 点击进入播放页面
     */
    private View.OnClickListener itemClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The task comes from the position tag set in clickItem, and the progress label is
            // looked up inside the tapped row.
            TaskBean task = bundleList.get((int)view.getTag());
            TextView tvDownPro = (TextView) view.findViewById(R.id.tv_down_schedule);
            // In edit mode a tap only flips the selection and redraws through notifyDataSetChanged
            // directly, so the isClick guard does not apply.
            if (isEdit) {
                task.setCheck(!task.isCheck());
                notifyDataSetChanged();
            } else {
                switch (showType) {
                    // Multi-episode assets open the downloading list for a result; movies and type
                    // 13 assets from source 3 toggle between running and paused.
                    case 3:
                        if (!isTypeMovie(task.getAssetsType())) {
                            if (handleAssetType13(task.getAssetsType(), task.getFromType())) {
                                DownloadingActivity.startForResult((Activity) context, task.getAssetsId());
                            } else {
                                taskStatus(tvDownPro, task);
                            }
                        } else {
                            taskStatus(tvDownPro, task);
                        }
                        break;
                    case 4:
                        taskStatus(tvDownPro, task);
                        break;
                    // Multi-episode assets open the downloaded list; other tasks play only when
                    // exist returns false, since it returns true after removing a task whose file
                    // is gone.
                    case 1:
                        if (!isTypeMovie(task.getAssetsType())) {
                            if ((handleAssetType13(task.getAssetsType(), task.getFromType()))) {
                                DownloadedActivity.startForResult((Activity) context, task.getAssetsId());
                            } else {
                                if (!exist(task)) {
                                    startPlayerAct(task.getAssetsId(), task.getSeriesId(), task.getSeriesIndex());
                                }
                            }
                        } else {
                            if (!exist(task)) {
                                startPlayerAct(task.getAssetsId(), task.getSeriesId(), task.getSeriesIndex());
                            }
                        }
                        break;
                    case 2:
                        if (!exist(task)) {
                            startPlayerAct(task.getAssetsId(), task.getSeriesId(), task.getSeriesIndex());
                        }
                        break;

                }
            }
        }
    };

    /**
     * Flips a task: paused, cancelled, failed or no-network tasks become STATUS_ING, get the
     * waiting label and are added to TasksManager again; any other status becomes STATUS_PAUSE and
     * is paused by series id. The new status is written to the task before TasksManager is called.
     */
    private synchronized void taskStatus(TextView tvDownPro, TaskBean task) {

        int status = downloadStatus(task.getStatus());//当前状态
        task.setStatus(status);
        if (status == TaskStatus.STATUS_ING) {
            tvDownPro.setText(context.getString(R.string.download_waiting));
            TasksManager.getInstance().addTaskBundle(task);
        } else {
            tvDownPro.setText(context.getString(R.string.download_pause));
            TasksManager.getInstance().pauseTaskBundle(task.getSeriesId());
        }
    }

    private String getSpeed(TaskBean bundle) {
        TimerBean current = mSizeMap.get(bundle.getSeriesId());
        if (current == null) {
            current = new TimerBean();
            current.time = currTime;
            current.size = bundle.getActualSize();
            mSizeMap.put(bundle.getSeriesId(), current);
            return "0B";
        } else {
            //与上一个时间刻的大小差
            long changeSize = bundle.getActualSize() - current.size;
            //与上一个时间刻的时间差
            double changTime = (currTime - current.time) / 1000.0;
            if (changeSize == 0) {
                //下载暂停
                if (0 == current.changeSize) {
                    return "0B";
                } else {
                    return FileUtil.formetFileSize(current.changeSize);
                }
            }
            //对当前缓存Map，更新当然的时间和大小
            current.size = bundle.getActualSize();
            current.time = currTime;
            //下载速度
            changeSize = (long) (changeSize / changTime);
            current.changeSize = changeSize;
            mSizeMap.put(bundle.getSeriesId(), current);
            if (changeSize <= 1) {
                return "0B";
            } else {
                return FileUtil.formetFileSize(changeSize);
            }
        }
    }

    private int downloadStatus(int status) {
        // Stopped states map to STATUS_ING; every other state, such as running, queued, init or
        // start, maps to STATUS_PAUSE.
        if (status == TaskStatus.STATUS_PAUSE || status == TaskStatus.STATUS_CANCEL || status == TaskStatus.STATUS_FAIL || status == TaskStatus.STATUS_NET_FAIL) {
            status = TaskStatus.STATUS_ING;
        } else {
            status = TaskStatus.STATUS_PAUSE;
        }
        return status;
    }

    /**
     * 开始播放界面或者选择集播放
     */
    private void startPlayerAct(String assetsId, String channelId, int index) {
        // The play record is looked up by content id; when none is found nothing happens and no
        // message is shown. The series id is passed on as the channel argument together with the
        // episode index.
        DemandDao demandDao = new DemandDao();
        DemandBean mDemandBean = demandDao.qryDemandByContentId(assetsId);
        if (mDemandBean != null) {
            PlayerJumpHelper.jump((Activity) context, mDemandBean, channelId, index);
        }
    }

    /**
     * 判断文件是否存在
     */
    private boolean exist(TaskBean bundle) {
        // When the file is missing: shows a toast, deletes the download task, drops the task from
        // the list, refreshes through notifyDataSetChangedNew and returns true.
        if (!FileUtil.exists(bundle.getSeriesPath())) {
            Toast.makeText(context, R.string.hint_file_broken_download_again, Toast.LENGTH_SHORT).show();
            TasksManager.getInstance().deleteDownloadTask(bundle.getSeriesId());
            bundleList.remove(bundle);
            notifyDataSetChangedNew();
            return true;
        }
        return false;
    }


    public static boolean isTypeMovie(int assetsType) {
        // Asset types 36 and -1 count as movies.
        if (assetsType == 36 || assetsType == -1) {
            return true;
        }
        return false;
    }

    private boolean handleAssetType13(int assetType, int fromType) {
        // False only for asset type 13 from source type 3; callers take true to mean the asset has
        // an episode list.
        if (assetType == 13 && fromType == 3) {
            return false;
        }
        return true;
    }

    /**
     * 判断当前网络是否wifi
     */
    private boolean isWIFI() {
        // APN type 1 counts as Wi-Fi; any other value does not.
        if (1 == NetworkUtil.getAPNType(context)) {
            return true;
        }
        return false;
    }

}
