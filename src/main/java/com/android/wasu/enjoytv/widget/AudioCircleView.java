/*
 * Shows a CD image that spins without end, one turn every 12 seconds, with a pointer image to its
 * right. The first measure pass fixes the view's size at height = 0.7 * width. It then flags
 * onLayout to resize the children once through initLayout. Rotation carries across pause and start
 * because the angle reached at each cancel is added into mAnimRotationTag; changeCircle clears it
 * for a new image.
 */
package com.android.wasu.enjoytv.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * desc: CD旋转播放控件
 */
public class AudioCircleView extends RelativeLayout {
    private SimpleDraweeView mCircleImg;
    private RelativeLayout mCircleRl;
    private ImageView mRightImg;
    /**
     * Last accepted animator value, from 0 to 360.
     */
    private float mRotationValue = 0f;
    /**
     * Angle carried over from earlier runs, kept within 0..360 and added to the animator value.
     */
    private float mAnimRotationTag = 0f;
    private ValueAnimator mAnim;

    public AudioCircleView(Context context) {
        this(context, null);
    }

    public AudioCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_audio_circle, this);
        init();
    }

    private void init() {
        mCircleImg = (SimpleDraweeView) findViewById(R.id.iv_circle);
        mCircleRl = (RelativeLayout) findViewById(R.id.rl_circle);
        mRightImg = (ImageView) findViewById(R.id.iv_audio_right);

        initRotationAnim();
    }

    private int mWidth = 0;
    private int mHeight = 0;
    private boolean needChange = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        // Only the first pass with a zero size sets the size, for example width 1000 gives height
        // 700. Later passes use the parent's specs, which reflect the layout params initLayout
        // wrote.
        if (mWidth == 0 || mHeight == 0) {
            needChange = true;
            mWidth = w;
            mHeight = (int) (mWidth * 0.7);
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(mHeight, View.MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super.onLayout so the children already have layout params. Clearing the flag
        // stops the setLayoutParams calls, which request another layout, from resizing again.
        if (needChange) {
            initLayout();
            needChange = false;
        }
    }

    private void initLayout() {
        RelativeLayout.LayoutParams lp = null;
        //最外层容器设置宽高
        lp = (LayoutParams) this.getLayoutParams();
        lp.width = mWidth;
        lp.height = mHeight;
        setLayoutParams(lp);
        //圆圈背景的容器
        lp = (LayoutParams) mCircleRl.getLayoutParams();
        // The circle container is a square of side mHeight, 700 at width 1000.
        lp.width = lp.height = mHeight;
        mCircleRl.setLayoutParams(lp);

        //CD图片
        lp = (LayoutParams) mCircleImg.getLayoutParams();
        // The CD takes 165/260 of that side: 700 * 165 / 260 = 444 with integer division.
        int w = mHeight * 165 / 260;
        lp.height = lp.width = w;
        mCircleImg.setLayoutParams(lp);

        //右侧指针设置左边距
        lp = (LayoutParams) mRightImg.getLayoutParams();
        // Puts the pointer past the CD's right edge: (1000 + 444) / 2 = 722 px.
        lp.leftMargin = (mWidth + w) / 2;
        mRightImg.setLayoutParams(lp);
    }

    private void initRotationAnim() {
        mAnim = ValueAnimator.ofFloat(0f, 360f);
        mAnim.setDuration(12000);
        mAnim.setRepeatCount(ValueAnimator.INFINITE);
        mAnim.setInterpolator(null);//匀速旋转
        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                //一圈结束时跳变的值不处理
                if (value == 360 && Math.abs(value - mRotationValue) > 30) {
                } else {
                    mRotationValue = value;
                    // Adds the carried angle and wraps once past 360: offset 300 with value 100
                    // gives r = 400 - 360 = 40.
                    float r = mRotationValue + mAnimRotationTag;
                    if (r > 360) {
                        r -= 360;
                    }
                    mCircleImg.setRotation(r);
                }
            }
        });

        mAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also follows cancel, so pause stores the angle reached in the
                // offset. The wrap keeps it within 0..360, for example 300 + 200 = 500 becomes
                // 140.
                mAnimRotationTag += (float) ((ValueAnimator) animation).getAnimatedValue();
                mAnimRotationTag -= mAnimRotationTag > 360 ? 360 : 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 切换CD图片
     *
     * @param imgUrl 图片地址
     */
    public void changeCircle(String imgUrl) {
        // Clearing the offset makes the next rotation shown equal the animator value alone.
        mAnimRotationTag = 0;
        if (null == mAnim) {
            initRotationAnim();
        }
        FrescoHelper.load(imgUrl, mCircleImg);
    }

    /**
     * 开始转动
     */
    public void start() {
        // The animator restarts from 0, and the offset saved at the last pause keeps the image at
        // the angle where it stopped.
        if (!mAnim.isRunning()) {
            mAnim.start();
        }
    }

    /**
     * 暂停转动
     */
    public void pause() {
        if (mAnim.isRunning()) {
            // cancel stops at the current value, which onAnimationEnd then adds into the offset.
            mAnim.cancel();
        }
    }
}
