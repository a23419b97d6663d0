/*
 * Shows a modal prompt with a title and a single confirm button. The constructor inflates the
 * layout, wires the button and fixes the width at 270 dp. Confirming closes the dialog and then
 * calls the listener passed to the constructor.
 */
package com.android.wasu.enjoytv.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.classic.core.utils.ConversionUtil;

public class RechargeDialog extends Dialog {
    private Context mContext;

    private TextView tvTitle, tvOK;
    /**
     * Supplied by the caller at construction; it is invoked on every confirm click.
     */
    private IRechargeListener callBack;

    public RechargeDialog(Context context, IRechargeListener callback) {
        super(context, R.style.WaSuEnjoyTV_Dialog);
        setCanceledOnTouchOutside(true);
        mContext = context;
        callBack = callback;
        findViews();
        setListeners();
        getWindow().setLayout(ConversionUtil.dp2px(context, 270), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void findViews() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_recharge, null);
        setContentView(view);

        tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        tvOK = (TextView) view.findViewById(R.id.btn_confirm);
    }

    private void setListeners() {
        ClickListener l = new ClickListener();
        tvOK.setOnClickListener(l);
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    dismiss();
                    callBack.clickRecharge();
                    break;
            }
        }
    }

    /**
     * The views exist from construction onward, so this can be called before or after show(); it
     * replaces both the title and the button text.
     */
    public void setAllText(String title, String right) {
        tvTitle.setText(title);
        tvOK.setText(right);
    }

    public interface IRechargeListener {
        void clickRecharge();
    }
}
