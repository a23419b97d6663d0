/*
 * Order screen for a combo. Tapping one of the three payment rows checks its radio button and
 * records payType: 1 for the wasu row, 2 for alipay, 3 for wechat. The pay button opens
 * RechargeResultActivity, and the toolbar button opens the user agreement in WebViewActivity. All
 * clicks registered in setClickListeners are handled in viewClick.
 */
package com.android.wasu.enjoytv.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.main.base.TActivity;

/**
 * 购买、订购
 */
public class ComboPayActivity extends TActivity {

    private TextView toolbarAttachedBtn;

    private TextView comboNameView;
    private TextView comboPriceView;
    private TextView comboDetailView;

    private RadioGroup payRadioGroup;
    private RelativeLayout alipayLayout;
    private RelativeLayout wechatLayout;
    private RelativeLayout wasuLayout;
    private RelativeLayout payButtonLayout;

    /**
     * Starts at 1, the value the wasu row sets. It changes only when a payment row is clicked in
     * viewClick.
     */
    private int payType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_combo_product;
    }

    @Override
    public void onInitView() {
        super.onInitView();

        toolbarAttachedBtn = (TextView) findViewById(R.id.toolbar_attached_btn);
        // The toolbar button is relabelled here as the user agreement link.
        toolbarAttachedBtn.setTextColor(getResources().getColor(R.color.color_007aff));
        toolbarAttachedBtn.setText("用户协议");

        comboNameView = (TextView) findViewById(R.id.tv_product_combo_name);
        comboPriceView = (TextView) findViewById(R.id.tv_product_combo_price);
        comboDetailView = (TextView) findViewById(R.id.tv_product_combo_detail);

        payRadioGroup = (RadioGroup) findViewById(R.id.rg_product_pay);
        alipayLayout = (RelativeLayout) findViewById(R.id.raly_product_alipay);
        wechatLayout = (RelativeLayout) findViewById(R.id.raly_product_wechat);
        wasuLayout = (RelativeLayout) findViewById(R.id.raly_product_wasu);
        payButtonLayout = (RelativeLayout) findViewById(R.id.raly_product_pay_btn);

        setClickListeners();
    }

    private void setClickListeners() {
        toolbarAttachedBtn.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        wasuLayout.setOnClickListener(this);

        payButtonLayout.setOnClickListener(this);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);

        // Each row click updates both the radio selection and payType, which keeps the two in
        // step.
        switch (v.getId()) {
            case R.id.raly_product_wasu:
                payRadioGroup.check(R.id.rb_product_wasu);
                payType = 1;
                break;
            case R.id.raly_product_alipay:
                payRadioGroup.check(R.id.rb_product_alipay);
                payType = 2;
                break;
            case R.id.raly_product_wechat:
                payRadioGroup.check(R.id.rb_product_wechat);
                payType = 3;
                break;
            case R.id.raly_product_pay_btn:
                goToRecharge();
                break;
            case R.id.toolbar_attached_btn:
                // The agreement title and a fixed URL are passed to WebViewActivity.start.
                WebViewActivity.start(context, "用户协议", "http://m.baidu.com/");
                break;
            default:
                break;
        }
    }

    @Override
    protected String getTitleText() {
        return "订购";
    }

    private void goToRecharge() {
        Intent intent = null;
        // All cases, including unexpected payType values, fall through to the same intent. As a
        // result, intent is never null when startActivity runs, and the payment type does not
        // change the target screen.
        switch (payType) {
            case 1:
            case 2:
            case 3:
            default:
                intent = new Intent(context, RechargeResultActivity.class);
                break;
        }

        startActivity(intent);
    }
}
