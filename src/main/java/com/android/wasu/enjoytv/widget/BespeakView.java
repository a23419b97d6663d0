/*
 * Shows a list of BespeakMenuInfo entries loaded through ActionHelp.qrySubscribeList for one flag,
 * with pull-to-refresh, a loading/empty/error status view and an edit mode for deleting selected
 * rows. The constructor inflates the layout and starts the first query at once. Each query refills
 * the single mData list that the BespeakAdapter was built with, so the adapter sees new rows
 * without being handed a new list. editLogic switches edit mode on or off. In edit mode the delete
 * button gathers the selected ids and calls subscribeDeleteList. After each query or delete, the
 * registered OnEditStatusListener is told whether the list has entries.
 */
package com.android.wasu.enjoytv.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.adapter.BespeakAdapter;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.comm.http.TextCallback;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.refresh.OnRefreshListener;
import com.android.wasu.enjoytv.comm.widget.refresh.SwipeToLoadLayout;
import com.android.wasu.enjoytv.data.user.bean.BespeakMenuInfo;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BespeakView extends LinearLayout implements View.OnClickListener {

    private Activity context;
    /**
     * Chooses which list is queried and is passed to the adapter and back to the listener. A value
     * of 0 always hides tvNote; any other value shows it outside edit mode.
     */
    private int mFlag;
    private BespeakAdapter mAdapter;
    /**
     * This is the one list instance shared with mAdapter. It is cleared and refilled but never
     * replaced, and getMenuList hands it out directly.
     */
    private List<BespeakMenuInfo> mData = new ArrayList<>();
    private ListView mListView;
    private LinearLayout mllBottom;
    private TextView tvSelectAll;
    private TextView tvDelete;
    private MultipleStatusView statusView;
    private TextView tvNote;
    private SwipeToLoadLayout refreshLayout;
    /**
     * Reused buffer; showDeleteDialog empties it before building a comma-terminated id string.
     */
    private StringBuffer ids = new StringBuffer();
    private OnEditStatusListener listener;

    /**
     * Loading starts inside the constructor: initView shows the loading state and issues the first
     * query for flag.
     */
    public BespeakView(Activity act, int flag) {
        super(act);
        this.context = act;
        this.mFlag = flag;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.listview_bespeak, null);
        refreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.content_view);
        // Only pull-down refresh is offered; each refresh re-runs the query with the same flag,
        // and onAfter stops the spinner.
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                qrySubscribeList(mFlag);
            }
        });
        statusView = (MultipleStatusView) view.findViewById(R.id.user_bespeak_multiview);
        // Retrying from the error state switches back to the loading view before querying again.
        statusView.setOnRetryClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.showLoading();
                qrySubscribeList(mFlag);
            }
        });
        mListView = (ListView) view.findViewById(R.id.lv_bespeak);
        // The adapter receives the mData instance itself, which is why the query callback refills
        // that list in place.
        mAdapter = new BespeakAdapter(context, mData, false, mFlag);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After the adapter toggles the tapped row, the delete button's selected state
                // follows whether any row is still selected; unchecking the last checked row turns
                // it off.
                mAdapter.itemClick(position);
                if (DataUtil.isEmpty(mAdapter.getSelList())) {
                    tvDelete.setSelected(false);
                } else {
                    tvDelete.setSelected(true);
                }
            }
        });

        mllBottom = (LinearLayout) view.findViewById(R.id.ll_opt);
        tvSelectAll = (TextView) view.findViewById(R.id.tv_select_all);
        tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        tvNote = (TextView) view.findViewById(R.id.tv_note);
        addView(view);
        // Must run after the findViewById calls above, since it uses tvSelectAll, tvDelete, tvNote
        // and mllBottom.
        setListener();
        statusView.showLoading();
        qrySubscribeList(mFlag);
    }

    private void setListener() {
        tvSelectAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        if (mFlag == 0) {
            tvNote.setVisibility(View.GONE);
        } else {
            tvNote.setVisibility(View.VISIBLE);
        }
        // The bottom bar stays hidden until editLogic(true).
        mllBottom.setVisibility(View.GONE);
    }

    private void qrySubscribeList(int flag) {
        ActionHelp.qrySubscribeList(context, flag, new ObjectCallback<List<BespeakMenuInfo>>() {
            @Override
            public void onSuccessed(List<BespeakMenuInfo> beans) {

                // An empty or null result empties the list and shows the empty state. The list is
                // refilled in place because the adapter holds this same instance.
                mData.clear();
                if (!DataUtil.isEmpty(beans)) {
                    mData.addAll(beans);
                    // Collections.sort on this list needs BespeakMenuInfo to be Comparable; rows
                    // appear in that natural order.
                    Collections.sort(mData);
                }
                if (DataUtil.isEmpty(mData)) {
                    statusView.showEmpty();
                } else {
                    statusView.showContent();
                }
                // initMapCheck runs before notifyDataSetChanged, so the redraw already sees the
                // adapter state rebuilt for the new rows.
                mAdapter.initMapCheck();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrored(String errorMsg) {
                if (statusView != null) {
                    statusView.showError();
                }
            }

            @Override
            public Type getType() {
                return new TypeToken<List<BespeakMenuInfo>>() {
                }.getType();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (listener != null) {
                    // The second argument is View.GONE when mData is empty and View.VISIBLE
                    // otherwise (3 entries gives VISIBLE); the third is always false from this
                    // class.
                    listener.onEdit(mFlag, DataUtil.isEmpty(mData) ? View.GONE : View.VISIBLE, false);
                }
                // Stops the refresh indicator whether the query came from a pull, a retry or
                // construction.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void subscribeDeleteList(final StringBuffer ids, final int flag) {
        // ids is sent as one string, e.g. selected ids 7 and 9 give "7,9," with a trailing comma.
        ActionHelp.subscribeDeleteList(context, ids.toString(), new TextCallback() {
            @Override
            public void onSuccessed(String beans) {
                // On success the removal is applied through the adapter without re-querying, then
                // edit mode is left.
                mAdapter.delete();
                editLogic(false);
            }

            @Override
            public void onErrored(int code, String errorMsg) {
                // On failure only a toast is shown, while edit mode and the selection stay as they
                // were.
                ToastUtil.showToast(context, "删除失败");
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The delete highlight is cleared, and emptiness is reported from mData as it
                // stands after the delete.
                tvDelete.setSelected(false);
                if (listener != null) {
                    listener.onEdit(mFlag, DataUtil.isEmpty(mData) ? View.GONE : View.VISIBLE, false);
                }
            }
        });
    }

    /**
     * Sends the delete request straight away without showing a dialog, and does nothing when no
     * row is selected.
     */
    public void showDeleteDialog() {
        List<BespeakMenuInfo> beans = mAdapter.getSelList();
        if (!DataUtil.isEmpty(beans)) {
            // Emptying the buffer first keeps ids from an earlier delete out of this request.
            ids.delete(0, ids.length());
            for (BespeakMenuInfo bean : beans) {
                ids.append(bean.getId() + ",");
            }
            subscribeDeleteList(ids, mFlag);
        }

    }

    /**
     * With edit true, the bottom bar is shown, pull-refresh is disabled and the note is hidden.
     * With false, this is reversed and the delete highlight is cleared. For flag 0 the note stays
     * hidden either way.
     */
    public void editLogic(boolean edit) {
        mllBottom.setVisibility(edit ? View.VISIBLE : View.GONE);
        refreshLayout.setRefreshEnabled(!edit);
        if (mFlag == 0) {
            tvNote.setVisibility(View.GONE);
        } else {
            tvNote.setVisibility(edit ? View.GONE : View.VISIBLE);
        }
        mAdapter.editNotify(edit);
        if (!edit) {
            tvDelete.setSelected(false);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_all:
                // The boolean from checkAllOrNot drives the delete highlight: true makes it
                // active.
                tvDelete.setSelected(mAdapter.checkAllOrNot());
                break;
            case R.id.tv_delete:
                showDeleteDialog();
                break;
        }
    }


    /**
     * Returns the live list, so callers see later refills and deletions.
     */
    public List<BespeakMenuInfo> getMenuList() {
        return mData;
    }

    public void setEditListener(OnEditStatusListener listener) {
        this.listener = listener;
    }

    public interface OnEditStatusListener {
        /**
         * visible is View.GONE or View.VISIBLE depending on whether the list is empty.
         */
        void onEdit(int flag, int visible, boolean show);
    }
}
