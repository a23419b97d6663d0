/*
 * Shows the finished offline downloads for one content id and lets the user batch-delete them. The
 * id arrives as an intent extra set by startForResult. processLogic reads it, and qryOfflineCache
 * loads the matching tasks from DownloadDao, measures each task's folder on disk and hands the
 * list to DownloadAdapter. The toolbar button toggles edit mode, which reveals a bottom bar. Its
 * select-all and delete actions work on the shared taskList and the adapter's checked items, and
 * deletion goes through TasksManager before the list is reloaded.
 */
package com.android.wasu.enjoytv.activity.offline;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.adapter.DownloadAdapter;
import com.android.wasu.enjoytv.comm.widget.AnimationUtil;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.data.offline.bean.TaskBean;
import com.android.wasu.enjoytv.data.offline.manager.TasksManager;
import com.android.wasu.enjoytv.db.dao.DemandDao;
import com.android.wasu.enjoytv.db.dao.DownloadDao;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.FileUtil;
import com.classic.core.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载完成页
 */
public class DownloadedActivity extends TActivity {
    private RecyclerView recyclerView;
    private DownloadAdapter downloadAdapter;
    private TextView headRight;

    private LinearLayout layoutBottom;
    private TextView tvBottomAll;
    private TextView tvBottomDel;
    private AnimationUtil animationUtil;
    private MultipleStatusView statusView;

    /**
     * Each qryOfflineCache call replaces this list outright, and the same object is passed to the
     * adapter. The initial empty list only covers the time before the first query.
     */
    private List<TaskBean> taskList = new ArrayList<>();
    private DownloadDao downloadDao;
    private DemandDao demandDao;

    /**
     * isEdit mirrors whether the bottom delete bar is shown. isAll is the value the next
     * select-all press flips from, and it is tracked apart from any items checked by hand.
     */
    private boolean isEdit = false;
    private boolean isAll = false;
    private String contentId;

    /**
     * The caller sees request code 1000 in onActivityResult. The content id extra is read back in
     * processLogic and scopes the query on this screen.
     */
    public static void startForResult(Activity activity, String contentId) {
        Intent intent = new Intent(activity, DownloadedActivity.class);
        intent.putExtra("contentId", contentId);
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_downloaded;
    }

    @Override
    public void initView() {
        headRight = (TextView) findViewById(R.id.toolbar_attached_btn);
        statusView = (MultipleStatusView) findViewById(R.id.download_statusView);
        recyclerView = (RecyclerView) findViewById(R.id.rv_downloaded);
        layoutBottom = (LinearLayout) findViewById(R.id.ll_opt);
        tvBottomAll = (TextView) findViewById(R.id.tv_select_all);
        tvBottomDel = (TextView) findViewById(R.id.tv_delete);

        animationUtil = new AnimationUtil(activity);
        downloadDao = new DownloadDao();
        demandDao = new DemandDao();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        downloadAdapter = new DownloadAdapter(this, 2);
        recyclerView.setAdapter(downloadAdapter);

        // These two calls come last because qryOfflineCache needs the adapter, the DAOs and the
        // views assigned above.
        initEvent();
        processLogic();
    }

    private void initEvent() {
        headRight.setOnClickListener(this);
        tvBottomAll.setOnClickListener(this);
        tvBottomDel.setOnClickListener(this);
    }

    private void processLogic() {
        // The loading state stays until qryOfflineCache switches the view to empty or content.
        statusView.showLoading();
        headRight.setText(getString(R.string.str_title_edit));

        contentId = getIntent().getStringExtra("contentId");
        qryOfflineCache();
    }

    private void qryOfflineCache() {
        // Loads this content id's tasks from the database and replaces taskList with the result.
        taskList = downloadDao.qryTaskBundleByAssetsIdAndEndDown(contentId);
        for (TaskBean task : taskList) {
            // Each task's size is recomputed from the files currently in its series folder on
            // every query, so the figure follows what is on disk.
            long size = FileUtil.getFolderSize(new File(task.getSeriesPath()));
            task.setSeriesSize(size);
        }
        // With no tasks the edit button is disabled and greyed out, so edit mode cannot be entered
        // on an empty list.
        if (DataUtil.isEmpty(taskList)) {
            setHeadRight(false);
            downloadAdapter.setTaskList(taskList);
            statusView.showEmpty();
        } else {
            setHeadRight(true);
            statusView.showContent();
            downloadAdapter.setTaskList(taskList);
            downloadAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected String setToolTitle() {
        return getResources().getString(R.string.offline_downloaded_title);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        // A single flag drives the button label, the bottom bar's visibility and the adapter's
        // checkbox state.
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
     * The parameter decides whether the edit button is enabled and black or disabled and grey; it
     * does not change the isEdit field.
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
        // Presses alternate: the first checks every item and the second unchecks every item,
        // whatever was ticked by hand in between.
        isAll = !isAll;
        for (TaskBean bundle : taskList) {
            bundle.setCheck(isAll);
        }
        downloadAdapter.notifyDataSetChanged();
    }

    private void delete() {
        //遍历已选
        List<TaskBean> checkList = downloadAdapter.getCheckList();
        // When nothing is checked, a toast prompts the user and no state changes.
        if (checkList.size() == 0) {
            ToastUtil.showToast(activity, getString(R.string.hint_select_delete_content));
        } else {
            for (TaskBean check : checkList) {
                //删除库及文件
                TasksManager.getInstance().deleteDownloadTask(check.getSeriesId());
            }

            isEdit = false;//取消批量勾选
            showBottomDialog(isEdit);//隐藏批量删除栏
            // The checked items are dropped locally, then the full reload below replaces taskList
            // with whatever remains in the database.
            taskList.removeAll(checkList);
            downloadAdapter.setEditState(isEdit);

            //刷新列表
            qryOfflineCache();
            // qryOfflineCache already handles the empty case; this repeats the check against the
            // reloaded list.
            showEmptyView();

        }
    }

    private void showEmptyView() {
        if (DataUtil.isEmpty(taskList)) {
            setHeadRight(false);
            statusView.showEmpty();
        }
    }
}
