/*
 * Draws a filled shape from four cubic Bézier segments. It starts as a circle of radius centerR,
 * centred bigCircleYOffset below the view centre. Its top is then stretched upward and pulled back
 * while a small circle above it moves down. doAnim starts the extend animator; that animator's end
 * sets extendFinish and starts the shrink animator, and the shrink animator's end calls the
 * ViewListener. onDraw uses extendFinish to choose how the top point moves: updatePoint derives it
 * from extendFraction, fixPoint from lastPointY and shirkFraction. initControllerPoints, run from
 * onMeasure or reset, sets every point before any draw reads them.
 */
package com.android.wasu.enjoytv.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * 自定义view，实现上色上移后下落，并在上色终点时上方出现一个颜色点
 */
public class AnimView extends View {

    private Paint mPaint;

    private float width, height;

    /**
     * Last value from the extend animator, ending at 0.3 after the overshoot; it is also the end
     * value of the shrink animator.
     */
    private float extendFraction;   //展开的幅度

    /**
     * Top point's Y as last drawn when the extend animation ended; fixPoint moves down from it.
     */
    private float lastPointY;      // 上次的Y坐标
    private float shirkFraction;  // 收缩的幅度

    private ValueAnimator extendValueAnimator;  //展开动画
    private ValueAnimator shirkValueAnimator;   //收缩动画

    private HPoint mPoint1, mPoint2;  //中间两个横向移动的点
    private VPoint mPoint3, mPoint4;  //左右两个纵向移动的点

    private float centerR;  //中心圆半径
    private int centerColor;  //中心圆颜色
    private float smallR;  // 上方小圆半径
    private int smallColor;  //上方小圆颜色
    /**
     * Shifts the whole shape down from the canvas origin, which is the view centre after onDraw's
     * translate.
     */
    private float bigCircleYOffset; //大圆圆心Y坐标偏移

    //贝塞尔曲线系数
    private final float magic = 0.55191505f;

    //布尔标志变量，判断展开动画是否完成。
    private boolean extendFinish;

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Sizes are raw pixels, not dp, so the shape does not scale with screen density.
     */
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //default value
        centerR = 300;
        smallR = 120;
        centerColor = Color.BLUE;
        smallColor = Color.GREEN;
        bigCircleYOffset = 200;

