/*
 * Shows play history in a StickyListHeadersListView whose data, check states and selection live in
 * StickyHistoryAdapter. The activity chooses between the content and empty views, routes row taps
 * and drives edit mode. updateEmptyState asks HistoryRecordManager for records and, if there are
 * any, has the adapter load them; it runs from setupList and again on each later resume. While the
 * option bar is visible, a row tap toggles the adapter's check state and selection; otherwise it
 * opens PlayerDetailActivity for the tapped record.
 */
package com.android.wasu.enjoytv.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.db.HistoryRecordManager;
import com.android.wasu.enjoytv.comm.widget.AnimationHelper;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.stickylistheaders.StickyListHeadersListView;
import com.android.wasu.enjoytv.demand.activity.PlayerDetailActivity;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.android.wasu.enjoytv.user.adapter.StickyHistoryAdapter;
import com.android.wasu.enjoytv.user.bean.HistoryRecordBean;

import java.util.HashMap;

public class MyPlayHistoryActivity extends TActivity implements AdapterView.OnItemClickListener {
    private TextView editButton;
    private StickyListHeadersListView listView;
    MultipleStatusView statusView;
    private TextView selectAllText;
    private TextView deleteText;
    private LinearLayout optLayout;

    private StickyHistoryAdapter adapter;

    private AnimationHelper animator;

    /**
     * 启动
     *
     * @param fragmentActivity
     */
    public static void launch(Activity fragmentActivity) {
        fragmentActivity.startActivity(new Intent(fragmentActivity, MyPlayHistoryActivity.class));
    }

    private boolean editMode = false;

    /**
     * Lets the first onResume skip updateEmptyState, which setupList has already run.
     */
    private boolean firstResume = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_playhistory;
    }

    @Override
    protected String getTitleText() {
        return "历史记录";
    }

    @Override
    public void initData() {
        statusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        editButton = (TextView) findViewById(R.id.toolbar_attached_btn);
        animator = new AnimationHelper(context);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        initHistoryViews();
        setupList();

    }


    private void initHistoryViews() {

        editButton.setText("编辑");
        editButton.setTextColor(Color.parseColor("#3c3c3c"));

        optLayout = (LinearLayout) findViewById(R.id.ll_opt);
        selectAllText = (TextView) findViewById(R.id.tv_select_all);
        deleteText = (TextView) findViewById(R.id.tv_delete);
        listView = (StickyListHeadersListView) findViewById(R.id.lv_history);

    }

    private void setupList() {
        editButton.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        // The adapter is created without data; updateEmptyState fills it.
        adapter = new StickyHistoryAdapter(context);
        listView.setOnItemClickListener(this);
        listView.setDrawingListUnderStickyHeader(false);
        listView.setAreHeadersSticky(true);
        listView.setAdapter(adapter);
        listView.setStickyHeaderTopOffset(-20);
        updateEmptyState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume)
            firstResume = false;
        else
            updateEmptyState();
    }

    private void updateEmptyState() {
        // false from e.a means records exist, so the adapter loads them and the edit button is
        // offered.
        if (!com.classic.core.d.e.a(HistoryRecordManager.getInstance().getRecords())) {
            statusView.showContent();
            editButton.setVisibility(View.VISIBLE);
            adapter.loadData();
        } else {
            statusView.showEmpty();
            editButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        // Check state and selection are both keyed by the tapped position, which also indexes
        // adapter.getItems().
        if (optLayout.getVisibility() == View.VISIBLE) {
            HashMap<Integer, Boolean> checkMap = adapter.getCheckStates();
            if (checkMap.get(position)) {
                adapter.getSelectedItems().remove(adapter.getItems().get(position));

            } else {
                adapter.getSelectedItems().add(adapter.getItems().get(position));
            }
            checkMap.put(position, !checkMap.get(position));
            adapter.notifyDataSetChanged();
        } else {
            HistoryRecordBean bean = (HistoryRecordBean) adapter.getItems().get(position);
            PlayerDetailActivity.start(context, bean.getFolderId(), bean.getContentId(), bean.getProgramType(), bean.getContentType());
        }
        updateDeleteColor();
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.tv_select_all:
                // When every item is selected the button deselects all; otherwise it selects all.
                if (adapter.getItems().size() == adapter.getSelectedItems().size()) {
                    adapter.deselectAll();
                } else {
                    adapter.selectAll();
                }

                updateDeleteColor();
                adapter.notifyDataSetChanged();
                break;

            case R.id.tv_delete:
                if (adapter.getSelectedItems().size() > 0) {
                    deleteSelected();
                }
                break;
            case R.id.toolbar_attached_btn:
                if (editMode) {
                    editMode = false;
                    optLayout.startAnimation(animator.hideAnimation());
                    optLayout.setVisibility(View.GONE);
                    editButton.setText(R.string.str_title_edit);
                    deleteText.setTextColor(getResources().getColor(R.color.color_888888));

                } else {
                    editMode = true;
                    optLayout.setVisibility(View.VISIBLE);
                    optLayout.startAnimation(animator.showAnimation());
                    editButton.setText(R.string.str_title_cancel);
                }
                // Check states are reset both when entering and when leaving edit mode, before the
                // new mode reaches the adapter.
                adapter.resetCheckStates();
                adapter.setSelectionMode(editMode);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    /**
     * Calls the adapter's clearSelection, then uses the remaining item count to choose between the
     * empty view with the edit button hidden and the content view. Either way the option bar is
     * hidden and edit mode ends.
     */
    private void deleteSelected() {
        adapter.clearSelection();
        if (adapter.getItems().size() == 0) {
            editButton.setVisibility(View.INVISIBLE);
            statusView.showEmpty();
            optLayout.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
            deleteText.setTextColor(getResources().getColor(R.color.color_888888));
            statusView.showContent();
        }

        adapter.notifyDataSetChanged();
        optLayout.startAnimation(animator.hideAnimation());
        optLayout.setVisibility(View.GONE);
        editButton.setText("编辑");
        editMode = false;
    }

    /**
     * The delete text is orange when e.a returns false for the selection, and grey otherwise.
     */
    private void updateDeleteColor() {
        if (!com.classic.core.d.e.a(adapter.getSelectedItems())) {
            deleteText.setTextColor(getResources().getColor(R.color.short_orange));
        } else {
            deleteText.setTextColor(getResources().getColor(R.color.color_888888));
        }
    }

    public int getOptVisibility() {
        return optLayout.getVisibility();
    }
}
