/*
 * Shows the assets of a topic's first column in a grid. The query goes through
 * TopicPresenter.getTopicChild(topicId, type), with type taken from the intent. On reply, the
 * program type of the first asset sets both the column count and the picture form given to
 * MoreAssetsAdapter, and the assets are appended to assetList. A tap sends the tapped asset to
 * PlayerJumpHelper with a jump mode chosen from type. The screen is registered through the
 * register() hook and stays registered until onDestroy.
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
import com.android.wasu.enjoytv.adapter.MoreAssetsAdapter;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.data.special.bean.SpecialAssetBean;
import com.android.wasu.enjoytv.data.special.bean.SpecialColumnBean;
import com.android.wasu.enjoytv.data.special.controller.TopicPresenter;
import com.android.wasu.enjoytv.events.GetSpecialColumnEvent;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreAssetsActivity extends TActivity {
    private String title;
    private String topicId;
    /**
     * Defaults to 0 when the intent has no "type" extra; it is used both as the query argument and
     * to pick the jump mode.
     */
    private int type;
    /**
     * Always equals the grid's column count, either 2 or 3.
     */
    private int picForm;
    private MultipleStatusView statusView;
    private TopicPresenter topicPresenter;
    private GridView gridView;
    private MoreAssetsAdapter assetsAdapter;
    /**
     * Shared with the adapter, and indexed by grid position in the click listener, so both read
     * the same order.
     */
    private List<SpecialAssetBean> assetList = new ArrayList<SpecialAssetBean>();

    public static void start(Context activity, String topicId, String title, int type) {
        Intent intent = new Intent();
        intent.setClass(activity, MoreAssetsActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_more_assets;
    }

    @Override
    public void initData() {
        topicId = getIntent().getStringExtra("topicId");
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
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
        statusView = (MultipleStatusView) findViewById(R.id.more_statusview);
        gridView = (GridView) findViewById(R.id.more_gridview);
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qryData();
            }
        });
        topicPresenter = new TopicPresenter(activity);
        assetsAdapter = new MoreAssetsAdapter(activity, assetList);
        gridView.setAdapter(assetsAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Relies on the adapter showing assetList in order, so the grid position is the
                // list index.
                SpecialAssetBean asset = assetList.get(position);
                // column type 9 jumps with mode 1, every other type with mode 3
                int jumpType = type == 9 ? 1 : 3;
                PlayerJumpHelper.jump(activity, jumpType, asset, false);

            }
        });
        // The loading view stays until loadTopic replaces it.
        qryData();
    }

    private void qryData() {
        statusView.showLoading();
        topicPresenter.getTopicChild(topicId, type);
    }

    @Override
    protected String setToolTitle() {
        // Unlike the other screens, the fallback is not stored back into the field.
        return TextUtils.isEmpty(title) ? "更多" : title;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadTopic(GetSpecialColumnEvent event) {
        // A null list shows the error view, while an empty reply or an empty first column shows
        // the empty view. These checks also guard the get(0) calls below.
        if (event.getDataList() == null) {
            statusView.showError();
        } else if (event.getDataList().size() < 1) {
            statusView.showEmpty();
        } else if (event.getDataList().get(0).getList().isEmpty()) {
            statusView.showEmpty();
        } else {
            statusView.showContent();
            SpecialColumnBean colunm = event.getDataList().get(0);
            // Only the first asset decides the layout for the whole grid. Example: if the first
            // asset's type is 36, there are 3 columns and picForm is 3; if it is 12, there are 2
            // and 2.
            int programType = colunm.getList().get(0).getProgramType();
            // program types 37 and 36 are shown three per row, the rest two per row
            if (programType == 37 || programType == 36){
                gridView.setNumColumns(3);
                picForm = 3;
            } else {
                gridView.setNumColumns(2);
                picForm = 2;
            }
            // Appended rather than replaced, so every reply with content adds its assets after
            // those already shown.
            assetList.addAll(colunm.getList());
            assetsAdapter.setPicFrom(picForm);
            assetsAdapter.notifyDataSetChanged();
        }
    }
}
