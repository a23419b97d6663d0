/*
 * Payment page for one product. It reads the cached user from shared preferences and the product
 * and resource number from intent extras, then shows the product's name, price and description.
 * Three payment rows set payWay, but the pay button acts only on payWay 1. For payWay 1 it
 * compares the user's free amount with the product price. If the user can pay, a confirm dialog
 * leads to toBuy, which places the order and always moves to ComboPayResultActivity; otherwise a
 * recharge dialog sends the user to MainActivity.
 */
package com.android.wasu.enjoytv.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.MainActivity;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.comm.http.ActionHelpSecond;
import com.android.wasu.enjoytv.comm.http.ComboPayCallback;
import com.android.wasu.enjoytv.data.user.bean.ProductBean;
import com.android.wasu.enjoytv.data.user.bean.UserBean;
import com.android.wasu.enjoytv.widget.DialogEx;
import com.android.wasu.enjoytv.widget.RechargeDialog;
import com.classic.core.utils.MoneyUtil;
import com.classic.core.utils.SharedPreferencesUtil;

import java.math.BigDecimal;

/**
 * 订购套餐的支付页
 */
public class ComboPayActivity extends TActivity {
    private RadioGroup rgPay;

    private TextView tvComboName, tvComboPrice, tvComboDetail;
    private RelativeLayout ralyWasu, ralyWeChat, ralyAlipay, ralyPayBtn;

    private TextView tvToolbarRight;

    private int payWay = 1;//支付方式,1:鼎和云，2：支付宝，3：微信

    private ProductBean mProd;
    private String resourceNo;
    private SharedPreferencesUtil sp;
    private UserBean mUser = null;

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses an existing instance in the task and clears the
     * activities above it. The extras are copied in only when they are given.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, ComboPayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_combo_product;
    }

    @Override
    public void initData() {
        super.initData();
        sp = WasuApplication.getSpUtil();
        mUser = (UserBean) sp.getObjectFromShare("sp_user");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The resource number is passed on unchanged to productOrder2 in toBuy.
            resourceNo = bundle.getString(BoxDetailsActivity.USER_RESOURCE_NO);
        }
        // A ProductBean must be supplied under BOXDETAIL_PROD, because updateView calls
        // getProdName on it without a null check.
        mProd = (ProductBean) getIntent().getSerializableExtra(
                BoxDetailsActivity.BOXDETAIL_PROD);
    }

    @Override
    public void initView() {
        super.initView();

        tvToolbarRight = (TextView) findViewById(R.id.toolbar_attached_btn);
        tvToolbarRight.setTextColor(getResources().getColor(R.color.color_007aff));
        tvToolbarRight.setText("用户协议");
        tvComboName = (TextView) findViewById(R.id.tv_product_combo_name);
        tvComboPrice = (TextView) findViewById(R.id.tv_product_combo_price);
        tvComboDetail = (TextView) findViewById(R.id.tv_product_combo_detail);

        rgPay = (RadioGroup) findViewById(R.id.rg_product_pay);

        ralyAlipay = (RelativeLayout) findViewById(R.id.raly_product_alipay);
        ralyWeChat = (RelativeLayout) findViewById(R.id.raly_product_wechat);
        ralyWasu = (RelativeLayout) findViewById(R.id.raly_product_wasu);
        ralyPayBtn = (RelativeLayout) findViewById(R.id.raly_product_pay_btn);

        setOnclickListener();
        updateView();
    }

    /**
     * Example: "Gold Pack" is shown as "Gold", and "Gold" stays "Gold". The price is passed
     * through MoneyUtil.divide(..., 100, 2) before it is formatted into box_produce_price.
     */
    void updateView() {
        // 套餐名取第一个空格之前的部分，没有空格时显示全名
        String prodName = mProd.getProdName();
        int spaceIndex = prodName.indexOf(" ");
        tvComboName.setText(spaceIndex >= 0 ? prodName.substring(0, spaceIndex) : prodName);
        tvComboPrice.setText(getString(R.string.box_produce_price, MoneyUtil.divide(mProd.getProdPrice(), 100, 2)));

        tvComboDetail.setText(mProd.getDescription());
    }

    private void setOnclickListener() {
        tvToolbarRight.setOnClickListener(this);
        ralyAlipay.setOnClickListener(this);
        ralyWeChat.setOnClickListener(this);
        ralyWasu.setOnClickListener(this);
        ralyPayBtn.setOnClickListener(this);
    }

    /**
     * Clicks land on the row layouts, so each row checks its own radio button and sets payWay in
     * the same step, keeping the group and payWay in agreement.
     */
    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.raly_product_alipay:
                rgPay.check(R.id.rb_product_alipay);
                payWay = 2;
                break;

            case R.id.raly_product_pay_btn:
                doPay();
                break;

            case R.id.raly_product_wasu:
                rgPay.check(R.id.rb_product_wasu);
                payWay = 1;
                break;
            case R.id.raly_product_wechat:
                rgPay.check(R.id.rb_product_wechat);
                payWay = 3;
                break;

            case R.id.toolbar_attached_btn:
                WebViewActivity.start(activity, "用户协议", "file:///android_asset/useragreement.html");
                break;
            default:
                break;
        }
    }

    private void doPay() {
        // Only case 1 has a branch here; for payWay 2 or 3 the switch exits without any action.
        switch (payWay) {
            case 1:
                // 鼎和云支付
                // 首先判断用户是否含有足够的点数进行支付
                BigDecimal total = MoneyUtil.divide(mUser.getTotalFreeAmt(), 100, 2);
                BigDecimal prodPrice = MoneyUtil.divide(mProd.getProdPrice(), 100, 2);
                if (total.compareTo(prodPrice) >= 0) {
                    // 用户点数足够，自由账户金额充足
                    String content = getString(R.string.box_prod_bug, mProd.getProdName());
                    new DialogEx(this, content, R.string.box_prod_sure, R.string.box_prod_cancel) {
                        @Override
                        public void confirm() {
                            // The dialog is hidden before the order request starts.
                            hide();
                            toBuy();
                        }
                    }.show();
                } else {
                    // 用户点数不够，弹出dialog提示充值
                    new RechargeDialog(this, new RechargeDialog.IRechargeListener() {
                        @Override
                        public void clickRecharge() {
                            // Recharging is not done on this page: it opens MainActivity with no
                            // extras and closes this screen.
                            MainActivity.start(ComboPayActivity.this, null);
                            ComboPayActivity.this.finish();
                        }
                    }).show();
                }
                break;
        }
    }

    @Override
    protected String setToolTitle() {
        return "订购";
    }

    /**
     * Success and failure both open the result page and finish this one. Success sends result 0
     * with the response text, and failure sends the error code with its message, so the result
     * page reads 0 as success.
     */
    void toBuy() {
        ActionHelpSecond.productOrder2(this, resourceNo, mProd.getProdId(), "", mProd.getOssCode(), "2",
                new ComboPayCallback() {

                    @Override
                    public void onSuccessed(String response) {
                        Intent intent = new Intent();
                        intent.putExtra("result", 0);
                        intent.putExtra("message", response);
                        ComboPayResultActivity.start(ComboPayActivity.this, intent);
                        finish();
                    }

                    @Override
                    public void onErrored(int code, String message) {
                        Intent intent = new Intent();
                        intent.putExtra("result", code);
                        intent.putExtra("message", message);
                        ComboPayResultActivity.start(ComboPayActivity.this, intent);
                        finish();
                    }
                });
    }


}
