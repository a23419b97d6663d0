/*
 * Lets the user pick a recharge amount and a payment method, then opens the recharge result
 * screen. The customer's name, code and balance come from the UserBean passed to start.
 * setListeners wires every control to onClick and sets the defaults: amount "100" and pay type 1.
 * onClick keeps the amount and payType fields in step with the two RadioGroups, and pay checks
 * both fields before moving on.
 */
package com.android.wasu.enjoytv.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.SnackbarUtils;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.android.wasu.enjoytv.user.bean.UserBean;
import com.classic.core.d.l;
import com.classic.core.d.p;
import com.classic.core.d.q;

/**
 * 充值界面.
 */
public class RechargeActivity extends TActivity {
    /**
     * 充值记录按钮
     */
    private TextView recordButton;
    /**
     * 客户名称
     */
    private TextView nameView;
    /**
     * 客户编号
     */
    private TextView numberView;
    /**
     * 余额显示
     */
    private TextView balanceView;
    /**
     * 右下角按钮
     */
    private TextView payButtonText;
    /**
     * 选择金额:10
     */
    private RadioButton money10Radio;
    /**
     * 选择金额:20
     */
    private RadioButton money20Radio;
    /**
     * 选择金额:50
     */
    private RadioButton money50Radio;
    /**
     * 选择金额:100
     */
    private RadioButton money100Radio;
    /**
     * 选择金额:200
     */
    private RadioButton money200Radio;
    /**
     * 选择金额:500
     */
    private RadioButton money500Radio;
    /**
     * 充值方式:支付宝
     */
    private RelativeLayout alipayLayout;
    /**
     * 充值方式:微信支付
     */
    private RelativeLayout wechatLayout;
    /**
     * 充值金额按钮状态
     */
    private RadioGroup moneyGroup;
    /**
     * 支付方式按钮状态
     */
    private RadioGroup payGroup;
    /**
     * 点击立即充值的Button的Layout
     */
    private RelativeLayout confirmLayout;
    /**
     * 界面根布局
     */
    private CoordinatorLayout rootLayout;
    /**
     * 当前选取的充值金额
     */
    private String amount = "";
    /**
     * 当前选取的交易方式
     */
    private int payType = 1;
    /**
     * 当前用户信息
     */
    private UserBean user;

    public static void start(Activity context, UserBean bean) {
        Intent intent = new Intent(context, RechargeActivity.class);
        // Intent.putExtra accepts this bean only because UserBean is Serializable or Parcelable;
        // initViews reads it back with bundle.get under the key "user".
        intent.putExtra("user", bean);
        context.startActivity(intent);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override public void initViews() {
        super.initViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras, user stays null: initData then leaves the customer fields unfilled,
            // and the record button shows the data-error message.
            user = (UserBean) bundle.get("user");
        }
    }

    @Override public void initData() {
        super.initData();
        recordButton = (TextView) findViewById(R.id.toolbar_attached_btn);
        recordButton.setTextColor(getResources().getColor(R.color.color_3c3c3c));
        recordButton.setText("缴费记录");
        nameView = (TextView) findViewById(R.id.tv_recharge_customer_name);
        numberView = (TextView) findViewById(R.id.tv_recharge_customer_number);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        payButtonText = (TextView) findViewById(R.id.pay_bt_right);
        money10Radio = (RadioButton) findViewById(R.id.money_ten);
        money20Radio = (RadioButton) findViewById(R.id.money_twenty);
        money50Radio = (RadioButton) findViewById(R.id.money_fifty);
        money100Radio = (RadioButton) findViewById(R.id.money_one_hundred);
        money200Radio = (RadioButton) findViewById(R.id.money_two_hundred);
        money500Radio = (RadioButton) findViewById(R.id.money_five_hundred);
        confirmLayout = (RelativeLayout) findViewById(R.id.pay_relayout);
        alipayLayout = (RelativeLayout) findViewById(R.id.pay_zhifubao);
        wechatLayout = (RelativeLayout) findViewById(R.id.pay_weixin);
        moneyGroup = (RadioGroup) findViewById(R.id.rg_money);
        payGroup = (RadioGroup) findViewById(R.id.rg_pay);
        rootLayout = (CoordinatorLayout) findViewById(R.id.container);
        setListeners();
        if (user != null) {
            nameView.setText(user.getCustomerName());
            numberView.setText("客户编号 : " + user.getCustomerCode());
            // The balance text comes from l.a(getTotalFreeAmt(), 100, 2) and is wrapped in an HTML
            // font tag, so Html.fromHtml colours the amount.
            balanceView.setText(Html.fromHtml(String.format("余额 : <font color='#f97100'>%s元</font>", l.a(user.getTotalFreeAmt(), 100, 2))));
        }
    }

    private void setListeners() {
        confirmLayout.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        money10Radio.setOnClickListener(this);
        money20Radio.setOnClickListener(this);
        money50Radio.setOnClickListener(this);
        money100Radio.setOnClickListener(this);
        money200Radio.setOnClickListener(this);
        money500Radio.setOnClickListener(this);
        // The defaults are set here, after the listeners: amount "100" with its radio checked, and
        // pay type 1 with the rb_zhifubao radio checked, so pay can proceed without any tap.
        amount = "100";
        payButtonText.setText("¥ " + amount);
        moneyGroup.check(R.id.money_one_hundred);
        payType = 1;
        payGroup.check(R.id.rb_zhifubao);
    }

    @Override protected String getTitleText() {
        return "充值";
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        // The branches compare the view object itself. The four named views are tested first, and
        // every other view falls through to the amount branch.
        if (v == confirmLayout) {
            pay();
        } else if (v == recordButton) {
            if (user == null) {
                q.a(context, "数据异常");
            } else {
                RechargeHistoryActivity.start(context, user.getAccountId(), user.getOssCode());
            }
        } else if (v == alipayLayout) {
            // Tapping the alipayLayout row sets type 1 and checks rb_zhifubao; the wechatLayout
            // row below sets type 2 and checks rb_weixin.
            payType = 1;
            payGroup.check(R.id.rb_zhifubao);
        } else if (v == wechatLayout) {
            payType = 2;
            payGroup.check(R.id.rb_weixin);
        } else {
            // The remaining view is cast to RadioButton, which holds for the six amount radios
            // registered in setListeners. Its visible text becomes amount, the pay button shows "¥
            // " followed by that text, and moneyGroup.check keeps the group's checked radio
            // matching the field.
            amount = ((RadioButton) v).getText().toString();
            payButtonText.setText("¥ " + amount);
            moneyGroup.check(v.getId());
        }
    }

    private void pay() {
        // The checks run in order: first the amount through p.a, then a pay type of 0. Each
        // failing check shows a Snackbar on rootLayout and stops; otherwise RechargeResultActivity
        // opens for either pay type.
        if (p.a(amount)) {
            SnackbarUtils.show(rootLayout, "请选择充值金额");
        } else if (payType == 0) {
            SnackbarUtils.show(rootLayout, "请选择充值方式");
        } else {
            if (payType == 1) {
                // 支付宝方式暂无额外处理
            }
            startActivity(new Intent(context, RechargeResultActivity.class));
        }
    }
}
