/*
 * Shows the account's payment records for a two-month window in a ListView and, when a row is
 * tapped, opens a PayRecordDialog with that record's amount, transaction id and time. The account
 * id and oss code arrive as extras from start and are passed to BillApi.queryPayHistory. The
 * response's "data" array is appended to payInfos, the list that PayInfoAdapter shows.
 */
package com.android.wasu.enjoytv.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.BillApi;
import com.android.wasu.enjoytv.comm.api.RequestCallBack;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.android.wasu.enjoytv.user.adapter.PayInfoAdapter;
import com.android.wasu.enjoytv.user.bean.PayInfo;
import com.android.wasu.enjoytv.user.widget.PayRecordDialog;
import com.classic.core.d.q;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 充值历史记录界面.
 */
public class RechargeHistoryActivity extends TActivity {
    private ListView listView;
    PayInfoAdapter adapter;
    /**
     * 数据整合
     */
    List<PayInfo> payInfos;

    /**
     * 充值弹框
     */
    PayRecordDialog historyDialog;
    /**
     * 提示的加载界面
     */
    MultipleStatusView statusView;
    /**
     * 当前账号ID
     */
    private String accountId;
    /**
     * 当前客户编号
     */
    private String ossCode;

    public static void start(Activity context, String accountId, String ossCode) {
        Intent intent = new Intent(context, RechargeHistoryActivity.class);
        intent.putExtra("user_account_id", accountId);
        intent.putExtra("user_oss_code", ossCode);
        context.startActivity(intent);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_recharge_history;
    }

    @Override protected String getTitleText() {
        return "缴费记录";
    }

    @Override public void initViews() {
        super.initViews();
        // payInfos is the single list that PayInfoAdapter wraps in initData and that
        // loadPayHistory fills.
        payInfos = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys fall back to empty strings; with no extras at all, both fields stay
            // null.
            accountId = bundle.getString("user_account_id", "");
            ossCode = bundle.getString("user_oss_code", "");
        }
    }

    @Override public void initData() {
        super.initData();
        statusView = (MultipleStatusView) findViewById(R.id.recharge_history_statusView);

        listView = (ListView) findViewById(R.id.content_view);
        adapter = new PayInfoAdapter(context, payInfos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new dialog is built on every tap, and it dismisses itself when it receives a
                // message whose what is 0.
                historyDialog = new PayRecordDialog(context) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 0) {
                            dismiss();
                        }
                    }
                };

                historyDialog.setPayment(payInfos.get(position).getPaymentAmtShow());
                historyDialog.setCode(payInfos.get(position).getTransactionId());
                historyDialog.setTime(payInfos.get(position).getRecordTime());
                historyDialog.show();
            }
        });
        loadPayHistory();
    }

    private void loadPayHistory() {
        // The query range covers the two months up to and including the current date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        // The end date is the day after today, and the start date is two calendar months before
        // that end date. Both are formatted as yyyy-MM-dd with Locale.US. Calendar clamps the day,
        // so an end date on day 31 gives a start date on the last day of a shorter month.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String endDate = format.format(calendar.getTime());
        calendar.add(Calendar.MONTH, -2);
        BillApi.queryPayHistory(context, accountId, ossCode, format.format(calendar.getTime()), endDate,
                new RequestCallBack() {
                    @Override public void onSuccess(String result) {
                        try {
                            JSONObject resultObj = new JSONObject(result);
                            // A false success flag shows the failure message through q.a but still
                            // switches to content, leaving the list unchanged. Any exception,
                            // including parse errors, shows the error state.
                            if (resultObj.getBoolean("success")) {
                                JSONObject object = resultObj.getJSONObject("object");
                                JSONArray array = object.getJSONArray("data");
                                payInfos.addAll(JSON.parseArray(array.toString(), PayInfo.class));
                                adapter.notifyDataSetChanged();
                                statusView.showContent();
                            } else {
                                q.a(context, "加载充值历史记录失败");
                                statusView.showContent();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            statusView.showError();
                        }
                    }
                });
    }

}
