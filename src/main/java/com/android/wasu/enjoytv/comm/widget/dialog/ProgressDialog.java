/*
 * A loading dialog whose tip text is fixed at construction: the constructor stores the message and
 * inflates the layout with it. Touching outside the dialog does not close it.
 */
package com.android.wasu.enjoytv.comm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;

/**
 * 加载中弹窗
 *
 */

public class ProgressDialog extends Dialog {

    private Context context = null;
    private String message = null;

    public ProgressDialog(Context context, String message) {
        super(context, R.style.WaSuEnjoyTV_Dialog);
        this.setCanceledOnTouchOutside(false);
        this.context = context;
        this.message = message;
        initView();
    }

    /**
     * Runs from the constructor after context and message are set. Calling it again re-inflates
     * the layout and replaces the content using the stored message.
     */
    public void initView() {
        View viewMain = LayoutInflater.from(context).inflate(R.layout.custom_loading_dialog, null);
        TextView tipTextView = (TextView) viewMain.findViewById(R.id.tv_loading_tip);
        tipTextView.setText(message);
        setContentView(viewMain);
    }
}
