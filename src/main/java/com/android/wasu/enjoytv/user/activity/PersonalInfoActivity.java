/*
 * Shows the logged-in customer's code, name, mobile and address, and offers a logout that clears
 * stored user data. initData looks for a CustomerInfo through prefs.b("user_detail"). If there is
 * none, requestUserInfo queries BillApi, passes the result to prefs.a, and showUserInfo then reads
 * it back through prefs.b. The customer and oss codes come from start's extras and are used only
 * for that query.
 */
package com.android.wasu.enjoytv.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.BillApi;
import com.android.wasu.enjoytv.comm.api.RequestCallBack;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.android.wasu.enjoytv.user.bean.CustomerInfo;
import com.classic.core.d.o;
import com.classic.core.d.q;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息界面.
 */
public class PersonalInfoActivity extends TActivity {
    private static final String TAG = PersonalInfoActivity.class.getSimpleName();
    private TextView accountIdView;
    private TextView accountNameView;
    private TextView addressView;
    private TextView phoneView;
    private TextView logoutView;
    /**
     * 用户账号
     */
    private String customerCode;
    /**
     * 当前客户编码
     */
    private String ossCode;
    /**
     * 存储帮助对象
     */
    o prefs;

    public static void start(Activity context, String customerCode, String ossCode) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra("user_customer_code", customerCode);
        intent.putExtra("user_oss_code", ossCode);
        context.startActivity(intent);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_pers_info;
    }

    /**
     * Without extras, both codes stay null and are passed to queryUserInfo as null.
     */
    @Override public void initViews() {
        super.initViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            customerCode = bundle.getString("user_customer_code");
            ossCode = bundle.getString("user_oss_code");
        }
    }

    @Override public void initData() {
        super.initData();
        // prefs is created here, ahead of the lookup below that reads it.
        prefs = new o(context, "user");
        accountIdView = (TextView) findViewById(R.id.tv_personal_info_account_id);
        accountNameView = (TextView) findViewById(R.id.tv_personal_info_account_name);
        addressView = (TextView) findViewById(R.id.tv_personal_info_account_address);
        phoneView = (TextView) findViewById(R.id.tv_personal_info_account_phone);
        logoutView = (TextView) findViewById(R.id.tv_info_log_out);
        logoutView.setOnClickListener(this);

        if (prefs.b("user_detail") == null) {
            requestUserInfo();
        } else {
            showUserInfo();
        }
    }

    private void requestUserInfo() {
        BillApi.queryUserInfo(context, customerCode, ossCode, new RequestCallBack() {
            // The raw "object" JSON is stored under "user_object" and the parsed CustomerInfo
            // under "user_detail", and the fields are filled only when Gson yields a non-null
            // object. A false success flag gives the failure message through q.a; a JSONException
            // is printed and the fields stay blank.
            @Override public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getBoolean("success")) {
                        prefs.a((Object) object.getJSONObject("object").toString(), "user_object");
                        CustomerInfo data = new Gson().fromJson(object.getJSONObject("object").toString(), CustomerInfo.class);
                        if (data != null) {
                            prefs.a(data, "user_detail");
                            showUserInfo();
                        }
                    } else {
                        q.a(context, "获取终端信息失败");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override protected String getTitleText() {
        return getResources().getString(R.string.personal_info_title);
    }

    final void showUserInfo() {
        // Each field re-reads and casts the "user_detail" value rather than using a local copy, so
        // it shows whatever prefs.b returns at this moment.
        accountIdView.setText(((CustomerInfo) prefs.b("user_detail")).getCustomerCode());
        accountNameView.setText(((CustomerInfo) prefs.b("user_detail")).getCustomerName());
        phoneView.setText(((CustomerInfo) prefs.b("user_detail")).getMobile());
        addressView.setText(((CustomerInfo) prefs.b("user_detail")).getAddress());
    }

    @Override public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            // Logout passes null for the resource number and for both user entries to prefs.a,
            // then closes this screen. Both this screen and MySettopBoxActivity check the
            // "user_detail" entry to decide whether to query the server again.
            case R.id.tv_info_log_out:
                prefs.a("user_resource_number", null);
                prefs.a((Object) null, "user_object");
                prefs.a((Object) null, "user_detail");
                finish();
                break;
            default:
                break;
        }

    }
}
