/*
 * Lists the user's privileges in a ListView backed by PrivilegeAdapter, with a MultipleStatusView
 * showing the loading, content or error state. loadPrivileges calls ChannelApi.getPrivileges and
 * appends the parsed "dyList" array to the shared privileges list. The retry button on the error
 * state calls loadPrivileges again.
 */
package com.android.wasu.enjoytv.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.comm.api.RequestCallBack;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.android.wasu.enjoytv.user.adapter.PrivilegeAdapter;
import com.android.wasu.enjoytv.user.bean.PrivilegeData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的特权页面.
 */
public class PrivilegeActivity extends TActivity {
    /**
     * 我的特权列表
     */
    private ListView listView = null;
    PrivilegeAdapter adapter = null;
    /**
     * 特权数据集合
     */
    List<PrivilegeData> privileges = null;
    /**
     * 提示View
     */
    private TextView tipView = null;
    MultipleStatusView statusView;

    public static void start(Activity context) {
        Intent intent = new Intent(context, PrivilegeActivity.class);
        context.startActivity(intent);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_privilege;
    }

    @Override public void initViews() {
        super.initViews();
        statusView = (MultipleStatusView) findViewById(R.id.privilege_multipleStatusView);

        // initData later wraps this same list instance in the adapter, so items that
        // loadPrivileges adds show up after notifyDataSetChanged.
        if (privileges == null) {
            privileges = new ArrayList<>();
        }
        // The load starts here, but its success callback calls adapter.notifyDataSetChanged, so it
        // depends on initData having created the adapter by the time the response arrives.
        loadPrivileges();
    }

    @Override public void initData() {
        super.initData();

        listView = (ListView) findViewById(R.id.content_view);
        adapter = new PrivilegeAdapter(this, privileges);
        listView.setAdapter(adapter);
        setListeners();
    }

    private void setListeners() {
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                loadPrivileges();
            }
        });
    }

    @Override protected String getTitleText() {
        return getResources().getString(R.string.user_gift_my_privilege_one);
    }

    /**
     * Each success appends the parsed entries to privileges without clearing the list first. A
     * false success flag or a JSONException shows the error state, whose retry button runs this
     * method again.
     */
    final void loadPrivileges() {
        statusView.showLoading();
        ChannelApi.getPrivileges(context, new RequestCallBack() {
            @Override public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getBoolean("success")) {
                        JSONArray array = object.getJSONObject("object").getJSONArray("dyList");
                        privileges.addAll(JSON.parseArray(array.toString(), PrivilegeData.class));
                        adapter.notifyDataSetChanged();
                        statusView.showContent();
                    } else {
                        statusView.showError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    statusView.showError();
                }
            }
        });
    }

    @Override public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            // The toolbar's attached button opens GiftActivity.
            case R.id.toolbar_attached_btn:
                GiftActivity.start(context);
                break;
            default:
                break;
        }
    }

}
