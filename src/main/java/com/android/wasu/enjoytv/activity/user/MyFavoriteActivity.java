/*
 * Shows the locally stored favorites newest first, in a list paged ten at a time, with
 * pull-to-refresh, load-more and an edit mode for batch deletion. getCurrentCollectList reads
 * every record from CollectionDao and reverses them into currentFavoList. It then appends the next
 * ten to mFavoList, which backs FavoriteItemAdapter, and subNumber counts the pages shown.
 * onRefresh and every resume after the first reset both lists and subNumber and reload page one.
 * onLoadMore rebuilds currentFavoList and appends one more page, and the bottom bar's visibility
 * tells the item click handler whether to toggle a check or open a player.
 */
package com.android.wasu.enjoytv.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.activity.shortvideo.VideoPlayActivity;
import com.android.wasu.enjoytv.adapter.FavoriteItemAdapter;
import com.android.wasu.enjoytv.comm.widget.AnimationUtil;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.refresh.OnLoadMoreListener;
import com.android.wasu.enjoytv.comm.widget.refresh.OnRefreshListener;
import com.android.wasu.enjoytv.comm.widget.refresh.SwipeToLoadLayout;
import com.android.wasu.enjoytv.data.shortvideo.bean.ShortVideoBean;
import com.android.wasu.enjoytv.data.user.bean.CollectionBean;
import com.android.wasu.enjoytv.db.dao.CollectionDao;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 我的--收藏
 */
public class MyFavoriteActivity extends TActivity implements FavoriteItemAdapter.ClearDataListener,OnRefreshListener, OnLoadMoreListener {

    private SwipeToLoadLayout refreshLayout;
    private MultipleStatusView statusView;
    private ListView lvFavorite;
    private FavoriteItemAdapter mFVAdapter;
    /**
     * Entries currently shown, one page of ten appended per load; it is the list instance handed
     * to the adapter, so it is cleared and refilled in place.
     */
    private List<CollectionBean> mFavoList = new ArrayList<>();
    /**
     * Every stored favorite, newest first; it must be empty before getCurrentCollectList runs,
     * because that method appends all records and then reverses the whole list.
     */
    private List<CollectionBean> currentFavoList = new ArrayList<>();
    /**
     * Number of ten-item pages appended to mFavoList; a reset sets it to 0, so the next load shows
     * page one.
     */
    private int subNumber = 0;
    /**
     * Exclusive end index of the page just appended: the smaller of the record count and subNumber
     * × 10.
     */
    private int collectCount;
    /**
     * Starts at 1 and grows by one each time load-more finds nothing left; the delayed callback in
     * onLoadMore acts only while it is 1 or 2.
     */
    private int isFreshing = 1;
    //设置是不是空页面
    private boolean isEmpty = false;
    /**
     * Lets onResume skip the first resume, because initData has already loaded page one.
     */
    private boolean isFirst = true;
    //是否是批量删除编辑模式
    private boolean isMulChoice = false;
    private LinearLayout mllayout;
    private TextView tvSelectAll;
    private TextView tvDelete;
    private TextView tvTitleEdit;
    //底部动画
    private AnimationUtil animationUtil;

    public static void start(Activity activity) {
        Intent i = new Intent(activity, MyFavoriteActivity.class);
        activity.startActivity(i);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_favorite;
    }

    @Override
    protected String setToolTitle() {
        return "我的收藏";
    }

    @Override
    public void initData() {
        // The toolbar button is looked up here, before getCurrentCollectList sets its visibility,
        // and initView reuses this reference, so initData has to run first.
        tvTitleEdit = (TextView) findViewById(R.id.toolbar_attached_btn);
        getCurrentCollectList();
        animationUtil = new AnimationUtil(activity);
    }

