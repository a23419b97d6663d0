package com.android.wasu.enjoytv.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A modal wait spinner, with an optional message, shown while a request is in progress. */
public class DialogWaitting extends Dialog {
    private final TextView mMessage;

    public DialogWaitting(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setVisibility(TextView.GONE);
        root.addView(mMessage);
        setContentView(root);
    }

    /** Shows the spinner with the given message under it. */
    public void show(String message) {
        mMessage.setText(message);
        mMessage.setVisibility(TextView.VISIBLE);
        show();
    }
}
