/*
 * Builds a confirmation dialog from the update-dialog layout, with its title hidden and the
 * message centred, and forwards its two buttons to a DownloadApkClickListener that the caller sets
 * after construction. The message is copied into the view at construction, and button labels can
 * later be replaced only with non-empty text. The buttons never close the dialog themselves, so
 * the listener must call dismiss. The dialog registers itself as its own dismiss listener, so a
 * later setOnDismissListener call replaces that registration.
 */
package com.android.wasu.enjoytv.comm.downloadapk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.classic.core.utils.WindowUtil;

public class DownLoadThirdPartyApkDialog extends Dialog implements View.OnClickListener,DialogInterface.OnDismissListener {


    /**
     * Button callbacks. The dialog stays open after a click unless the implementation dismisses
     * it.
     */
    public interface DownloadApkClickListener {
        void okClick();
        void cancleClick();
    }

    private DownloadApkClickListener listener;

    private Context mContext;

    private TextView showMsg;
    private TextView downCancle;
    private TextView downOk;

    private String msg;
    private String okText;
    private String cancleText;

    public DownLoadThirdPartyApkDialog(@NonNull Context context, String showMsg) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        // The message must be stored before initView runs, because initView copies it into the
        // TextView.
        this.msg = showMsg;
        initView();
        getWindow().setLayout((int)(WindowUtil.getScreenWidth(context) * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        setOnDismissListener(this);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.update_dialog_view, null);
        // The shared layout has a title view that this dialog hides, leaving only the message and
        // the two buttons.
        view.findViewById(R.id.update_dialog_title).setVisibility(View.GONE);
        showMsg = (TextView) view.findViewById(R.id.update_dialog_msg);
        downCancle = (TextView) view.findViewById(R.id.update_dialog_cancle);
        downOk = (TextView) view.findViewById(R.id.update_dialog_ok);
        showMsg.setGravity(Gravity.CENTER);
        showMsg.setText(this.msg);
        setContentView(view);
        downCancle.setOnClickListener(this);
        downOk.setOnClickListener(this);
    }

    public void setListener(DownloadApkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by resource id. With no listener set, a click does nothing at
        // all.
        switch (view.getId()) {
            case R.id.update_dialog_cancle:
                if (listener != null) {
                    listener.cancleClick();
                }
                break;
            case R.id.update_dialog_ok:
                if (listener != null) {
                    listener.okClick();
                }
                break;

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns null until setOkText receives a non-empty value.
     */
    public String getOkText() {
        return okText;
    }

    /**
     * Null or empty text is ignored, so the layout's default label and the stored okText stay
     * unchanged. setCancleText follows the same rule for the cancel button.
     */
    public void setOkText(String okText) {
        if (!TextUtils.isEmpty(okText)) {
            this.okText = okText;
            this.downOk.setText(okText);
        }
    }

    public String getCancleText() {
        return cancleText;
    }

    public void setCancleText(String cancleText) {
        if (!TextUtils.isEmpty(cancleText)) {
            this.cancleText = cancleText;
            this.downCancle.setText(cancleText);
        }
    }

}
