/*
 * Shows a full-screen, bottom-anchored popup offering to take a photo or pick from the album, and
 * hands the choice to a PortraitsSelectCallback. showPopupWindow inflates the layout, wires the
 * views and shows the window while dimming the host activity; the dismiss listener restores
 * brightness however the popup closes. The context must be an Activity, since it is cast to one
 * for its window. The callback must be set before the user taps an option, and setWindowTitle only
 * works after showPopupWindow, because the title view is looked up there.
 */
package hik.business.ga.hikan.login.account.popupwindow;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hikvision.security.mobile.appdemo.R;

/**
 * 头像选择弹窗
 **/

public class PortraitsSelectPopupWindMgr implements View.OnClickListener {
    private Context mContext;
    private View mView;
    public PopupWindow mPopupWindow;

    private ViewGroup root, llContent;
    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvTakePhoto;
    private TextView tvPickAlbum;
    private PortraitsSelectCallback mCallback;

    /**
     * The given view becomes the anchor; the one-argument constructor leaves it null so the
     * activity's decor view is used instead.
     */
    public PortraitsSelectPopupWindMgr(Context context, View view) {
        this.mContext = context;
        this.mView = view;
    }

    public PortraitsSelectPopupWindMgr(Context context) {
        this.mContext = context;
    }

    public void setPortraitsSelectCallback(PortraitsSelectCallback listener) {
        mCallback = listener;
    }

    public void showPopupWindow() {
        // Each call builds a new PopupWindow and replaces the previous reference.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.popwindow_portraits_select, null);
        // Full-screen size makes the transparent root cover the whole screen, so a touch outside
        // the content lands on root and dismisses the popup.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setFocusable(true);
        ColorDrawable cd = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(cd);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.bottom_popwindow_anim_style);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal path (cancel, option tap, touch on root), undoing the
                // dimming applied in showWindow.
                setWindowAlpa(false);//恢复亮度
            }
        });

        initViews(view);
        showWindow(view);
    }

    private void initViews(View view) {
        this.tvCancel = view.findViewById(R.id.tvCancel);
        this.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWindow();
            }
        });

        this.root = view.findViewById(R.id.root);
        this.llContent = view.findViewById(R.id.llContent);

        // root closes the popup on touch, while llContent consumes its touches so presses inside
        // the content area do not reach root.
        this.root.setOnTouchListener(new DismissWndOnTouchListener());
        this.llContent.setOnTouchListener(new DismissWndOnTouchListener());

        this.tvTakePhoto = view.findViewById(R.id.tvTakePhoto);
        this.tvTakePhoto.setOnClickListener(this);

        this.tvPickAlbum = view.findViewById(R.id.tvPickAlbum);
        this.tvPickAlbum.setOnClickListener(this);

        this.tvTitle = view.findViewById(R.id.tvTitle);
    }

    private void showWindow(View view) {
        // 设置PopupWindow显示在底部
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            // The anchor only supplies the window token; with Gravity.BOTTOM and zero offsets the
            // popup sits at the bottom of the screen.
            View anchor = mView != null ? mView : ((Activity) this.mContext).getWindow().getDecorView();
            mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
        setWindowAlpa(true);//修改亮度
    }

    private void dismissWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setWindowTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.tvTitle.setText(text);
        }
    }

    public void setWindowTitle(int strId) {
        this.tvTitle.setText(strId);
    }


    /**
     * 弹出窗口时,把背景变一下颜色
     *
     * @param isopen true：变暗
     */
    public void setWindowAlpa(final boolean isopen) {
        // lp is read once and mutated in place; each change needs setAttributes to reach the
        // window.
        final Window window = ((Activity) this.mContext).getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            if (isopen) {
                lp.alpha = 0.5f;
            } else {
                lp.alpha = 1f;
            }
            window.setAttributes(lp);
        } else {
            // On Honeycomb and later the alpha is animated over 400 ms: dimming goes from 1.0 to
            // 0.5 and restoring from 0.5 to 1.0, each frame writing the animated value into
            // lp.alpha. Older versions jump straight to the end value.
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ValueAnimator animator;
            if (isopen) {
                animator = ValueAnimator.ofFloat(1.0f, 0.5f);
            } else {
                animator = ValueAnimator.ofFloat(0.5f, 1.0f);
            }
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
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
        // The callback runs before dismissing, and dismissing then restores brightness through the
        // dismiss listener.
        int id = v.getId();
        if (id == R.id.tvTakePhoto) {
            mCallback.takePicture();
            dismissWindow();

        } else if (id == R.id.tvPickAlbum) {
            mCallback.chooseFromAlbum();
            dismissWindow();

        }
    }

    public interface PortraitsSelectCallback {
        void takePicture();

        void chooseFromAlbum();
    }

    private class DismissWndOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // root dismisses on whichever motion event reaches it first, normally ACTION_DOWN; any
            // other view id falls through to false.
            boolean result = false;
            int id = v.getId();
            if (R.id.root == id) {
                dismissWindow();
            } else if (R.id.llContent == id) {
                result = true;
            }
            return result;
        }

    }
}
