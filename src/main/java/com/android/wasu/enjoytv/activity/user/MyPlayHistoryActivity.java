/*
 * Lists watch history with one row per program, showing each program's newest record, and offers
 * an edit mode for batch deletion. getHistoryData reads all records from HistoryRecordDao and
 * collects the distinct content ids in order of first appearance. It caches every record of each
 * id in historyMap and hands the newest ones to PlayHistoryAdapter. Selecting a row in edit mode
 * puts all of that program's cached records into the adapter's selection, so deleting it removes
 * the program's whole history. Data loads in initEvent, again on every resume after the first, and
 * after each deletion.
 */
package com.android.wasu.enjoytv.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.activity.shortvideo.VideoPlayActivity;
import com.android.wasu.enjoytv.adapter.PlayHistoryAdapter;
import com.android.wasu.enjoytv.comm.widget.AnimationUtil;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.stickylistheaders.StickyListHeadersListView;
import com.android.wasu.enjoytv.data.shortvideo.bean.ShortVideoBean;
import com.android.wasu.enjoytv.data.user.bean.HistoryRecordBean;
import com.android.wasu.enjoytv.db.dao.HistoryRecordDao;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;
import com.classic.core.utils.DataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的-历史记录
 */
public class MyPlayHistoryActivity extends TActivity implements AdapterView.OnItemClickListener {

    private MultipleStatusView statusView;
    private StickyListHeadersListView lvHistory;
    private PlayHistoryAdapter mHistoryAdapter;
    private LinearLayout mllayout;
    private TextView tvTitleEdit;
    private TextView tvSelectAll;
    private TextView tvDelete;
    /**
     * Maps each content id to all of its history records; getHistoryData refills it, and row check
     * toggles read it.
     */
    private Map<String, List<HistoryRecordBean>> historyMap = new HashMap<>();
    private HistoryRecordDao historyRecordDao;
    private boolean isMulChoice = false;
    //底部动画
    private AnimationUtil animationUtil;
    /**
     * Lets onResume skip the first resume, because initEvent has already loaded the data.
     */
    private boolean isFirst=true;

    /**
     * activity跳转
     */
    public static void start(Activity activity) {
        Intent i = new Intent(activity, MyPlayHistoryActivity.class);
        activity.startActivity(i);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_playhistory;
    }

    @Override
    protected String setToolTitle() {
        return "历史记录";
    }

    @Override
    public void initData() {
        // The status view and toolbar button are looked up here because findViews and
        // getHistoryData use them, so initData has to run before initView.
        statusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        tvTitleEdit = (TextView) findViewById(R.id.toolbar_attached_btn);
        animationUtil = new AnimationUtil(activity);
        historyRecordDao = HistoryRecordDao.getInstance();
    }


    @Override
    public void initView() {
        super.initView();
        findViews();
        initEvent();
    }

    /**
     * 初始化view
     */
    private void findViews() {
        tvTitleEdit.setText("编辑");
        tvTitleEdit.setTextColor(Color.parseColor("#3c3c3c"));
        mllayout = (LinearLayout) findViewById(R.id.ll_opt);
        tvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        lvHistory = (StickyListHeadersListView) findViewById(R.id.lv_history);
    }

    private void initEvent() {
        tvTitleEdit.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        mHistoryAdapter = new PlayHistoryAdapter(activity);
        lvHistory.setOnItemClickListener(this);
        lvHistory.setDrawingListUnderStickyHeader(false);
        lvHistory.setAreHeadersSticky(true);
        lvHistory.setAdapter(mHistoryAdapter);
        lvHistory.setStickyHeaderTopOffset(-20);
        // The first load happens only after the adapter is attached.
        getHistoryData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(!isFirst) {
            getHistoryData();
        }else{
            isFirst=false;
        }
    }

