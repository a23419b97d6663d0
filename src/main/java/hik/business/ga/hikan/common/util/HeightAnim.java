/*
 * Animates a view's layout height linearly from a start value to an end value; on each frame
 * applyTransformation writes the interpolated height back into the view's layout params, which
 * makes the view lay out again.
 */
package hik.business.ga.hikan.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Description: 把View的高度从fromHeight渐变到toHeight的动画<br/>
 */
public class HeightAnim extends Animation {

    private final View view;
    private final int fromHeight;
    private final int toHeight;

    public HeightAnim(View view, int fromHeight, int toHeight) {
        this.view = view;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Interpolated height, truncated by the cast: from 100 to 300 at interpolatedTime 0.25
        // gives 100 + 200 * 0.25 = 150. The view must already have layout params here.
        lp.height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        view.setLayoutParams(lp);
    }

    /**
     * Reports that the animation changes the view's bounds, not just how it is drawn.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
