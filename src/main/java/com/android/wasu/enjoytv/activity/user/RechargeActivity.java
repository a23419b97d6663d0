/*
 * Recharge screen: shows the customer and balance from the UserBean passed to start, lets the user
 * pick an amount and a payment method, and opens the result screen. The choices live in two
 * fields, money and payWey. setOnclickListener sets their defaults of "100" and method 1, onClick
 * updates them, and responsePay checks them. The toolbar button opens the payment history for the
 * same account.
 */
package com.android.wasu.enjoytv.activity.user;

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
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.comm.SnackbarUtil;
import com.android.wasu.enjoytv.data.user.bean.UserBean;
import com.classic.core.utils.MoneyUtil;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;

/**
 * desc:充值界面
 */

public class RechargeActivity extends TActivity {

    private static final String EXTRA_USER = "extra_user";

    private CoordinatorLayout coordinatorLayout;

    private TextView tvName, tvNumber, tvBalance, tvPayMoney;
    private TextView toolbarRight;

    private RadioButton rbTen, rbTwenty, rbFifty, rbOneHundred, rbTwoHundred, rbFiveHundred;

    private RadioGroup radioGMoney, radioGPay;

    private RelativeLayout payLayout;//支付

    private RelativeLayout payZhiFubao;//支付宝
    private RelativeLayout payWeiXin;//微信

    /**
     * responsePay treats 0 as no method chosen; the click handlers set only 1 or 2.
     */
    private int payWey = 1;//支付方式，1--支付宝 2--微信
    /**
     * Holds the label text of the chosen amount button and is shown after "¥ " in tvPayMoney.
     */
    private String money = "";

    private UserBean mUser;

    public static void start(Activity activity, UserBean user) {
        if (activity != null) {
            Intent intent = new Intent(activity, RechargeActivity.class);
            intent.putExtra(EXTRA_USER, user);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initData() {
        super.initData();

        // If the extra is missing, mUser stays null: the header fields stay unset and the history
        // button shows a toast.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUser = (UserBean)bundle.get(EXTRA_USER);
        }
    }

    @Override
    public void initView() {
        super.initView();

        toolbarRight = (TextView) findViewById(R.id.toolbar_attached_btn);
        toolbarRight.setTextColor(getResources().getColor(R.color.color_3c3c3c));
        toolbarRight.setText("缴费记录");
        tvName = (TextView) findViewById(R.id.tv_recharge_customer_name);
        tvNumber = (TextView) findViewById(R.id.tv_recharge_customer_number);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tvPayMoney = (TextView) findViewById(R.id.pay_bt_right);

        rbTen = (RadioButton) findViewById(R.id.money_ten);
        rbTwenty = (RadioButton) findViewById(R.id.money_twenty);
        rbFifty = (RadioButton) findViewById(R.id.money_fifty);
        rbOneHundred = (RadioButton) findViewById(R.id.money_one_hundred);
        rbTwoHundred = (RadioButton) findViewById(R.id.money_two_hundred);
        rbFiveHundred = (RadioButton) findViewById(R.id.money_five_hundred);
        payLayout = (RelativeLayout) findViewById(R.id.pay_relayout);
        payZhiFubao = (RelativeLayout) findViewById(R.id.pay_zhifubao);
        payWeiXin = (RelativeLayout) findViewById(R.id.pay_weixin);
        radioGMoney = (RadioGroup) findViewById(R.id.rg_money);
        radioGPay = (RadioGroup) findViewById(R.id.rg_pay);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.container);

        setOnclickListener();

        if (mUser != null) {
            tvName.setText(mUser.getCustomerName());
            tvNumber.setText("客户编号 : " + mUser.getCustomerCode());
            // The stored free amount goes through MoneyUtil.divide with divisor 100 and scale 2,
            // and is wrapped in a font tag so Html.fromHtml colours the figure.
            tvBalance.setText(Html.fromHtml(String.format("余额 : <font color='#f97100'>%s元</font>", MoneyUtil.divide(mUser.getTotalFreeAmt(), 100, 2))));
        }
    }

    private void setOnclickListener() {
        payLayout.setOnClickListener(this);
        toolbarRight.setOnClickListener(this);
        payZhiFubao.setOnClickListener(this);
        payWeiXin.setOnClickListener(this);
        rbTen.setOnClickListener(this);
        rbTwenty.setOnClickListener(this);
        rbFifty.setOnClickListener(this);
        rbOneHundred.setOnClickListener(this);
        rbTwoHundred.setOnClickListener(this);
        rbFiveHundred.setOnClickListener(this);

        // Defaults are set after the listeners are attached, so the screen opens with the 100
        // amount and the first payment option already checked and priced.
        money = "100";
        tvPayMoney.setText("¥ " + money);
        radioGMoney.check(R.id.money_one_hundred);
        payWey = 1;
        radioGPay.check(R.id.rb_zhifubao);
    }

    @Override
    protected String setToolTitle() {
        return "充值";
    }

    /**
     * Dispatch compares view references. Any clicked view other than the pay row, the toolbar
     * button or the two payment rows falls to the last branch, where only the six amount
     * RadioButtons remain registered.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == payLayout) {
            responsePay();
        } else if (view == toolbarRight) {
            if (mUser == null) {
                ToastUtil.showToast(activity, "数据异常");
            } else {
                RechargeHistoryActivity.start(activity, mUser.getAccountId(), mUser.getOssCode());
            }
        } else if (view == payZhiFubao) {
            payWey = 1;
            // Checking the group by hand keeps the radio selection matched to payWey, since the
            // click lands on the row layout and not on the button.
            radioGPay.check(R.id.rb_zhifubao);
        } else if (view == payWeiXin) {
            payWey = 2;
            radioGPay.check(R.id.rb_weixin);
        } else {
            // The amount is whatever text the clicked button shows, so the price shown and money
            // always match that label.
            money = ((RadioButton)view).getText().toString();
            tvPayMoney.setText("¥ " + money);
            radioGMoney.check(view.getId());
        }
    }

    /**
     * Rejects an empty amount or method with a snackbar on the coordinator layout. Otherwise it
     * starts RechargeResultActivity with no extras, so money and payWey are not passed along.
     */
    private void responsePay() {
        if (StringUtil.isEmpty(money)) {
            SnackbarUtil.showSnackBar(coordinatorLayout, "请选择充值金额");
        } else if (payWey == 0) {
            SnackbarUtil.showSnackBar(coordinatorLayout, "请选择充值方式");
        } else {
            if (payWey == 1) {

            }
            Intent intent = new Intent(activity, RechargeResultActivity.class);
            startActivity(intent);
        }
    }
}