    /**
     * 从数据库中获取每个节目最新的一条历史观看记录
     */
    private void getHistoryData() {
        List<HistoryRecordBean> allList = historyRecordDao.queryAll();
        List<HistoryRecordBean> historyList = new ArrayList<>();
        List<String> contentIdList = new ArrayList<>();
        if (!DataUtil.isEmpty(allList)) {
            historyMap.clear();
            // Seeding with the first id and then skipping ids already present keeps the order of
            // first appearance: records for A, B, A give ids [A, B] and two rows.
            contentIdList.add(allList.get(0).getContentId());
            for (HistoryRecordBean data : allList) {
                if (!contentIdList.contains(data.getContentId())) {
                    contentIdList.add(data.getContentId());
                }
            }

            for (String contentId : contentIdList) {
                // Two queries per id: every record of the program is cached for deletion, and only
                // its newest record becomes the visible row.
                List<HistoryRecordBean> _list = historyRecordDao.getHistoryByContentId(contentId);
                historyMap.put(contentId, _list);
                HistoryRecordBean history = historyRecordDao.getNewestHistory(contentId);
                historyList.add(history);
            }
            statusView.showContent();
            mHistoryAdapter.reload(historyList);
            tvTitleEdit.setVisibility(View.VISIBLE);

        } else {
            // With no records at all, the empty view shows and the edit button is hidden.
            statusView.showEmpty();
            tvTitleEdit.setVisibility(View.INVISIBLE);
        }


    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bottom bar is visible only in edit mode, where a tap toggles the row and adds or
        // removes every cached record of its program from the selection, not just the row shown.
        if (mllayout.getVisibility() == View.VISIBLE) {
            //编辑删除状态下
            HistoryRecordBean history = mHistoryAdapter.getCountries().get(position);
            List<HistoryRecordBean> _list = historyMap.get(history.getContentId());
            HashMap<Integer, Boolean> map = mHistoryAdapter.getmCheckState();
            if (map.get(position)) {
                mHistoryAdapter.getSelectList().removeAll(_list);
            } else {
                mHistoryAdapter.getSelectList().addAll(_list);
            }
            map.put(position, !map.get(position));
            mHistoryAdapter.notifyDataSetChanged();
        } else {
            //正常播放状态
            HistoryRecordBean bean = mHistoryAdapter.getCountries().get(position);
            // Entries with fromType 5 open the short-video player with the saved progress and
            // fields copied over; other types go through PlayerJumpHelper.
            if (bean.getFromType() == 5) {
                ShortVideoBean shortVideoBean = new ShortVideoBean();
                shortVideoBean.setAssetProgress(bean.getAssetProgress());
                shortVideoBean.setId(bean.getContentId());
                shortVideoBean.setImgUrl(bean.getAssetImg());
                shortVideoBean.setPlayUrl(bean.getAssetUrl());
                shortVideoBean.setName(bean.getAssetName());
                VideoPlayActivity.start(this, shortVideoBean);
            } else
                PlayerJumpHelper.jump(activity, bean);
        }

        checkboxClick();
    }


    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.toolbar_attached_btn:
                // Toggles edit mode; leaving it hides the bar and greys the delete button.
                if (isMulChoice) {
                    isMulChoice = false;
                    mllayout.startAnimation(animationUtil.getBottomOut());
                    mllayout.setVisibility(View.GONE);
                    tvTitleEdit.setText(R.string.str_title_edit);
                    tvDelete.setTextColor(getResources().getColor(R.color.color_888888));
                } else {
                    isMulChoice = true;
                    mllayout.setVisibility(View.VISIBLE);
                    mllayout.startAnimation(animationUtil.getBottomIn());
                    tvTitleEdit.setText(R.string.str_title_cancel);
                }
                mHistoryAdapter.initData();
                mHistoryAdapter.setCheckEnable(isMulChoice);
                mHistoryAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete:
                // Ignored while nothing is selected.
                if (mHistoryAdapter.getSelectList().size() > 0) {
                    showDeleteDialog();
                }
                break;
            case R.id.tv_select_all:
                // The button clears all checks when every row is already checked, otherwise it
                // checks them all.
                if (isAllChecked()) {
                    mHistoryAdapter.unCheckAll();
                } else {
                    mHistoryAdapter.checkAll();
                }

                checkboxClick();
                mHistoryAdapter.notifyDataSetChanged();
                break;
        }
    }


    private void showDeleteDialog() {
        // After the adapter deletes the selection, the empty or content state follows from the
        // rows it still holds; the list is then re-read from the database and edit mode is closed.
        mHistoryAdapter.delete();
        if (mHistoryAdapter.getCountries().size() == 0) {
            tvTitleEdit.setVisibility(View.INVISIBLE);
            statusView.showEmpty();
            mllayout.setVisibility(View.GONE);
        } else {
            tvTitleEdit.setVisibility(View.VISIBLE);
            tvDelete.setTextColor(getResources().getColor(R.color.color_888888));
            statusView.showContent();
        }

        mHistoryAdapter.notifyDataSetChanged();
        getHistoryData();
        mllayout.startAnimation(animationUtil.getBottomOut());
        mllayout.setVisibility(View.GONE);
        tvTitleEdit.setText("编辑");
        isMulChoice = false;

    }

    private void checkboxClick() {
        // Orange when at least one record is selected, grey otherwise.
        if (!DataUtil.isEmpty(mHistoryAdapter.getSelectList())) {
            tvDelete.setTextColor(getResources().getColor(R.color.short_orange));
        } else {
            tvDelete.setTextColor(getResources().getColor(R.color.color_888888));
        }
    }

    /**
     * True only when every row index from 0 to the row count minus one maps to TRUE; a missing
     * entry counts as unchecked, and an empty list gives true.
     */
    private boolean isAllChecked() {
        HashMap<Integer, Boolean> map = mHistoryAdapter.getmCheckState();
        for (int i = 0; i < mHistoryAdapter.getCountries().size(); i++) {
            if (!Boolean.TRUE.equals(map.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Exposes whether the bottom bar, and so edit mode, is showing.
     */
    public int getMllayoutVisibility() {
        return mllayout.getVisibility();
    }
}
