/*
 * Waiting dialog whose only content is a ProgressBar centred in a FrameLayout, styled by the theme
 * passed in.
 */
package hik.business.ga.hikan.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 等待框：在给定主题上居中显示一个转圈进度条
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context, int theme) {
        super(context, theme);
        FrameLayout root = new FrameLayout(context);
        root.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        // Touches outside the dialog do not dismiss it. Cancelable is left at its default, so the
        // back key still can.
        setCanceledOnTouchOutside(false);
    }
}
