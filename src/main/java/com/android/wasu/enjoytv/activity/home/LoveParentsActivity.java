/*
 * Shows one topic's first column as a paged vertical list, with pull-to-refresh and load-more. A
 * query goes out through TopicPresenter.qryTopicChild, and the reply comes back as a
 * GetSpecialColumnEvent on the main thread. The reply's first SpecialColumnBean is kept, and its
 * page 0 is put into the adapter. Each load-more raises the page and, 500 ms later, the Handler
 * appends that page. A refresh sends the same query again and resets to page 0. The adapter's
 * banner is started in onResume and stopped in onDestroy.
 */
package com.android.wasu.enjoytv.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.adapter.LoveParentsAdapter;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.data.special.bean.SpecialColumnBean;
import com.android.wasu.enjoytv.data.special.controller.TopicPresenter;
import com.android.wasu.enjoytv.events.GetSpecialColumnEvent;
import com.classic.core.utils.DataUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoveParentsActivity extends TActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private TopicPresenter topicPresenter;
    private RecyclerView listView;
    private MultipleStatusView statusView;

    private LoveParentsAdapter loveParentsAdapter;
    private String topicId;
    private String title;
    /**
     * Null until the first reply with data arrives; onResume and loadTopic both test it to tell
     * whether anything has been shown yet.
     */
    private SpecialColumnBean specialColumnBean;
    private BGARefreshLayout refreshLayout;
    /**
     * page is the index of the last page handed to the adapter, starting at 0; pageSize is
     * getSplitLovDMSize() of the kept bean, and load-more keeps advancing page while it is below
     * pageSize.
     */
    private int page, pageSize;
    public static final int HANDLER_CODE_UPDATE_DATE = 999;
    /**
     * Built as the activity is constructed, so the Handler is bound to the main looper and the
     * delayed page append touches the RecyclerView on the UI thread; returning false leaves the
     * message to Handler's own handleMessage as well.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_CODE_UPDATE_DATE:
                    // The load-more indicator is closed first; then the page number current when
                    // the message runs is fetched and added to the adapter's list.
                    refreshLayout.endLoadingMore();
                    loveParentsAdapter.addColumnList(specialColumnBean.getSplitLovDM(page));
                    loveParentsAdapter.notifyDataSetChanged();
                    break;
            }
            return false;
        }
    });


    /**
     * The two extras are read back in initData under the same keys.
     */
    public static void start(Context activity, String topicId, String title) {
        Intent intent = new Intent();
        intent.setClass(activity, LoveParentsActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != loveParentsAdapter) {
            loveParentsAdapter.startBanner();
        }
        // Registered only between onResume and onPause, so a result that arrives while the screen
        // is paused is not delivered here; it is asked for again until one has arrived.
        EventBus.getDefault().register(this);
        // Nothing has loaded yet, either on first resume or because a reply came while paused, so
        // the query is sent again.
        if (null == specialColumnBean) {
            qryData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_love_parents;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != loveParentsAdapter) {
            loveParentsAdapter.stopBanner();
        }
    }

    @Override
    public void initData() {
        topicId = getIntent().getStringExtra("topicId");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initView() {
        listView = (RecyclerView) findViewById(R.id.parents_listview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        listView.setLayoutManager(manager);
        refreshLayout = $(R.id.parents_refresh);
        refreshLayout.setDelegate(this);
        statusView = (MultipleStatusView) findViewById(R.id.parents_statusview);
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qryData();
            }
        });
        topicPresenter = new TopicPresenter(activity);
        // The bean is still unset here; loadTopic hands the real one over later through
        // setSpecialColumnBean.
        loveParentsAdapter = new LoveParentsAdapter(activity, specialColumnBean);
        listView.setAdapter(loveParentsAdapter);
    }

    private void qryData() {
        statusView.showLoading();
        // The loading view stays until loadTopic picks the empty, error or content view.
        topicPresenter.qryTopicChild(topicId, -1);
    }

    @Override
    protected String setToolTitle() {
        if (TextUtils.isEmpty(title)) {
            // Stored back in the field, so later calls return the same fallback.
            title = "爱爸妈";
        }
        return title;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadTopic(GetSpecialColumnEvent event) {
        // Runs for every reply, including ones not started by a pull, so the refresh header never
        // stays open.
        refreshLayout.endRefreshing();
        if (DataUtil.isEmpty(event.getDataList())) {
            // A failed reply shows the error view only when nothing is on screen; after an earlier
            // success, the old content stays.
            if (null == specialColumnBean) {
                statusView.showError();
            }
        } else if (event.getDataList().size() < 1) {
            statusView.showEmpty();
        } else {
            // Only the first column is used. page is reset so that a refresh replaces the list
            // with page 0 instead of appending to the pages already added.
            specialColumnBean = event.getDataList().get(0);
            pageSize = specialColumnBean.getSplitLovDMSize();
            statusView.showContent();
            page = 0;
            loveParentsAdapter.setColumnList(specialColumnBean.getSplitLovDM(page));
            loveParentsAdapter.setSpecialColumnBean(specialColumnBean);
            loveParentsAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Unlike qryData, this shows no loading view; the refresh header stays until loadTopic
        // calls endRefreshing.
        topicPresenter.qryTopicChild(topicId, -1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean isLoadMore;
        // Example: pageSize 3 allows three load-mores (page becomes 1, 2, 3); the fourth returns
        // false and nothing is scheduled.
        if (page < pageSize) {
            page += 1;
            mHandler.sendEmptyMessageDelayed(HANDLER_CODE_UPDATE_DATE, 500);
            isLoadMore = true;
        } else {
            isLoadMore = false;
        }
        return isLoadMore;
    }
}
