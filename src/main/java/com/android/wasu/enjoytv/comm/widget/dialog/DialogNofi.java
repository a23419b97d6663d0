/*
 * Shows a notification message as a system-level alert window with a title, content text and two
 * buttons. The constructor creates the AlertDialog, sets its window type and shows it if overlay
 * drawing is allowed. It then fills in the inflated view and sizes the window. isShow records
 * whether that first show took effect. Both buttons close the dialog through hide, and show can
 * display it again under the same overlay check.
 */
package com.android.wasu.enjoytv.comm.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.classic.core.utils.WindowUtil;

public class DialogNofi {
    private Context mContext = null;
    private AlertDialog mDialogTip = null;
    public TextView mTextTitle = null;
    public TextView mTextContent = null;
    private Button mBtnConfirm = null;
    private Button mBtnCancel = null;
    /**
     * Reflects visibility only as set by the constructor, show and hide.
     */
    public boolean isShow = false;

    /**
     * textBtnConfirm and textBtnCancel are string resource ids passed to setText(int), not raw
     * text.
     */
    public DialogNofi(Context context, int type, String content, final int textBtnConfirm, final int textBtnCancel) {
        mContext = context;
        mDialogTip = new AlertDialog.Builder(mContext).create();

        // The title feature has to be removed before the dialog's content is added, so this comes
        // before show.
        mDialogTip.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //系统级弹窗，需要悬浮窗权限
        mDialogTip.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // From API 23 the overlay permission is checked at runtime, and without it the dialog
        // stays unshown here and isShow ends false. Earlier versions show the dialog directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(mContext)) {
                mDialogTip.show();
            }
        } else {
            mDialogTip.show();
        }
        // The content is inflated after the possible show call and installed on the window below,
        // so a dialog that is already showing receives its content afterwards.
        View viewMain = LayoutInflater.from(mContext).inflate(R.layout.dialog_notifi, null);
        mTextTitle = (TextView) viewMain.findViewById(R.id.dialog_title);
        mTextContent = (TextView) viewMain.findViewById(R.id.dialog_content);

        mBtnConfirm = (Button) viewMain.findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) viewMain.findViewById(R.id.btn_cancel);

        // Types 0, 1 and 2 each format a different category word into the title string. Any other
        // value keeps the layout's own title text.
        if (type == 0) {
            mTextTitle.setText(mContext.getString(R.string.nofication_jpush_title, "活动"));
        } else if (type == 1) {
            mTextTitle.setText(mContext.getString(R.string.nofication_jpush_title, "直播"));
        }
        if (type == 2) {
            mTextTitle.setText(mContext.getString(R.string.nofication_jpush_title, "点播"));
        }
        mTextContent.setText(content);

        mBtnConfirm.setText(textBtnConfirm);
        mBtnCancel.setText(textBtnCancel);
        mBtnConfirm.setOnClickListener(confirmListener);
        mBtnCancel.setOnClickListener(cancelListener);

        Window dialogWindow = mDialogTip.getWindow();
        dialogWindow.setContentView(viewMain);

        // The width is 80% of the screen width, so 720 px becomes 576 px, and the height wraps the
        // content.
        dialogWindow.setLayout((int) (WindowUtil.getScreenWidth(context) * 0.80), ViewGroup.LayoutParams.WRAP_CONTENT);
        // True only if the show call above ran and the dialog is showing.
        isShow = mDialogTip.isShowing();
    }

    /**
     * Both listeners delegate to public methods, so confirm and cancel can also be called
     * directly. Each of them only hides the dialog.
     */
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirm();
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };


    /**
     * Applies the same overlay check as the constructor: on API 23 and later without permission it
     * returns early and isShow keeps its previous value.
     */
    public void show() {
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(mContext)) {
            return;
        }
        isShow = true;
        mDialogTip.show();
    }

    /**
     * Dismisses the dialog rather than hiding it, yet the same AlertDialog can be displayed again
     * by show.
     */
    public void hide() {
        isShow = false;
        mDialogTip.dismiss();
    }

    public void confirm() {
        hide();
    }

    public void cancel() {
        hide();
    }


}
