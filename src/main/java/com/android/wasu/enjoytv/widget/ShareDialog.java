/*
 * Shows a share sheet anchored to the bottom of the screen and passes each option tap to a
 * ShareCallback given at construction. The constructor builds the dialog, sizes its window and
 * sets this object as the click listener of all five option views. onClick maps the tapped view's
 * id to one callback method. A tap never closes the sheet, so the callback owner decides when to
 * call dismiss().
 */
package com.android.wasu.enjoytv.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.classic.core.utils.ConversionUtil;

public class ShareDialog implements View.OnClickListener {
    private Dialog mDialog = null;
    private ShareCallback mCallback = null;

    private TextView mBtnCancel = null;
    private RelativeLayout mShareSina = null;
    private RelativeLayout mShareWechat = null;
    private RelativeLayout mShareMoments = null;
    private RelativeLayout mShareTencent = null;

    public ShareDialog(Context context, ShareCallback callback) {
        mCallback = callback;
        mDialog = new Dialog(context, R.style.WaSuEnjoyTV_Dialog_Share);
        mDialog.setContentView(R.layout.share_option_layout);
        // A touch outside closes the sheet without reaching onShareCancelled, because no cancel
        // listener is set.
        mDialog.setCanceledOnTouchOutside(true);

        Window mWindow = mDialog.getWindow();
        WindowManager.LayoutParams winLp = mWindow.getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The window spans the full screen width in pixels and has a fixed height of 200 dp
        // converted to pixels, pinned to the bottom edge.
        winLp.width = displayMetrics.widthPixels;
        winLp.height = ConversionUtil.dp2px(context, 200);
        winLp.gravity = Gravity.BOTTOM;
        mWindow.setAttributes(winLp);

        // Each lookup expects its id to exist in share_option_layout. The cancel text and the four
        // option rows all report to the same onClick.
        mBtnCancel = (TextView) mDialog.findViewById(R.id.share_option_cancel);
        mBtnCancel.setOnClickListener(this);
        mShareSina = (RelativeLayout) mDialog.findViewById(R.id.share_option_sina);
        mShareSina.setOnClickListener(this);
        mShareWechat = (RelativeLayout) mDialog.findViewById(R.id.share_option_wechat);
        mShareWechat.setOnClickListener(this);
        mShareMoments = (RelativeLayout) mDialog.findViewById(R.id.share_option_moments);
        mShareMoments.setOnClickListener(this);
        mShareTencent = (RelativeLayout) mDialog.findViewById(R.id.share_option_tencent);
        mShareTencent.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the five share views fall through to the default branch and are ignored.
        switch (view.getId())
        {
            case R.id.share_option_cancel:
                mCallback.onShareCancelled();
                break;
            case R.id.share_option_sina:
                mCallback.onSinaClick();
                break;
            case R.id.share_option_wechat:
                mCallback.onWechatClick();
                break;
            case R.id.share_option_moments:
                mCallback.onMomentsClick();
                break;
            case R.id.share_option_tencent:
                mCallback.onTencentClick();
                break;
            default:
                break;
        }
    }

    public void show() {
        if (null != mDialog) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    /**
     * Implemented by the caller. Exactly one of these methods runs for each tap on a matching
     * view, and none of them closes the sheet.
     */
    public  interface ShareCallback  {
        void onSinaClick();
        void onWechatClick();
        void onMomentsClick();
        void onTencentClick();
        void onShareCancelled();
    }
}
