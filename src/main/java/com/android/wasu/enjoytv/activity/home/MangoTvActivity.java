/*
 * Lists a topic's child columns in a vertical RecyclerView. initView wires the views and sends
 * TopicPresenter.getTopicChild(topicId, -1). The GetSpecialColumnEvent reply, handled on the main
 * thread, fills mangoList, the list passed to MangoTvAdapter. If no data has arrived yet, the
 * query is sent again when the screen becomes visible. The toolbar title comes from the intent,
 * with a fixed fallback.
 */
package com.android.wasu.enjoytv.activity.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.adapter.MangoTvAdapter;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.data.special.bean.SpecialColumnBean;
import com.android.wasu.enjoytv.data.special.controller.TopicPresenter;
import com.android.wasu.enjoytv.events.GetSpecialColumnEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MangoTvActivity extends TActivity {
    private MultipleStatusView statusView;
    private TopicPresenter topicPresenter;
    private RecyclerView recyclerView;

    private MangoTvAdapter mangoTvAdapter;
    /**
     * Given to the adapter's constructor and changed only in loadTopic, which notifies the adapter
     * afterwards.
     */
    private List<SpecialColumnBean> mangoList = new ArrayList<>();

    private String title;
    private String topicId;

    /**
     * The argument order (title, topicId) differs from the other start methods in this package.
     */
    public static void start(Context activity, String title, String topicId) {
        Intent intent = new Intent();
        intent.setClass(activity, MangoTvActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("topicId", topicId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mango_tv;
    }

    /**
     * Registered from the register() hook, unregistered in onStop and registered again in
     * onStart, so results are received only while this screen is visible.
     */
    @Override
    public void register() {
        super.register();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber is registered twice, so this skips the call
        // when the register() hook has already registered the screen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            // A reply dropped while stopped is asked for again.
            if (mangoList.isEmpty()) {
                qryData();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after onStop has already unregistered, so EventBus gets an unregister for a
        // subscriber it no longer holds.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // Only the title is read here; topicId is read in initView just before the first query
        // uses it.
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initView() {
        super.initView();
        statusView = (MultipleStatusView) findViewById(R.id.mango_tv_statusview);
        recyclerView = (RecyclerView) findViewById(R.id.mango_tv_recyclerview);
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qryData();
            }
        });
        topicId = getIntent().getStringExtra("topicId");
        topicPresenter = new TopicPresenter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mangoTvAdapter = new MangoTvAdapter(activity, mangoList);
        recyclerView.setAdapter(mangoTvAdapter);
        // The first query is sent as soon as the views exist, with the loading view shown until
        // the reply arrives.
        qryData();
    }

    private void qryData() {
        statusView.showLoading();
        topicPresenter.getTopicChild(topicId, -1);
    }

    @Override
    protected String setToolTitle() {
        if (TextUtils.isEmpty(title)) {
            title = "芒果TV";
        }
        return title;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadTopic(GetSpecialColumnEvent event) {
        // Both a null list and an empty one show the empty view; this screen never shows the error
        // view from a reply.
        if (event.getDataList() == null) {
            statusView.showEmpty();
        } else if (event.getDataList().size() < 1) {
            statusView.showEmpty();
        } else {
            statusView.showContent();
            // Each reply replaces the list, so a query asked for again adds no duplicates.
            mangoList.clear();
            mangoList.addAll(event.getDataList());
            mangoTvAdapter.notifyDataSetChanged();
        }
    }
}
