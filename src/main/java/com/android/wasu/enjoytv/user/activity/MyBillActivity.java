/*
 * Bill query screen. Tapping the title toggles a DatePopupWindow anchored at the app bar. Choosing
 * a date sets queryMonth and the month label, then calls BillApi.queryBill through loadBills with
 * the account id and oss code taken from the intent. loadBills is called only from onDateSelected,
 * so no query is sent until a month is chosen. billDetails is the list handed to BillAdapter for
 * the expandable list.
 */
package com.android.wasu.enjoytv.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.DatePopupWindow;
import com.android.wasu.enjoytv.comm.api.BillApi;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.android.wasu.enjoytv.user.adapter.BillAdapter;
import com.android.wasu.enjoytv.user.bean.BillDetailJson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我的账单
 */
public class MyBillActivity extends TActivity implements DatePopupWindow.OnDateSelectListener {

    MultipleStatusView statusView;
    private AppBarLayout appBarLayout;
    private TextView timeTextView;
    TextView moneyTextView;
    private ExpandableListView billListView;
    BillAdapter billAdapter;

    private DatePopupWindow datePopup;

    /**
     * Empty string when the extra is absent, but still null if the intent carried no extras bundle
     * at all.
     */
    private String accountId;
    private String ossCode;

    List<BillDetailJson.BillDetail> billDetails = new ArrayList<>();
    /**
     * Sent to BillApi in yyyyMM form, and empty only before the first date selection.
     */
    private String queryMonth = "";

    /**
     * The extra keys must match the ones read in onInitData.
     */
    public static void start(Activity activity, String userAccountId, String ossCode){
        Intent intent = new Intent(activity, MyBillActivity.class);
        intent.putExtra("user_account_id", userAccountId);
        intent.putExtra("user_oss_code", ossCode);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_bill;
    }

    @Override
    public void onInitData() {
        super.onInitData();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            accountId = bundle.getString("user_account_id", "");
            ossCode = bundle.getString("user_oss_code", "");
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();

        Drawable drawable = getResources().getDrawable(R.mipmap.bill_lv_arrow_down);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum dimensions first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, drawable, null);
        titleView.setCompoundDrawablePadding(10);//设置图片和text之间的间距
        titleView.setOnClickListener(this);

        statusView = (MultipleStatusView)findViewById(R.id.my_bill_statusView);
        appBarLayout = (AppBarLayout)findViewById(R.id.appbarlayout);

        timeTextView = (TextView) findViewById(R.id.bill_time_tv);
        moneyTextView = (TextView) findViewById(R.id.bill_money_tv);
        billListView = (ExpandableListView) findViewById(R.id.bill_expandListView);

        billListView.setGroupIndicator(null);
        billListView.setDivider(null);

        billAdapter = new BillAdapter(context, billDetails);
        billListView.setAdapter(billAdapter);

        datePopup = new DatePopupWindow(context);
        datePopup.setOnDateSelectListener(this);
    }

    @Override
    protected String getTitleText() {
        return "账单查询";
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Only the title view is handled here. Other clicks are left to super.onClick.
        if (view == titleView){
            if (datePopup.isShowing()){
                datePopup.dismiss();
            } else {
                // Each opening starts from the current date, not from the last chosen month.
                datePopup.show(new Date(), appBarLayout);
            }
        }
    }

    private void loadBills(){
        BillApi.queryBill(context, accountId, queryMonth, ossCode, new BillQueryCallback(this));
    }

    @Override
    public void onDateSelected(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, so a month index of 8 becomes 9, and %02d pads it to "09"
        // after the four-digit year, giving a six-digit yyyyMM string.
        queryMonth = String.format("%d%02d", calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH)+1));

        // The label is not padded, so month 9 shows as "9月".
        timeTextView.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH)+1) + "月");

        loadBills();
    }
}