        mPoint1 = new HPoint();
        mPoint2 = new HPoint();
        mPoint3 = new VPoint();
        mPoint4 = new VPoint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each measure pass resets the points. Only mPoint2 is animated, and onDraw reapplies its
        // position from the stored fractions, so a relayout mid-animation loses nothing.
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        //初始化控制点位置
        initControllerPoints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All point coordinates are relative to the view centre.
        canvas.translate(width / 2, height / 2);
        canvas.drawColor(Color.WHITE);
        if (!extendFinish) {
            //展开动画没有结束时，updatePoint方法里面会同步更新中心圆和横向的两个控制点
            updatePoint();
            //绘制中心
            drawCenterCircle(canvas);
        } else {
            //展开动画结束后，固定住横向的两个控制点
            fixPoint();
            //绘制中心
            drawCenterCircle(canvas);
            //绘制小圆点
            drawSmallPoint(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * Traces bottom, right, top, left, back to bottom with one cubic per quarter. Each segment
     * uses its start point's outgoing handle and its end point's facing handle. A new Path is
     * built on every draw.
     */
    private void drawCenterCircle(Canvas canvas) {
        mPaint.setColor(centerColor);
        mPaint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        path.moveTo(mPoint1.x, mPoint1.y);
        path.cubicTo(mPoint1.right.x, mPoint1.right.y, mPoint3.bottom.x, mPoint3.bottom.y, mPoint3.x, mPoint3.y);
        path.cubicTo(mPoint3.top.x, mPoint3.top.y, mPoint2.right.x, mPoint2.right.y, mPoint2.x, mPoint2.y);
        path.cubicTo(mPoint2.left.x, mPoint2.left.y, mPoint4.top.x, mPoint4.top.y, mPoint4.x, mPoint4.y);
        path.cubicTo(mPoint4.bottom.x, mPoint4.bottom.y, mPoint1.left.x, mPoint1.left.y, mPoint1.x, mPoint1.y);
        canvas.drawPath(path, mPaint);
    }

    private void initControllerPoints() {
        // With centerR 300, bigMagicMove is about 165.6, the handle length that makes each quarter
        // close to a circular arc.
        float bigMagicMove = centerR * magic;

        mPoint1.x = 0;
        // mPoint1 is the bottom point, at y = 300 + 200 = 500 with the defaults; mPoint2 is the
        // top point, at -300 + 200 = -100.
        mPoint1.y = centerR + bigCircleYOffset;

        mPoint2.x = 0;
        mPoint2.y = -centerR + bigCircleYOffset;

        mPoint1.left.x = -bigMagicMove;
        mPoint1.right.x = bigMagicMove;

        mPoint2.left.x = -bigMagicMove;
        mPoint2.right.x = bigMagicMove;

        //横向控制点的Y坐标与所在点的Y坐标一样
        mPoint1.left.y = mPoint1.y;
        mPoint1.right.y = mPoint1.y;
        mPoint2.left.y = mPoint2.y;
        mPoint2.right.y = mPoint2.y;

        //左右顶点与圆心Y坐标一致。
        mPoint3.x = centerR;
        mPoint3.y = bigCircleYOffset;
        mPoint4.x = -centerR;
        mPoint4.y = bigCircleYOffset;

        mPoint3.top.y = bigCircleYOffset - bigMagicMove;
        mPoint4.top.y = bigCircleYOffset - bigMagicMove;

        mPoint3.bottom.y = bigCircleYOffset + bigMagicMove;
        mPoint4.bottom.y = bigCircleYOffset + bigMagicMove;

        //纵向的两个控制点肯定和顶点处于垂直方向上。
        mPoint3.top.x = mPoint3.x;
        mPoint3.bottom.x = mPoint3.x;
        mPoint4.top.x = mPoint4.x;
        mPoint4.bottom.x = mPoint4.x;
    }

    /**
     * 展开动画
     */
    private void startExtendAnim() {
        // The target 0.3 raises the top by 0.3 * centerR, 90 px at the defaults; the overshoot
        // interpolator briefly pushes it further.
        extendValueAnimator = ValueAnimator.ofFloat(0f, 0.3f);
        extendValueAnimator.setDuration(800);
        extendValueAnimator.setInterpolator(new OvershootInterpolator());
        extendValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                extendFraction = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        extendValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                extendFinish = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //展开动画结束，则开始收缩动画
                extendFinish = true;
                // With the defaults this is about -100 - 90 = -190 once the last update has been
                // drawn.
                lastPointY = mPoint2.y;
                startShirkAnim();
            }
        });
        extendValueAnimator.start();
    }

    /**
     * 收缩动画，通过y坐标赋值
     */
    private void startShirkAnim() {
        // Runs from 0 up to the final extend fraction (about 0.3). It only fires animEnd at its
        // end; the extend animation never does.
        shirkValueAnimator = ValueAnimator.ofFloat(0, extendFraction);
        shirkValueAnimator.setDuration(800);
        shirkValueAnimator.setInterpolator(new AccelerateInterpolator());
        shirkValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The accelerate interpolator moves the top down slowly at first. At the end
                // shirkFraction equals extendFraction, so fixPoint returns the top to its rest Y:
                // -190 + 300 * 0.3 = -100.
                shirkFraction = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        shirkValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The listener is optional; with none set, the end passes silently.
                if (mListener != null) {
                    mListener.animEnd();
                }
            }
        });
        shirkValueAnimator.start();
    }

    /**
     * 动态计算横向两点的纵坐标
     */
    private void updatePoint() {
        // The top point and both its handles move together, so the tangent at the top stays
        // horizontal while it rises. At extendFraction 0.3: -300 + 200 - 90 = -190.
        mPoint2.y = mPoint2.left.y = mPoint2.right.y = -centerR + bigCircleYOffset - centerR * extendFraction;
    }

    private void fixPoint() {
        // Moves down from lastPointY by centerR * shirkFraction.
        mPoint2.y = mPoint2.left.y = mPoint2.right.y = lastPointY + centerR * shirkFraction;
    }

    /**
     * 动态更新横向两点纵坐标的时候，同时更新小圆的位置
     *
     * @param canvas canvas
     */
    private void drawSmallPoint(Canvas canvas) {
        // The radius is 0.3 * centerR, which is 90 at the defaults.
        float smallPointR = centerR * 0.3f;
        // The centre starts 400 px above the rest top (-500 at the defaults) and descends with
        // shirkFraction: at 0.3, -100 - 400 * 0.7 = -380.
        float cy = -centerR + bigCircleYOffset - 400 * (1 - shirkFraction);
        float cx = 0;
        // The paint style is still FILL from drawCenterCircle, which onDraw always calls first.
        mPaint.setColor(smallColor);
        canvas.drawCircle(cx, cy, smallPointR, mPaint);
    }

    /**
     * 开始动画
     */
    public void doAnim() {
        startExtendAnim();
    }

    /**
     * reset
     */
    public void reset() {
        // The control points are rebuilt and the extend state is cleared.
        extendFinish = false;
        extendFraction = 0;
        initControllerPoints();
        // Uses invalidate rather than postInvalidate, so reset must be called on the UI thread.
        invalidate();
    }

    //动画结束监听
    private ViewListener mListener;

    public void setListener(ViewListener listener) {
        this.mListener = listener;
    }

    /**
     * 动画结束回调
     */
    public interface ViewListener {
        /**
         * Called when the shrink animation ends.
         */
        void animEnd();
    }

    //贝塞尔曲线控制点封装，
    // 纵向、横向
    private class HPoint extends PointF {
        /**
         * A top or bottom point with horizontal handles on either side.
         */
        PointF right, left;

        private HPoint() {
            right = new PointF();
            left = new PointF();
        }
    }

    private class VPoint extends PointF {
        /**
         * A left or right point with vertical handles above and below.
         */
        PointF top, bottom;

        private VPoint() {
            top = new PointF();
            bottom = new PointF();
        }
    }
}
