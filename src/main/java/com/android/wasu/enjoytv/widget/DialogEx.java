/*
 * Builds the dialog's view in code: a centred message, hidden when the content is empty, above a
 * row holding the cancel and confirm buttons. It then shows the dialog at once. confirm() is the
 * hook a subclass overrides. show(), hide() and cancel() all act on the one AlertDialog held for
 * the life of the object.
 */
package com.android.wasu.enjoytv.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirm/cancel prompt, shown as soon as it is built. Confirm runs confirm(), which closes it
 * unless overridden; cancel closes it. A button whose text is empty is left out.
 */
public class DialogEx {
    private final AlertDialog dialog;

    public DialogEx(Context context, String content, int confirmRes, int cancelRes) {
        dialog = new AlertDialog.Builder(context).create();
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        // 16 dp in pixels; at density 2.0 this is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setText(content);
        message.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        Button confirm = new Button(context);
        // setText(int) reads a string resource, so confirmRes must be a valid resource id.
        confirm.setText(confirmRes);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridable confirm(), so a subclass's version runs here.
                confirm();
            }
        });
        Button cancel = new Button(context);
        cancel.setText(cancelRes);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // Visibility is read back from the text set above, so a resource whose string is empty
        // hides its button.
        cancel.setVisibility(TextUtils.isEmpty(cancel.getText()) ? View.GONE : View.VISIBLE);
        confirm.setVisibility(TextUtils.isEmpty(confirm.getText()) ? View.GONE : View.VISIBLE);
        // Zero width with weight 1 splits the row evenly. If one button is gone, the other takes
        // the full width.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog.setView(root);
        dialog.show();
    }

    /** Runs when the confirm button is pressed. */
    public void confirm() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    public void cancel() {
        // Also dismisses the dialog, but first fires any cancel listener, unlike dismiss().
        dialog.cancel();
    }
}
