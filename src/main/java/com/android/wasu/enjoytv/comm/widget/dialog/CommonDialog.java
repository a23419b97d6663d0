/*
 * Builds a two-button confirmation dialog and reports the user's choice through a
 * CommonDialogCallback. The constructor first inflates the layout, then wires one shared click
 * listener to both buttons, then sizes the window. That order means the views exist before any
 * setText call or click arrives. Callers supply the title and button texts through setAllText,
 * which relies on the views found in the constructor.
 */
package com.android.wasu.enjoytv.comm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.classic.core.utils.WindowUtil;

/**
 * 通用弹窗交互主体
 *
 */

public class CommonDialog extends Dialog {

    private Context mContext;
    private TextView tvTitle;
    private TextView tvOK;
    private TextView tvCancel;
    /**
     * Told which button was pressed, after the dialog has closed.
     */
    private CommonDialogCallback callBack;

    public CommonDialog(Context context, CommonDialogCallback callPoint) {
        super(context, R.style.WaSuEnjoyTV_Dialog);
        this.setCanceledOnTouchOutside(true);
        mContext = context;
        callBack = callPoint;

         /* 给各控件赋值 */
        findViews();
        /* 绑定监听器 */
        setListeners();

        // The width is 80% of the screen width, so a 1080 px screen gives 864 px, and the height
        // wraps the content. This runs after findViews has called setContentView.
        getWindow().setLayout((int) (WindowUtil.getScreenWidth(context) * 0.80), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void findViews() {
        // The layout is inflated with a null parent, so its root layout parameters are dropped and
        // the window size set in the constructor decides the dialog's size.
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_dialog, null);
        setContentView(view);
        tvTitle = (TextView) view.findViewById(R.id.tv_common_dialog_content);
        tvOK = (TextView) view.findViewById(R.id.tv_common_dialog_ok);
        tvCancel = (TextView) view.findViewById(R.id.tv_common_dialog_cancel);
    }

    private void setListeners() {
        ClickListener clickListener = new ClickListener();
        tvOK.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);
    }

    /**
     * The parameter order is title, cancel, ok, while the body sets OK before cancel, so callers
     * must pass the cancel text second.
     */
    public void setAllText(String title, String cancel, String ok) {
        tvTitle.setText(title);
        tvOK.setText(ok);
        tvCancel.setText(cancel);
    }

    /**
     * Dispatches on the clicked view's id and dismisses the dialog before running the callback, so
     * the callback sees the dialog already closed. Clicks from any other view fall through the
     * switch with no effect.
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_common_dialog_ok:
                    dismiss();
                    callBack.onOk();
                    break;
                case R.id.tv_common_dialog_cancel:
                    dismiss();
                    callBack.onCancel();
                    break;
            }
        }

    }
}
