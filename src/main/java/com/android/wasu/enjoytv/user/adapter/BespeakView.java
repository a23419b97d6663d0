/*
 * Shows the bespeak list for one mode in a pull-to-refresh list with a status view, and lets the
 * user select entries and delete them. The constructor inflates the layout and wires the refresh,
 * retry and item-click listeners, each of which receives this view. It then shows loading and
 * requests the list through ChannelApi, whose callback also receives this view. setEditMode
 * toggles the bottom action bar and the adapter's edit state. In edit mode, the select-all and
 * delete buttons go through onClick, and deleteSelected joins the adapter's selected ids into one
 * string for ChannelApi.deleteBespeaks.
 */
package com.android.wasu.enjoytv.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.net.ChannelApi;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.refresh.SwipeToLoadLayout;
import com.android.wasu.enjoytv.user.bean.BespeakMenuInfo;

import java.util.ArrayList;
import java.util.List;

public class BespeakView extends LinearLayout implements View.OnClickListener {
    Activity activity;
    /**
     * Mode passed to the list request and to the adapter; 0 keeps the note view hidden at all
     * times, and any other value shows it outside edit mode.
     */
    int mode;
    SwipeToLoadLayout refreshLayout;
    MultipleStatusView statusView;
    BespeakAdapter adapter;
    private ListView listView;
    private LinearLayout optLayout;
    TextView deleteView;
    private TextView selectAllView, noteView;
    /**
     * The same list instance is handed to the adapter and returned by getMenuList.
     */
    List<BespeakMenuInfo> menuList = new ArrayList<>();
    OnEditListener editListener;
    /**
     * Reused buffer for the comma-joined ids of one delete request.
     */
    private StringBuffer selectedIds = new StringBuffer();

    public BespeakView(Activity activity, int mode) {
        super(activity);
        this.activity = activity;
        this.mode = mode;
        initView();
    }

    private void initView() {
        //1.inflate view.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.listview_bespeak, null);
        //2.refreshlayout
        refreshLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.content_view);
        // Loading more on scroll is turned off; only pull-down refresh is wired.
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setOnRefreshListener(new BespeakRefreshListener(this));
        //3.status view.
        statusView = (MultipleStatusView) rootView.findViewById(R.id.user_bespeak_multiview);
        statusView.setOnRetryClickListener(new BespeakRetryClickListener(this));
        //4.listview
        listView = (ListView) rootView.findViewById(R.id.lv_bespeak);
        adapter = new BespeakAdapter(activity, menuList, false, mode);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BespeakItemClickListener(this));
        //5. opt view.
        optLayout = (LinearLayout) rootView.findViewById(R.id.ll_opt);
        selectAllView = (TextView) rootView.findViewById(R.id.tv_select_all);
        deleteView = (TextView) rootView.findViewById(R.id.tv_delete);
        noteView = (TextView) rootView.findViewById(R.id.tv_note);

        addView(rootView);

        initButtons();
        // The loading state is set before the request goes out.
        statusView.showLoading();
        loadBespeaks(mode);
    }

    private void initButtons() {
        selectAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        if (mode == 0) {
            noteView.setVisibility(GONE);
        } else {
            noteView.setVisibility(VISIBLE);
        }
        // The action bar starts hidden, and only setEditMode shows it afterwards.
        optLayout.setVisibility(GONE);
    }

    private void loadBespeaks(int mode) {
        ChannelApi.getBespeakList(activity, mode, new BespeakListCallback(this));
    }

    private void deleteBespeaks(StringBuffer selectedIds, int autoTone) {
        ChannelApi.deleteBespeaks(activity, selectedIds.toString(), new BespeakDeleteCallback(this));
    }

    public void deleteSelected() {
        List<BespeakMenuInfo> selectedMenuList = adapter.getSelectedList();
        if (com.classic.core.d.e.a(selectedMenuList)) return;
        // The buffer is cleared first because it is a field reused across calls, so without this
        // the ids from an earlier delete would be sent again. With selected ids 12 and 15 the
        // string becomes "12,15,", trailing comma included.
        selectedIds.delete(0, selectedIds.length());
        for (BespeakMenuInfo m : selectedMenuList) {
            selectedIds.append(m.getId() + ",");
        }
        deleteBespeaks(selectedIds, this.mode);
    }

    public void setEditMode(boolean isEdit) {
        optLayout.setVisibility(isEdit ? VISIBLE : GONE);
        // Pull-down refresh is off while editing, so the user cannot pull to reload the list
        // during selection.
        refreshLayout.setRefreshEnabled(!isEdit);
        if (mode == 0) {
            noteView.setVisibility(GONE);
        } else {
            noteView.setVisibility(isEdit ? GONE : VISIBLE);
        }
        adapter.setEditMode(isEdit);
        if (!isEdit) {
            // Leaving edit mode clears the delete button's selected look left by select-all.
            deleteView.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_all:
                boolean select = adapter.selectAll();
                // The delete button's selected state follows the value selectAll returns.
                deleteView.setSelected(select);
                break;
            case R.id.tv_delete:
                deleteSelected();
                break;
        }
    }

    public List<BespeakMenuInfo> getMenuList() {
        return menuList;
    }

    public void setEditListener(OnEditListener mEditListener) {
        this.editListener = mEditListener;
    }

    public interface OnEditListener {
        void onEdit(int mode, int size, boolean needDelete);
    }
}