    @Override
    public void initView() {
        super.initView();
        tvTitleEdit.setText("编辑");
        tvTitleEdit.setTextColor(Color.parseColor("#3c3c3c"));
        refreshLayout = (SwipeToLoadLayout) findViewById(R.id.content_view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        statusView = (MultipleStatusView) findViewById(R.id.user_favorite_multiview);
        statusView.showLoading();
        if (isEmpty) {
            statusView.showEmpty();
        } else {
            statusView.showContent();
        }
        lvFavorite = (ListView) findViewById(R.id.lv_favorite);
        mllayout = (LinearLayout) findViewById(R.id.ll_opt);
        tvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        initEvent();
    }

    private void initEvent() {
        mFVAdapter = new FavoriteItemAdapter(activity, mFavoList, isMulChoice);
        lvFavorite.setAdapter(mFVAdapter);
        // Ten or fewer records fit on the first page, so load-more starts disabled.
        if (currentFavoList.size() <= 10) {
            refreshLayout.setLoadMoreEnabled(false);
        }
        mFVAdapter.setListener(this);

        tvTitleEdit.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

//      事件监听
        lvFavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bottom bar is visible only in edit mode, where a tap flips the row's check
                // state and keeps the adapter's selection list in step with it.
                if (mllayout.getVisibility() == View.VISIBLE) {
                    HashMap<Integer, Boolean> map = mFVAdapter.getmCheckState();
                    if (map.get(position)) {
                        mFVAdapter.getSelList().remove(mFavoList.get(position));
                    } else {
                        mFVAdapter.getSelList().add(mFavoList.get(position));
                    }
                    map.put(position, !map.get(position));
                    mFVAdapter.notifyDataSetChanged();
                } else {
                    CollectionBean collectionBean = mFavoList.get(position);
                    // Entries with fromType 5 open the short-video player with fields copied from
                    // the favorite; any other type goes through PlayerJumpHelper.
                    if(collectionBean.getFromType() == 5){
                        ShortVideoBean shortVideoBean=new ShortVideoBean();
                        shortVideoBean.setId(collectionBean.getContentId());
                        shortVideoBean.setImgUrl(collectionBean.getAssetImg());
                        shortVideoBean.setPlayUrl(collectionBean.getAssetUrl());
                        shortVideoBean.setName(collectionBean.getAssetName());
                        VideoPlayActivity.start(MyFavoriteActivity.this,shortVideoBean);
                    }else{
                        PlayerJumpHelper.jump(activity, collectionBean);
                    }


                }
                // Runs in both modes to recolor the delete button from the current selection.
                checkboxClick();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume after the first rebuilds the list from the database starting at page one,
        // dropping extra pages and check marks.
        if (!isFirst) {
            currentFavoList.clear();
            mFavoList.clear();
            isFreshing = 1;
            subNumber = 0;
            getCurrentCollectList();
            // Load-more is only switched on here, and only when more than one page exists.
            if (currentFavoList.size() > 10) {
                refreshLayout.setLoadMoreEnabled(true);
            }
            showMultiView();
            mFVAdapter.clearMap();
            mFVAdapter.initMapCheck();
            mFVAdapter.notifyDataSetChanged();
        } else {
            isFirst = false;
        }

    }


    /**
     * 删除选中的收藏并退出编辑模式
     */
    private void showDeleteDialog() {

        // Removes the adapter's selected items, then leaves edit mode the same way the cancel
        // branch of viewClick does.
        mFVAdapter.delete();

        mFVAdapter.notifyDataSetChanged();
        mllayout.startAnimation(animationUtil.getBottomOut());
        mllayout.setVisibility(View.GONE);
        tvTitleEdit.setText("编辑");
        isMulChoice = false;
        refreshLayout.setRefreshEnabled(true);
        // Load-more returns only if records remain beyond the pages shown: 25 records with
        // subNumber 2 gives 25 > 20, so it is enabled.
        refreshLayout.setLoadMoreEnabled(currentFavoList.size() > subNumber * 10);
        mFVAdapter.setCheckEnable(isMulChoice);
        mFVAdapter.notifyDataSetChanged();
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.toolbar_attached_btn:
                // Entering edit mode disables refresh and load-more, so the list is not reloaded
                // while rows are checked; leaving it restores them.
                if (isMulChoice) {
                    isMulChoice = false;
                    mllayout.startAnimation(animationUtil.getBottomOut());
                    mllayout.setVisibility(View.GONE);
                    tvTitleEdit.setText(R.string.str_title_edit);
                    refreshLayout.setRefreshEnabled(true);
                    if (currentFavoList.size() > subNumber * 10) {
                        refreshLayout.setLoadMoreEnabled(true);
                    } else {
                        refreshLayout.setLoadMoreEnabled(false);
                    }

                    tvDelete.setTextColor(getResources().getColor(R.color.color_888888));
                } else {
                    isMulChoice = true;
                    mllayout.setVisibility(View.VISIBLE);
                    mllayout.startAnimation(animationUtil.getBottomIn());
                    refreshLayout.setRefreshEnabled(false);
                    refreshLayout.setLoadMoreEnabled(false);
                    tvTitleEdit.setText(R.string.str_title_cancel);
                }
                mFVAdapter.initData();
                mFVAdapter.setCheckEnable(isMulChoice);
                mFVAdapter.notifyDataSetChanged();

                break;
            case R.id.tv_delete:
                // Delete does nothing while the selection is empty.
                if (mFVAdapter.getSelList().size() > 0) {
                    showDeleteDialog();
                }

                break;
            case R.id.tv_select_all:
                // All rows count as selected when the selection is as long as the shown list; in
                // that case the button clears everything, otherwise it checks all.
                if (mFavoList.size() == mFVAdapter.getSelList().size()) {
                    mFVAdapter.unCheckAll();
                } else {
                    mFVAdapter.checkAll();
                }

                checkboxClick();
                mFVAdapter.notifyDataSetChanged();

                break;
        }
    }

