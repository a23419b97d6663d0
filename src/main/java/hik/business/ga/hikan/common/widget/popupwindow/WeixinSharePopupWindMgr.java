/*
 * Shows a bottom-anchored share sheet with two share options and a cancel button, and reports the
 * chosen option through a callback. showPopupWindow inflates the layout, builds a new PopupWindow,
 * wires the buttons in initViews and then shows it. Every button click ends in dismissWindow.
 * setWindowAlpa separately dims or restores the host activity's window: instantly below API 11,
 * and with a 400 ms animation otherwise.
 */
package hik.business.ga.hikan.common.widget.popupwindow;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import hik.business.ga.hikan.common.R;

public class WeixinSharePopupWindMgr implements View.OnClickListener
{
    /**
     * A new instance replaces this on every showPopupWindow call, and it stays null until the
     * first call, which is why the show and dismiss helpers check it.
     */
    public PopupWindow mPopupWindow;
    private Context mContext;
    /**
     * Must be non-null before either share option is clicked, because onClick calls it without a
     * check.
     */
    private WeixinShareOptionCallback mSelectCallback = null;
    private TextView tvCancel, tvWeixinFriend, tvFriendsHub;

    public WeixinSharePopupWindMgr(Context context, WeixinShareOptionCallback callback){
        mContext = context;
        mSelectCallback = callback;
    }

    public void showPopupWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.popup_window_camera_weixin_share, null);
        // The final true makes the window focusable, so it receives key events such as back.
        mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setFocusable(true);
        // Together with setOutsideTouchable, this fully transparent background drawable lets a
        // touch outside the window dismiss it.
        ColorDrawable cd = new ColorDrawable(0x00);
        mPopupWindow.setBackgroundDrawable(cd);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.bottom_popwindow_anim_style);   //动画

        initViews(contentView);

        showWindow(contentView);
    }

    private void initViews(View view){
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissWindow();
            }
        });
        tvWeixinFriend = (TextView) view.findViewById(R.id.tvWeixinFriend);
        tvWeixinFriend.setOnClickListener(this);
        tvFriendsHub = (TextView) view.findViewById(R.id.tvFriendsHub);
        tvFriendsHub.setOnClickListener(this);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this);
    }

    /**
     * The isShowing guard keeps a second call from showing the same window twice. The window sits
     * at the bottom edge with zero offsets and spans the full width because of MATCH_PARENT.
     */
    private void showWindow(View view){
        if (null != mPopupWindow && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(
                    view,
                    Gravity.BOTTOM, 0, 0);
        }
    }

    private void dismissWindow(){
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Requires mContext to be an Activity, or the cast throws. Passing true fades the window alpha
     * toward 0.5, and passing false brings it back to 1.0.
     */
    public void setWindowAlpa(boolean isopen) {
        final Window window = ((Activity) mContext).getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        //适配11版本以下
        if (Build.VERSION.SDK_INT < 11) {
            if (isopen)
                lp.alpha = (float) 0.5;
            else
                lp.alpha = (float) 1;
            window.setAttributes(lp);
        } else {
            //设置view显示动画效果
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ValueAnimator animator = null;
            if (isopen)
                animator = ValueAnimator.ofFloat(1.0f, 0.5f);
            else
                animator = ValueAnimator.ofFloat(0.5f, 1.0f);

            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    lp.alpha = (float) animation.getAnimatedValue();
                    window.setAttributes(lp);
                }
            });
            animator.start();
        }

    }

    @Override
    public void onClick(View v) {
        // Friend and circle clicks notify the callback first. Cancel does nothing of its own, and
        // all three then reach dismissWindow.
        int viewId = v.getId();
        if (viewId == R.id.tvWeixinFriend) {
            mSelectCallback.onFriendSelected();
        } else if (viewId == R.id.tvFriendsHub) {
            mSelectCallback.onCircleSelected();
        } else if (viewId == R.id.tvCancel) {
        }
        dismissWindow();
    }

    /**
     * The caller implements this to react to the two share targets, and the window is dismissed
     * right after either call.
     */
    public interface WeixinShareOptionCallback {
        public void onFriendSelected();

        public void onCircleSelected();
    }
}
