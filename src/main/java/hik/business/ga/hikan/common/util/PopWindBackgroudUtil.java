/*
 * Dims or restores the whole activity window behind a popup by changing the window's alpha. On
 * very old platform versions the change is immediate; otherwise it runs as a short animation.
 */
package hik.business.ga.hikan.common.util;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class PopWindBackgroudUtil {

    /**
     * 设置显示PopWindow时的背景透明度
     *
     * @param context
     * @param isopen  是否让背景变暗
     */
    public static void setWindowAlpa(Context context, final boolean isopen) {
        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException.
        final Window window = ((Activity) context).getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // ValueAnimator only exists from API 11, so on older versions the alpha jumps straight to
        // 0.5 or 1.0.
        if (android.os.Build.VERSION.SDK_INT < 11) {// API 11以前
            if (isopen) {
                lp.alpha = 0.5f;
            } else {
                lp.alpha = 1.0f;
            }
            window.setAttributes(lp);
        } else {
            // API 11以后
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            ValueAnimator animator;
            if (isopen) {
                animator = ValueAnimator.ofFloat(1.0f, 0.5f);
            } else {
                animator = ValueAnimator.ofFloat(0.5f, 1.0f);
            }
            // Fades over 400 ms between 1.0 and 0.5, in the direction that isopen selects.
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame writes into the same captured LayoutParams and reapplies it,
                    // because changing the params object alone does not update the window.
                    // getAnimatedValue returns an Object that is unboxed from Float here.
                    lp.alpha = (float) animation.getAnimatedValue();
                    window.setAttributes(lp);
                }
            });

            animator.start();
        }
    }
}
