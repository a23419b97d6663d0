/*
 * Shows a tip with confirm and cancel buttons. Cancel always dismisses through this class's
 * onClick, while confirm runs whatever listener the caller supplies through setConfirmListener.
 */
package com.android.wasu.enjoytv.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;

/**
 * 遥控器提示框
 */
public class RemoteTipDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle, tvOK, tvCancel;

    public RemoteTipDialog(Context context) {
        super(context, R.style.WaSuEnjoyTV_Dialog_RemoteTip);
        setCanceledOnTouchOutside(true);

        findViews(context);
    }

    private void findViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.remote_dialog_tip, null);
        tvTitle = (TextView) view.findViewById(R.id.remote_tip_title);
        tvOK = (TextView) view.findViewById(R.id.remote_tip_confirm);
        tvCancel = (TextView) view.findViewById(R.id.remote_tip_cancel);
        setContentView(view);
        tvCancel.setOnClickListener(this);
    }

    /**
     * A null listener is ignored, and any earlier listener is kept. The confirm button does not
     * dismiss the dialog by itself, so the listener must do that if it is needed.
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        if (confirmListener != null) {
            tvOK.setOnClickListener(confirmListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.remote_tip_cancel:
                dismiss();
                break;
        }
    }
}
