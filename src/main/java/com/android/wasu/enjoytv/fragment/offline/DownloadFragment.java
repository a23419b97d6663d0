/*
 * One tab of an offline-download dialog that lists a title's items and lets the user download
 * them. Arguments packed by newInstance are read back in initData, and initView then builds the
 * adapter, so initData must run first. Tapping a downloadable item fetches its play URL; if enough
 * storage is free, it saves or announces the title record and queues a download task. Tapping an
 * item already downloading opens a downloading screen and dismisses the dialog. The dialog sits in
 * a static field, so every instance shares it.
 */
package com.android.wasu.enjoytv.fragment.offline;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.offline.DownloadingActivity;
import com.android.wasu.enjoytv.activity.offline.DownloadingSortActivity;
import com.android.wasu.enjoytv.adapter.DialogAdapter;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.comm.widget.adapter.OnRvItemClickListener;
import com.android.wasu.enjoytv.constant.ConstantValues;
import com.android.wasu.enjoytv.data.home.bean.BeanUtils;
import com.android.wasu.enjoytv.data.home.bean.DemandDetailBean;
import com.android.wasu.enjoytv.data.home.bean.PlayBean;
import com.android.wasu.enjoytv.data.home.bean.SubBean;
import com.android.wasu.enjoytv.data.offline.bean.DemandBean;
import com.android.wasu.enjoytv.data.offline.bean.TaskBean;
import com.android.wasu.enjoytv.data.offline.bean.TaskStatus;
import com.android.wasu.enjoytv.data.offline.manager.TasksManager;
import com.android.wasu.enjoytv.db.dao.DemandDao;
import com.android.wasu.enjoytv.fragment.base.TabFragment;
import com.android.wasu.enjoytv.widget.OffileDownloadDialog;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.MemoryUtil;
import com.classic.core.utils.ToastUtil;
import com.classic.core.utils.VideoCacheUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadFragment extends TabFragment {
    /**
     * Column count of the grid used when programType is 37.
     */
    private static final int SPAN_COUNT = 5;

    private RecyclerView recyclerView;
    private DialogAdapter dialogAdapter;

    private List<SubBean> subList = new ArrayList<>();

    private String title, contentId, folderId, picUrl, downloadTitle;

    private DemandDetailBean demand;

    /**
     * Static, so the last newInstance call decides which dialog every instance dismisses, and any
     * instance's onDestroy clears it for all of them.
     */
    private static OffileDownloadDialog mdialog;

    private int contentType, programType, fromType;

    private boolean needShowSeries;

    private DemandDao demandDao;

    /**
     * Everything except the dialog and tab position travels in the arguments Bundle. subList is
     * cast to Serializable, so the list passed in must really be serializable or putting it in the
     * Bundle fails.
     */
    public static DownloadFragment newInstance(OffileDownloadDialog dialog, int pos, int fromType, int programType, int contentType, String folderId, String contentId, String picUrl,
                                               DemandDetailBean demand, List<SubBean> subList, boolean needShowSeries, String downloadTitle) {
        DownloadFragment fragment = new DownloadFragment();
        fragment.setTabPos(pos);
        Bundle args = new Bundle();
        args.putSerializable("subList", (Serializable) subList);
        args.putSerializable("demand", demand);
        args.putString("folderId", folderId);
        args.putString("contentId", contentId);
        args.putInt("programType", programType);
        args.putInt("contentType", contentType);
        args.putString("picUrl", picUrl);
        args.putBoolean("needShowSeries", needShowSeries);
        args.putString("downloadTitle", downloadTitle);
        args.putInt("fromType", fromType);
        mdialog = dialog;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_fragment_offline;
    }

    @Override
    public void initData() {
        super.initData();
        programType = getArguments().getInt("programType");
        contentType = getArguments().getInt("contentType");
        folderId = getArguments().getString("folderId");
        contentId = getArguments().getString("contentId");
        picUrl = getArguments().getString("picUrl");
        fromType = getArguments().getInt("fromType");
        needShowSeries = getArguments().getBoolean("needShowSeries");
        downloadTitle = getArguments().getString("downloadTitle");
        subList = (List<SubBean>) getArguments().getSerializable("subList");
        demand = (DemandDetailBean) getArguments().getSerializable("demand");
        demandDao = new DemandDao();
        title = demand.getTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dialogAdapter != null) {
            dialogAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        recyclerView = (RecyclerView) parentView.findViewById(R.id.anthology_recyclerView);
        // Type 37 gets a five-column grid; every other type gets a single-column list.
        if (programType == 37) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, SPAN_COUNT));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }

        dialogAdapter = new DialogAdapter(activity, subList);
        dialogAdapter.setDownloadTitle(downloadTitle);
        dialogAdapter.setProgramType(programType);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(dialogAdapter);
        dialogAdapter.setItemClickListener(new OnRvItemClickListener<SubBean>() {
            @Override
            public void onItemClick(View view, int position, SubBean myData) {
                if (myData.getDownloadState() == 0) { //可下载状态
                    qryDemandVideoUrl(position, myData);
                } else if (myData.getDownloadState() == 1) {  //下载中
                    // Movie-like types open the sorted downloading list. Others open the per-title
                    // list keyed by contentId, and the dialog is then closed.
                    if (ConstantValues.isTypeMovie(programType)) {
                        DownloadingSortActivity.start(activity);
                    } else {
                        DownloadingActivity.startForResult(activity, contentId);
                    }
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                }
            }
        });
    }

    private void qryDemandVideoUrl(int position, SubBean sub) {
        // Only the first series entry's play URL is used. A null response or an empty series list
        // does nothing, and an error only shows the server message as a toast.
        ActionHelp.qryDemandVideoUrl(activity, folderId, sub.getId(), contentType, new ObjectCallback<PlayBean>() {
            @Override
            public void onSuccessed(PlayBean response) {
                if (response != null && !DataUtil.isEmpty(response.getSeries())) {
                    String url = response.getSeries().get(0).getPlayUrl();
                    sub.setDownloadUrl(url);
                    chooseDownloadBean(position, sub);
                }
            }

            @Override
            public void onErrored(int code, String message) {
                ToastUtil.showToast(activity, message);
            }

            @Override
            public Type getType() {
                return new TypeToken<PlayBean>() {
                }.getType();
            }
        });
    }

    private void chooseDownloadBean(int position, SubBean data) {
        // Nothing is queued while the reported free size is below the fixed 1073741824 threshold.
        // The state is checked again because the item may have changed during the network call.
        if (MemoryUtil.getSDAvailableSize() < 1073741824L) {
            ToastUtil.showToast(activity, "内存不足");
        } else {
            if (data.getDownloadState() == 0) { //可下载状态
                addDemand();
                addTask(position, data);
            }
        }
    }

    /**
     * Queues every item still in state 0, using the download URL each item already holds, without
     * a lookup. addDemand runs once per queued item.
     */
    public void refreshSelectUI() {
        for (int i = 0; i < subList.size(); i++) {
            SubBean sub = subList.get(i);
            if (sub.getDownloadState() == 0) { //可下载状态
                addDemand();
                addTask(i, sub);
            }
        }
    }

    /**
     * Both this method and addDemand lock on the fragment, so one such call runs at a time per
     * fragment. The state flips to 1 first, so a second tap or refreshSelectUI skips this item.
     */
    private synchronized void addTask(int position, SubBean data) {
        data.setDownloadState(1);  //刷新界面
        dialogAdapter.notifyDataSetChanged();

        TaskBean task = new TaskBean();
        task.setAssetsId(contentId);   //用于删除和下载列表数据显示
        task.setAssetsName(title);
        task.setSeriesImg(picUrl);
        task.setAssetsType(programType);
        task.setFromType(fromType);

        task.setSeriesId(data.getId());

        // The series index is numbered across tabs. For type 37 with tabPos 2 and position 3, the
        // index is 2*20+3+1 = 44.
        if (programType == 37) {
            task.setSerieName(title + " " + BeanUtils.getSeriesName(data.getName()));
            task.setSeriesIndex(tabPos * 20 + position + 1);
        } else if (fromType != 3 && (programType == 15 || programType == 13)) {
            if (needShowSeries) {
                task.setSerieName(data.getName());
            } else {
                String name = downloadTitle;
                if (TextUtils.isEmpty(name)) {
                    name = data.getName();
                }
                task.setAssetsName(name);
                task.setSerieName(name);
            }
            task.setSeriesIndex(tabPos * 5 + position + 1);
        } else {
            task.setSeriesIndex(1);
        }

        task.setStatus(TaskStatus.STATUS_QUEUE);
        task.setM3u8Path(data.getDownloadUrl());
        // Each item gets its own folder named after its id under the video cache directory, for
        // example "<videoDir>/abc/" for id "abc".
        task.setSeriesPath(VideoCacheUtil.getVideoDir() + "/" + data.getId() + "/");
        TasksManager.getInstance().addTaskBundle(task);
    }

    private synchronized void addDemand() {
        // An existing record for contentId is refreshed in the DAO with the current title settings
        // and demand JSON. Otherwise a new record is posted on the default EventBus instead of
        // being written here.
        DemandBean deBean = demandDao.qryDemandByContentId(contentId); //更新资产下载集数
        if (deBean != null) {
            deBean.setDownloadTitle(downloadTitle);
            deBean.setNeedShowSeries(needShowSeries);
            deBean.setDemandJson(new Gson().toJson(demand));
            demandDao.updateDemand(deBean);
        } else {
            DemandBean data = new DemandBean();   //我的下载中显示
            data.setFromType(fromType);
            data.setFolderId(folderId);
            data.setContentId(contentId);
            data.setProgramType(programType);
            data.setContentType(contentType);
            data.setDownloadTitle(downloadTitle);
            data.setNeedShowSeries(needShowSeries);
            data.setDemandJson(new Gson().toJson(demand));
            EventBus.getDefault().post(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static dialog reference.
        if (mdialog != null) {
            mdialog = null;
        }
    }

    private void hideDialog() {
        if (programType != 37) {
            mdialog.dismiss();
        }
    }
}
