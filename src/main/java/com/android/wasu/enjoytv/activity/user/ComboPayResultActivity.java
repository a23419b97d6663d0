/*
 * Shows the outcome of a package order from the "result" and "message" extras: 0 shows the success
 * layout and any other value shows the failure layout. On failure, the message is put into a
 * formatted string and rendered as HTML. The toolbar button goes back to MainActivity and closes
 * this page. The service text opens the dialer.
 */
package com.android.wasu.enjoytv.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.MainActivity;
import com.android.wasu.enjoytv.activity.base.TActivity;

/**
 * 套餐支付结果
 */

public class ComboPayResultActivity extends TActivity {

    private LinearLayout laySuccess;
    private LinearLayout layFail;

    private TextView tvFailReason;

    private TextView tvCall;

    private TextView tvToolbarRight;
    /**
     * The value stays -1, which shows the failure layout, when the intent has no extras at all.
     */
    private int mResult = -1;
    private String mMessage;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_combopay_result;
    }

    /**
     * Uses the same CLEAR_TOP and SINGLE_TOP flags as ComboPayActivity.start, so an existing
     * instance is reused.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, ComboPayResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected String setToolTitle() {
        return getString(R.string.combopay_result_title);
    }

    @Override
    public void initData() {
        super.initData();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without "result" shows
            // success.
            mResult = bundle.getInt("result");
            mMessage = bundle.getString("message");
        }
    }

    @Override
    public void initView() {
        super.initView();
        tvToolbarRight = (TextView) findViewById(R.id.toolbar_attached_btn);
        tvToolbarRight.setTextColor(getResources().getColor(R.color.color_007aff));
        tvToolbarRight.setText("完成");
        tvToolbarRight.setOnClickListener(this);

        laySuccess = (LinearLayout) findViewById(R.id.combopay_success_lay);
        layFail = (LinearLayout) findViewById(R.id.combopay_fail_lay);

        tvFailReason = (TextView) findViewById(R.id.combopay_fail_cause);

        tvCall = (TextView) findViewById(R.id.order_service);
        tvCall.setOnClickListener(this);

        // Both layouts get an explicit visibility in each branch, so exactly one of them is shown.
        if (mResult == 0) {
            laySuccess.setVisibility(View.VISIBLE);
            layFail.setVisibility(View.GONE);
        } else {
            laySuccess.setVisibility(View.GONE);
            layFail.setVisibility(View.VISIBLE);
            // The failure text can carry HTML markup from the string resource, so it is passed
            // through Html.fromHtml rather than set as plain text.
            String msgStr = getString(R.string.combopay_result_fail_status, mMessage);
            tvFailReason.setText(Html.fromHtml(msgStr));
        }
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {

            case R.id.order_service:
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Uri uri = Uri.parse("tel:00000");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(uri);
                startActivity(intent);
                break;

            case R.id.toolbar_attached_btn:

                // Finishing here removes the result page, so back does not return to it from
                // MainActivity.
                MainActivity.start(this, null);
                finish();
                break;
        }
    }

}
