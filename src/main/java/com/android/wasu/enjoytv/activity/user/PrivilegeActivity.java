/*
 * Lists the user's privilege gift packages and offers a toolbar button that opens GiftActivity.
 * initData looks up the status view and starts requestGiftList, and initView attaches an adapter
 * over mDataList. When the response comes in, the callback fills mDataList in place and shows
 * content, empty or error states. The status view's retry button calls the same request again.
 */
package com.android.wasu.enjoytv.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.adapter.PrivilegeAdapter;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.data.user.bean.PrivilegeData;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PrivilegeActivity extends TActivity {

    private ListView mListView = null;
    private PrivilegeAdapter mAdapter = null;
    private List<PrivilegeData> mDataList = null;
    private MultipleStatusView mMultipleStatusView;
    private TextView mMyGift = null;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity,PrivilegeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_privilege;
    }

    @Override
    public void initData() {
        super.initData();
        // Looked up in initData rather than initView because requestGiftList, called just below,
        // needs it straight away.
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.privilege_multipleStatusView);
        // The list is created once and only ever mutated, because the adapter keeps this same
        // reference.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // The request starts here, but the response is handled later in the callback, which uses
        // mAdapter as set up in initView.
        requestGiftList();
    }

    @Override
    public void initView() {
        super.initView();
        mListView = (ListView) findViewById(R.id.content_view);
        mAdapter = new PrivilegeAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);

        mMyGift = (TextView) findViewById(R.id.toolbar_attached_btn);
        mMyGift.setText(R.string.user_gift_two);

        setListener();
    }

    private void setListener() {
        mMyGift.setOnClickListener(this);
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGiftList();
            }
        });
    }

    @Override
    protected String setToolTitle() {
        return getResources().getString(R.string.user_gift_my_privilege_one);
    }

    /**
     * 请求礼包列表
     */
    private void requestGiftList(){
        mMultipleStatusView.showLoading();
        ActionHelp.qryGiftList(activity, new ObjectCallback<List<PrivilegeData>>() {
            @Override
            public Type getType() {
                // Gson needs a TypeToken to keep the List element type, which erasure would
                // otherwise drop.
                return new TypeToken<List<PrivilegeData>>(){}.getType();
            }

            @Override
            public void onSuccessed(List<PrivilegeData> response) {
                // An empty or null result shows the empty state and leaves any earlier items in
                // mDataList untouched.
                if (DataUtil.isEmpty(response)){
                    mMultipleStatusView.showEmpty();
                } else {
                    // Clearing and refilling the same list, rather than assigning a new one, keeps
                    // the adapter's reference valid.
                    mDataList.clear();
                    mDataList.addAll(response);
                    mAdapter.notifyDataSetChanged();
                    mMultipleStatusView.showContent();
                }
            }

            @Override
            public void onErrored(String response) {
                ToastUtil.showToast(activity, response);
                mMultipleStatusView.showError();
            }
        });
    }

    @Override
    public void viewClick(View view) {
        super.viewClick(view);
        switch (view.getId()){
            case R.id.toolbar_attached_btn:
                GiftActivity.start(activity);
                break;
            default:
                break;
        }
    }
}
