/*
 * Gallery that shrinks each child according to its horizontal distance from the centre of the
 * content area. The shrinking uses static child transformations, which both constructors switch
 * on.
 */
package hik.business.ga.hikan.common.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Gallery shown as a carousel: the centred item at full size, its neighbours smaller the farther
 * they are from the centre.
 */
@SuppressWarnings("deprecation")
public class CarouselGallery extends Gallery {

    /** 离中心一个Gallery宽度一半时的缩放 */
    private static final float MIN_SCALE = 0.8f;

    public CarouselGallery(Context context) {
        super(context);
        setStaticTransformationsEnabled(true);
    }

    public CarouselGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int center = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        int childCenter = child.getLeft() + child.getWidth() / 2;
        // Distance is taken as a fraction of center, the centre's x coordinate (half the content
        // width when there is no left padding), capped at 1. The zero check avoids dividing by
        // zero before layout. Example: center 200 and child centre 300 give 0.5.
        float distance = center == 0 ? 0 : Math.min(1f, Math.abs(childCenter - center) / (float) center);
        // Scale falls linearly from 1 at the centre to MIN_SCALE at distance 1: a distance of 0.5
        // gives 1 - 0.2 * 0.5 = 0.9.
        float scale = 1f - (1f - MIN_SCALE) * distance;
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        Matrix matrix = t.getMatrix();
        // Scales around the child's own centre so it shrinks in place instead of toward its
        // top-left corner; returning true tells Gallery to apply the matrix.
        matrix.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }
}
