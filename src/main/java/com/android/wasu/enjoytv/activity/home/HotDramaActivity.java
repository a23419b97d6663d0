/*
 * Shows the child assets of a topic in a grid. start passes topicId and title, and qryData asks
 * TopicPresenter for the topic's children. The reply arrives through EventBus as a
 * GetSpecialColumnEvent on the main thread; the activity registers for it in register and
 * unregisters in onDestroy. Tapping a grid item passes that asset to PlayerJumpHelper.
 */
package com.android.wasu.enjoytv.activity.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.adapter.HotDramaAdapter;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.data.special.bean.SpecialAssetBean;
import com.android.wasu.enjoytv.data.special.controller.TopicPresenter;
import com.android.wasu.enjoytv.events.GetSpecialColumnEvent;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotDramaActivity extends TActivity{
    private MultipleStatusView statusView;
    private GridView gridView;
    private TopicPresenter topicPresenter;
    private String topicId;
    private String title;
    /**
     * The same list instance is given to the adapter, so appending to it and calling
     * notifyDataSetChanged updates the grid.
     */
    private List<SpecialAssetBean> assetList = new ArrayList<>();
    private HotDramaAdapter hotDramaAdapter;


    public static void start(Context activity, String topicId,String title) {
        Intent intent = new Intent();
        intent.setClass(activity, HotDramaActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_hot_drama;
    }

    @Override
    public void initData() {
        topicId = getIntent().getStringExtra("topicId");
        title = getIntent().getStringExtra("title");

    }

    @Override
    public void register() {
        super.register();
        // Subscribes before initView issues the first query, so the reply to that query is not
        // missed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        statusView = (MultipleStatusView) findViewById(R.id.hot_statusview);
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qryData();
            }
        });
        gridView = (GridView) findViewById(R.id.hot_gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid position indexes directly into assetList because the adapter was built
                // on that same list.
                SpecialAssetBean bean = assetList.get(i);
                if (bean != null) {
                    PlayerJumpHelper.jump(activity, 2, bean, false);
                }
            }
        });
        topicPresenter = new TopicPresenter(activity);
        hotDramaAdapter = new HotDramaAdapter(activity, assetList);
        gridView.setAdapter(hotDramaAdapter);
        qryData();

    }

    /**
     * Shows loading before each request; the retry button on the status view calls this again.
     */
    private void qryData() {
        statusView.showLoading();
        topicPresenter.getTopicChild(topicId, 9);
    }

    @Override
    protected String setToolTitle() {
        // A missing or empty title falls back to "热剧回放" and is stored back into title.
        if (TextUtils.isEmpty(title)) {
            title = "热剧回放";
        }
        return title;
    }


    /**
     * A null list shows the error state, an empty list shows the empty state, and only a non-empty
     * list updates the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadTopic(GetSpecialColumnEvent event) {
        if (event.getDataList() == null) {
            statusView.showError();
        } else if (event.getDataList().size() < 1) {
            statusView.showEmpty();
        } else {
            statusView.showContent();
            // The first element's assets are appended to the list the adapter shows.
            assetList.addAll(event.getDataList().get(0).getList());
            hotDramaAdapter.notifyDataSetChanged();
        }
    }
}
