/*
 * Builds a full-width selection dialog that slides up from the bottom. Its three text options all
 * report to the one click listener given to the constructor, which must tell them apart by view
 * id. The dialog dismisses nothing on click by itself.
 */
package hik.business.ga.hikan.usercenter.about.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import hik.business.ga.hikan.usercenter.R;

/**
 * Description:自定义选择Dialog
 */

public class CustomSelectDialog extends Dialog {
    private View.OnClickListener listener;

    public CustomSelectDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.custom_dialog);
        this.listener = listener;
        // The content view must be set before initView, since its findViewById lookups would
        // otherwise return null.
        setContentView(R.layout.dialog_select);

        initView();
    }

    private void initView() {
        TextView tvBug = (TextView)findViewById(R.id.tvDialogBug);
        tvBug.setOnClickListener(listener);
        TextView tvAdvice = (TextView)findViewById(R.id.tvDialogAdvice);
        tvAdvice.setOnClickListener(listener);
        TextView tvCancel = (TextView)findViewById(R.id.tvDialogCancel);
        tvCancel.setOnClickListener(listener);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        //底部弹出位置设置
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.bottom_popwindow_anim_style);
    }
}
