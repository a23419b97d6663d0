/*
 * Shows the app-update prompt described by an InitBean.UpdateBean and reports the user's choice
 * through ClickListener. When getForceUpdate() is 1, the cancel button is hidden and a tap outside
 * cannot close the dialog. Closing a forced prompt any other way without pressing a button, such
 * as with the back key, fires okCancle from onDismiss. A flag set in onClick tells button closes
 * apart from those other dismissals.
 */
package com.android.wasu.enjoytv.comm.downloadapk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.home.bean.InitBean;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.WindowUtil;

public class UpdateDialog extends Dialog implements View.OnClickListener,DialogInterface.OnDismissListener {


    /**
     * 更新弹框的按钮回调
     */
    public interface ClickListener {
        void okClick();  //点击确定
        void okCancle(); //强制更新时未点击按钮就关闭
        void cancleClcik();// 点击取消
    }

    private ClickListener listener;

    /**
     * The detail text uses '|' as a line separator, so "Fixes|Speed-ups" is shown on two lines.
     */
    private final String SPLIT = "|";
    private final String REPLACE = "\n";

    private Context mContext;
    private InitBean.UpdateBean bean;

    private TextView updateMsg;
    private TextView updateCancle;
    private TextView updateOk;

    /**
     * Stays true until a button is pressed while a listener is set. onDismiss reads it to tell a
     * button close from any other close.
     */
    private boolean updateIsNotClick = true;

    public UpdateDialog(Context context, InitBean.UpdateBean bean) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        // bean must be non-null and assigned before initView, which reads it.
        this.bean = bean;
        initView();
        getWindow().setLayout((int)(WindowUtil.getScreenWidth(context) * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setOnDismissListener(this);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.update_dialog_view, null);
        updateMsg = (TextView) view.findViewById(R.id.update_dialog_msg);
        updateCancle = (TextView) view.findViewById(R.id.update_dialog_cancle);
        updateOk = (TextView) view.findViewById(R.id.update_dialog_ok);
        // Any other value, including 0, gives an optional update that a tap outside can close.
        if (bean.getForceUpdate() == 1) {
            updateCancle.setVisibility(View.GONE);
            this.setCanceledOnTouchOutside(false);
        } else {
            this.setCanceledOnTouchOutside(true);
        }
        // The detail message is preferred, and the short update message is used only when the
        // detail is empty.
        if (StringUtil.isEmpty(bean.getDetailMsg())) {
            updateMsg.setText(bean.getUpdateMsg());
        } else {
            updateMsg.setText(bean.getDetailMsg().replace(SPLIT,REPLACE));
        }
        setContentView(view);
        updateCancle.setOnClickListener(this);
        updateOk.setOnClickListener(this);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Compares view references rather than ids.
        if (view == updateCancle) {
            if (listener != null) {
                // Cleared before the callback because the callbacks dismiss the dialog, and
                // onDismiss checks this flag.
                updateIsNotClick = false;
                listener.cancleClcik();
            }
        } else if (view == updateOk){
            if (listener != null) {
                updateIsNotClick = false;
                listener.okClick();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // For optional updates, dismissal never triggers a callback.
        if (bean.getForceUpdate() == 1) {
            if (updateIsNotClick) {
                if (listener != null) {
                    listener.okCancle();
                }
            }

        }
    }
}
