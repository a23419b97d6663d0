/*
 * Displays one payment record as five labelled lines. The constructor inflates the layout and
 * sizes the window to its content. setData then fills each line with a fixed label followed by the
 * record's value.
 */
package com.android.wasu.enjoytv.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.user.bean.PayBean;
import com.classic.core.utils.MoneyUtil;

/**
 * 缴费记录弹窗
 */
public class RechargeHistoryDialog extends Dialog {

    private Context mContext;

    private TextView tvTime, tvPayWay, tvMoney, tvStatus, tvNumber;

    public RechargeHistoryDialog(Context context) {
        super(context, R.style.RechargeHistoryDialog);
        setCanceledOnTouchOutside(true);

        mContext = context;

        findViews();
        // A ColorDrawable with no colour argument is transparent, so only the layout's own
        // background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void findViews() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_recharge_history, null);
        setContentView(view);
        tvTime = (TextView) view.findViewById(R.id.tv_recharge_dialog_time);
        tvNumber = (TextView) view.findViewById(R.id.tv_recharge_dialog_number);
        tvStatus = (TextView) view.findViewById(R.id.tv_recharge_dialog_status);
        tvPayWay = (TextView) view.findViewById(R.id.tv_recharge_dialog_pay_way);
        tvMoney = (TextView) view.findViewById(R.id.tv_recharge_dialog_money);
    }

    public void setData(PayBean info) {
        // A null record leaves every line as it was.
        if (info != null) {
            tvTime.setText(format("缴费时间：",info.getPaymenDate()));
            // The amount is passed to MoneyUtil.divide along with 100 and 0, and the result is
            // turned into text.
            tvMoney.setText(format("缴费金额：",MoneyUtil.divide(info.getAmount(), 100, 0)+""));
            tvNumber.setText(format("缴费编号：",info.getPaymentNo()));
            tvPayWay.setText(format("支付方式：",info.getPayType()));
            tvStatus.setText(format("缴费状态：",info.getStatus()));
        }
    }

    /**
     * Joins label and value with no separator; a null value becomes the text "null".
     */
    private String format(String name,String value){
        return String.format("%s%s",name ,value);
    }
}
