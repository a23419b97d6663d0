/*
 * Shows one topic. Its image, name and brief come straight from the launching intent. Its columns
 * are fetched through TopicPresenter and delivered back as a GetSpecialColumnEvent on the main
 * thread. The activity subscribes only while resumed, and asks for data whenever the column list
 * is still empty, so loadTopic fills the list shared with the adapter.
 */
package com.android.wasu.enjoytv.activity.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.adapter.SpecialColumnAdapter;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.comm.widget.ui.MyListView;
import com.android.wasu.enjoytv.data.special.bean.SpecialColumnBean;
import com.android.wasu.enjoytv.data.special.controller.TopicPresenter;
import com.android.wasu.enjoytv.events.GetSpecialColumnEvent;
import com.classic.core.utils.DataUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专题详情
 */

public class SpecialDetailsActivity extends TActivity {
    /**
     * Backing list of specialColumnAdapter. It is changed in place so the adapter sees every
     * update.
     */
    private List<SpecialColumnBean> columnList = new ArrayList<>();
    private String topicId;
    private SpecialColumnAdapter specialColumnAdapter;
    private MyListView listView;
    private SimpleDraweeView ivSpecialImg;
    private TextView tvSpecialName;
    private TextView tvSpecialBrief;
    private String url;
    private String desc;
    private String title;
    private TopicPresenter topicPresenter;

    /**
     * These extra keys must match the ones read in initData. title and desc also feed the header,
     * and title feeds the toolbar.
     */
    public static void start(Context activity, String topicId, String url, String title, String desc) {
        Intent intent = new Intent();
        intent.setClass(activity, SpecialDetailsActivity.class);
        intent.putExtra("topicid", topicId);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_special_details;
    }

    @Override
    public void initData() {
        topicId = getIntent().getStringExtra("topicid");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        desc = getIntent().getStringExtra("desc");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is registered only while resumed, so other topic screens' results never
        // reach loadTopic; a reply dropped while paused is asked for again here.
        EventBus.getDefault().register(this);
        if (columnList.isEmpty()) {
            qryData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register call in onResume. EventBus rejects registering the same
        // subscriber twice, so the two calls must stay matched.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        ivSpecialImg = (SimpleDraweeView) findViewById(R.id.special_img);
        tvSpecialName = (TextView) findViewById(R.id.special_name);
        tvSpecialBrief = (TextView) findViewById(R.id.special_brief);
        listView = (MyListView) findViewById(R.id.special_listview);
        topicPresenter = new TopicPresenter(activity);
        specialColumnAdapter = new SpecialColumnAdapter(activity, columnList);
        listView.setAdapter(specialColumnAdapter);
        // The header is filled from intent extras alone, without waiting for the network.
        loadDetails();
    }

    private void loadDetails() {
        FrescoHelper.load(url, ivSpecialImg);
        tvSpecialName.setText(title);
        tvSpecialBrief.setText(desc);
    }

    private void qryData() {
        // Only the topic id is sent here. The reply arrives later as an event handled by
        // loadTopic.
        topicPresenter.getTopicChild(topicId, 1);
    }

    @Override
    protected String setToolTitle() {
        // A missing title falls back to a fixed label, which is also stored in title.
        if (TextUtils.isEmpty(title)) {
            title = "专题详情";
        }
        return title;
    }

    //接收专题栏目数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadTopic(GetSpecialColumnEvent event) {
        // Each reply replaces the list, so a query asked for again adds no duplicates. Events with
        // no data are ignored.
        if (!DataUtil.isEmpty(event.getDataList())) {
            columnList.clear();
            columnList.addAll(event.getDataList());
            specialColumnAdapter.notifyDataSetChanged();
        }
    }
}