    /**
     * 获取收藏数据
     */
    private void getCurrentCollectList() {
        // An empty query result switches to the empty state and hides the edit button.
        if (!DataUtil.isEmpty(CollectionDao.getInstance().queryAll())) {
            isEmpty = false;
            tvTitleEdit.setVisibility(View.VISIBLE);
            // Advances to the next page before its index range is computed.
            subNumber++;
            currentFavoList.addAll(CollectionDao.getInstance().queryAll());
            // 最新收藏的数据放最上面
            Collections.reverse(currentFavoList);
            collectCount = (currentFavoList.size() < subNumber * 10) ? currentFavoList.size() : (subNumber * 10);
            // The page covers indices (subNumber − 1) × 10 up to collectCount − 1: with 25 records
            // and subNumber 3, collectCount is 25, so indices 20 to 24 are appended.
            for (int i = ((subNumber == 1) ? 0 : ((subNumber - 1) * 10)); i < collectCount; i++) {
                mFavoList.add(currentFavoList.get(i));
            }

        } else {
            isEmpty = true;
            tvTitleEdit.setVisibility(View.INVISIBLE);
        }
    }

    private void showMultiView() {
        // The loading view is replaced at once by the empty or content view chosen by the last
        // load.
        statusView.showLoading();
        if (isEmpty) {
            statusView.showEmpty();
        } else {
            statusView.showContent();
        }
    }


    @Override
    public void isClear(boolean flag) {
        // Called by the adapter through ClearDataListener; true switches to the empty view and
        // hides the edit button and bottom bar, while false only greys the delete button.
        if (flag) {
            statusView.showEmpty();
            tvTitleEdit.setVisibility(View.INVISIBLE);
            mllayout.setVisibility(View.GONE);
        } else {
            tvDelete.setTextColor(getResources().getColor(R.color.color_888888));
        }
    }

    @Override
    public void checkboxClick() {
        // Orange when at least one item is selected, grey otherwise.
        if (!DataUtil.isEmpty(mFVAdapter.getSelList())) {
            tvDelete.setTextColor(getResources().getColor(R.color.short_orange));
        } else {
            tvDelete.setTextColor(getResources().getColor(R.color.color_888888));
        }
    }

    /**
     * 底部加载下一页
     */
    @Override
    public void onLoadMore() {
        // More data remains while the full list holds more than subNumber × 10 records. With
        // exactly 20 records and two pages shown, the check fails and no more data is reported.
        if (currentFavoList.size() > (subNumber * 10)) {
            // The full list is cleared so getCurrentCollectList can re-read and reverse it before
            // appending the next page; mFavoList keeps the pages already shown.
            currentFavoList.clear();
            getCurrentCollectList();
            showMultiView();
            mFVAdapter.initMapCheck();
            mFVAdapter.notifyDataSetChanged();
        } else {
            isFreshing += 1;
            ToastUtil.showToast(activity, "没有更多数据了");
        }

        // The loading indicator is hidden after 500 ms, and when the first empty result has raised
        // isFreshing to 2, load-more is turned off as well.
        if ((isFreshing == 1) || (isFreshing == 2)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setLoadingMore(false);
                    if (isFreshing == 2) {
                        refreshLayout.setLoadMoreEnabled(false);
                    }
                }
            }, 500);
        }
    }

    /**
     * 顶部刷新
     */
    @Override
    public void onRefresh() {
        // Same reset as onResume: both lists, the page counter and isFreshing return to their
        // start values, so page one is reloaded.
        currentFavoList.clear();
        mFavoList.clear();
        isFreshing = 1;
        subNumber = 0;
        getCurrentCollectList();
        if (currentFavoList.size() > 10) {
            refreshLayout.setLoadMoreEnabled(true);
        }
        showMultiView();
        mFVAdapter.clearMap();
        mFVAdapter.initMapCheck();
        mFVAdapter.notifyDataSetChanged();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 500);
    }

    /**
     * Exposes whether the bottom bar, and so edit mode, is showing.
     */
    public int getVisibility() {
        return mllayout.getVisibility();
    }
}
