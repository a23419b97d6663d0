/*
 * Shows one month's bill for an account. Tapping the toolbar title opens a DatePickPop, and the
 * picked month comes back through callBack. callBack stores the date, builds a yyyyMM search key,
 * updates the labels and calls getBillData. getBillData requests the bill with the account id,
 * month and OSS code from the starting intent. It fills the expandable list with entries whose
 * charge is not "0" and shows the total amount. MultipleStatusView switches between loading,
 * content, empty and error states. initView ends by calling callBack with the current date, so the
 * screen opens on this month.
 */
package com.android.wasu.enjoytv.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.adapter.ExpandListViewAdapter;
import com.android.wasu.enjoytv.comm.DatePickPop;
import com.android.wasu.enjoytv.comm.http.ActionHelpSecond;
import com.android.wasu.enjoytv.comm.http.SpecialCallbackSecond;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.data.user.bean.BillBean;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.MoneyUtil;
import com.classic.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * 我的账单
 */

public class MyBillActivity extends TActivity implements DatePickPop.CallBack {

    /**
     * Intent extra keys written by start and read back in initData.
     */
    private static final String USER_ACCOUNDID = "user_account_id";
    private static final String USER_OSSCODE = "user_oss_code";

    private AppBarLayout appBarLayout;
    private TextView tvTime, tvMoney;
    private ExpandableListView expandableListView;
    private MultipleStatusView statusView;

    private ExpandListViewAdapter mAdapter;
    private DatePickPop popWindow;

    private List<BillBean.BillDetail> parentList = new ArrayList<>();

    private Date selectDate = new Date();
    private String searchTime = "";
    private String accountId, ossCode;

    public static void start(Activity activity, String accountId, String ossCode) {
        Intent intent = new Intent(activity, MyBillActivity.class);
        intent.putExtra(USER_ACCOUNDID, accountId);
        intent.putExtra(USER_OSSCODE, ossCode);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_bill;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra becomes "". With no extras at all, both fields stay null and are
            // passed to the request as they are.
            accountId = bundle.getString(USER_ACCOUNDID, "");
            ossCode = bundle.getString(USER_OSSCODE, "");
        }
    }

    @Override
    public void initView() {
        super.initView();
        Drawable drawable = getResources().getDrawable(R.mipmap.bill_lv_arrow_down);
        // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
        // arrow would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTitle.setCompoundDrawables(null, null, drawable, null);
        tvTitle.setCompoundDrawablePadding(10);
        // A tap on the title toggles the date picker below the app bar.
        tvTitle.setOnClickListener(this);

        statusView = (MultipleStatusView) findViewById(R.id.my_bill_statusView);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbarlayout);
        tvTime = (TextView) findViewById(R.id.bill_time_tv);
        tvMoney = (TextView) findViewById(R.id.bill_money_tv);

        expandableListView = (ExpandableListView) findViewById(R.id.bill_expandListView);
        expandableListView.setGroupIndicator(null);
        expandableListView.setDivider(null);

        mAdapter = new ExpandListViewAdapter(activity, parentList);
        expandableListView.setAdapter(mAdapter);

        popWindow = new DatePickPop(activity);
        popWindow.setCallBack(this);

        // The first load uses the current date, which also fills the month label and title.
        callBack(selectDate);

    }

    @Override
    protected String setToolTitle() {
        return "账单查询";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the title is handled here. Other clicks go just to super.onClick.
        if (v == tvTitle) {
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            } else {
                popWindow.show(selectDate, appBarLayout);
            }
        }
    }

    private void getBillData() {
        ActionHelpSecond.getBillDetail(activity, accountId, searchTime, ossCode, new SpecialCallbackSecond<BillBean>() {
            @Override
            public void onBefore(Request request) {
                // The loading state is shown before each request, including ones started by
                // picking a new month.
                statusView.showLoading();
            }

            @Override
            public void onSuccessed(BillBean response, String data) {
                if (response != null && !DataUtil.isEmpty(response.getBillDtlInfo())) {
                    parentList.clear();
                    // 先过滤掉当前月费用为0的
                    for (BillBean.BillDetail billDetail : response.getBillDtlInfo()) {
                        // Only the exact string "0" is dropped. A value such as "0.00" would still
                        // be listed.
                        if (!"0".equals(billDetail.getTotalCharge())) {
                            parentList.add(billDetail);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // The raw total goes through MoneyUtil.divide with 100 and 2 before it is
                    // shown.
                    tvMoney.setText(MoneyUtil.divide(response.getTotalAmt(), 100, 2) + "");
                    statusView.showContent();
                } else {
                    // An empty reply switches the view to empty but leaves parentList and the
                    // total from the previous month untouched.
                    statusView.showEmpty();
                }
            }

            @Override
            public void onErrored(int code, String message) {
                statusView.showError();
                ToastUtil.showToast(activity, message);
            }

            @Override
            public Class<BillBean> getObjectType() {
                return BillBean.class;
            }
        });
    }

    @Override
    public void callBack(Date date) {
        selectDate = date;
        // 更新当前时间
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH counts from 0, hence the +1. For example, a date in March of year Y gives
        // searchTime "Y03" and the label "Y年3月".
        searchTime = String.format("%d%02d", cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1));
        String time = cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月";
        tvTime.setText(time);
        setToolTitle(time + "账单");


        // Every new date triggers a fresh request. Results replace parentList only when the reply
        // has bill rows.
        getBillData();
    }
}
