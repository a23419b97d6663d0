/*
 * Shows a topic's hot-drama replays in a grid. The query goes through
 * TopicPresenter.getTopicChild(topicId, -1), and the reply's first column supplies its getRJList()
 * items, which are appended to dramaList, the list passed to PlayBackAdapter. A tap passes the
 * drama's folder code and first image URL to PlayerJumpHelper. The screen is registered through
 * the register() hook and stays registered until onDestroy.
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
import com.android.wasu.enjoytv.adapter.PlayBackAdapter;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.data.special.bean.AssetImageBean;
import com.android.wasu.enjoytv.data.special.bean.HotDramaBean;
import com.android.wasu.enjoytv.data.special.bean.SpecialColumnBean;
import com.android.wasu.enjoytv.data.special.controller.TopicPresenter;
import com.android.wasu.enjoytv.events.GetSpecialColumnEvent;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayBackActivity extends TActivity {
    private MultipleStatusView statusView;
    private String title;
    private String topicId;
    private TopicPresenter topicPresenter;
    private GridView gridView;
    private PlayBackAdapter backAdapter;
    /**
     * Read by the adapter and by the click listener through the same grid position; it grows only
     * in loadTopic.
     */
    private List<HotDramaBean> dramaList = new ArrayList<>();

    public static void start(Context activity, String topicId, String title) {
        Intent intent = new Intent();
        intent.setClass(activity, PlayBackActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_hot_palyback;
    }

    @Override
    public void initData() {
        topicId = getIntent().getStringExtra("topicId");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void register() {
        super.register();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        super.initView();
        statusView = (MultipleStatusView) findViewById(R.id.back_statusview);
        gridView = (GridView) findViewById(R.id.back_gridview);
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qryData();
            }
        });
        // Set before the adapter, which is safe because no item can be tapped until data is
        // loaded.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                HotDramaBean drama = dramaList.get(position);
                // Skips null entries, which can come in through the reply's list.
                if (null != drama) {
                    // Only the first image's URL is passed to the player, or null when the drama
                    // has no image.
                    String imageUrl = null;
                    if (drama.getImages() != null && !drama.getImages().isEmpty()) {
                        imageUrl = drama.getImages().get(0).getUrl();
                    }
                    // Only the folder code and the image URL reach the player, not the whole drama
                    // bean.
                    PlayerJumpHelper.jump(activity, drama.getFolderCode(), imageUrl);
                }
            }
        });
        topicPresenter = new TopicPresenter(activity);
        backAdapter = new PlayBackAdapter(activity, dramaList);
        gridView.setAdapter(backAdapter);
        // The loading view shows until a reply arrives, or until a retry after the error view.
        qryData();
    }

    private void qryData() {
        statusView.showLoading();
        topicPresenter.getTopicChild(topicId, -1);
    }

    @Override
    protected String setToolTitle() {
        if (TextUtils.isEmpty(title)) {
            // Stored back in the field, so later calls return the same fallback.
            title = "热剧回放";
        }
        return title;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadTopic(GetSpecialColumnEvent event) {
        // A null list means the query failed and shows the error view with its retry; an empty
        // list shows the empty view.
        if (event.getDataList() == null) {
            statusView.showError();
        } else if (event.getDataList().size() < 1) {
            statusView.showEmpty();
        } else {
            statusView.showContent();
            // Only the first column's getRJList() is used, and it is appended, so each reply with
            // content adds to the items already shown.
            dramaList.addAll(event.getDataList().get(0).getRJList());
            backAdapter.notifyDataSetChanged();
        }
    }
}
