/*
 * Builds a full-screen overlay through its Builder, adds it to the activity's decor view in
 * show(), and removes it in dismiss(). Every layout pass works out the target's bounds relative to
 * the overlay and rebuilds the even-odd mask path. Layout also places the tip image beside the
 * target. dispatchDraw paints the mask first and the children after it, so the image sits above
 * the dim. The overlay consumes touches while it is attached.
 */
package com.android.wasu.enjoytv.comm.widget.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One-time tip laid over the whole activity: the screen is dimmed except around the target view,
 * and the tip image is placed below the target (above it when the target is in the lower half).
 * Style 1 cuts a rounded rectangle around the target, any other style a circle. A touch dismisses
 * the tip when touch-outside dismissal is on (otherwise only a touch on the target does), and the
 * dismiss listener is then told.
 */
public class GuideView extends FrameLayout {

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Activity activity;
    /**
     * Must be set through addHighLightGuideView before show(), because every layout pass reads its
     * location and size.
     */
    private View targetView;
    private int imageRes;
    /**
     * Left at 0 unless set, which selects the circle cut-out.
     */
    private int highLightStyle;
    private boolean touchOutsideDismiss;
    private OnDismissListener dismissListener;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF targetRect = new RectF();
    private ImageView tipImage;

    private GuideView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        // Alpha 0xB3 out of 0xFF gives black at about 70% opacity.
        maskPaint.setColor(0xB3000000);
        // Even-odd filling leaves the area covered by both the full-screen rectangle and the
        // target shape unpainted, which is what forms the hole.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // A second show() while attached returns early, so no second overlay is added to the decor
        // view.
        if (getParent() != null) {
            return;
        }
        tipImage = new ImageView(getContext());
        tipImage.setImageResource(imageRes);
        addView(tipImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        // Only an attached overlay is removed and reported, so a repeated dismiss() does not call
        // the listener twice.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    private void locateTarget() {
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        // Both positions are in window coordinates, so subtracting the overlay's own position
        // gives the target's place in the overlay's coordinates.
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        float pad = dp(4);
        // The hole extends 4 dp beyond each edge of the target.
        targetRect.set(left - pad, top - pad, left + targetView.getWidth() + pad, top + targetView.getHeight() + pad);
        maskPath.reset();
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (highLightStyle == 1) {
            maskPath.addRoundRect(targetRect, dp(6), dp(6), Path.Direction.CW);
        } else {
            // Half the longer side of the padded box. A 100 x 40 box gets radius 50, so the circle
            // covers the full width and reaches past the top and bottom.
            float radius = Math.max(targetRect.width(), targetRect.height()) / 2;
            maskPath.addCircle(targetRect.centerX(), targetRect.centerY(), radius, Path.Direction.CW);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        locateTarget();
        if (tipImage != null) {
            int w = tipImage.getMeasuredWidth();
            int h = tipImage.getMeasuredHeight();
            // Centres the tip on the target, then clamps it into the overlay. With the target
            // centred at 50 and a tip 200 wide, 50 - 100 = -50 becomes 0.
            int x = (int) Math.max(0, Math.min(targetRect.centerX() - w / 2f, getWidth() - w));
            // A target in the upper half gets the tip under its bottom edge; otherwise the tip's
            // bottom meets the target's top.
            int y = targetRect.centerY() < getHeight() / 2f ? (int) targetRect.bottom : (int) targetRect.top - h;
            tipImage.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The mask is drawn before the children so the tip image is painted over the dim rather
        // than under it.
        canvas.drawPath(maskPath, maskPaint);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger-up event can dismiss. The bounds check uses the padded rectangle even
        // when the hole is a circle.
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                && (touchOutsideDismiss || targetRect.contains(event.getX(), event.getY()))) {
            dismiss();
        }
        // The tip takes every touch so nothing beneath it reacts.
        return true;
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Every setter writes straight into the single GuideView created in the constructor, and
     * build() returns that same instance each time.
     */
    public static class Builder {
        private final GuideView guideView;

        public Builder(Activity activity) {
            guideView = new GuideView(activity);
        }

        public Builder addHighLightGuideView(View target, int imageRes) {
            guideView.targetView = target;
            guideView.imageRes = imageRes;
            return this;
        }

        public Builder setHighLightStyle(int style) {
            guideView.highLightStyle = style;
            return this;
        }

        public Builder setTouchOutsideDismiss(boolean dismiss) {
            guideView.touchOutsideDismiss = dismiss;
            return this;
        }

        public Builder setDismissListener(OnDismissListener listener) {
            guideView.dismissListener = listener;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
