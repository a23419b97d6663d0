/*
 * Turns swipes and taps on a touch pad into direction and OK commands for the parent
 * RemoteActivity. initData loads one animation per feedback image and builds a DrawView. Its touch
 * listener records the down point, follows the finger with drawn circles during moves and
 * classifies the gesture on release. initView finds the five feedback images, makes their
 * backgrounds transparent and adds the DrawView to the layout. The listener uses the image fields
 * set in initView, so both setup steps must have run before the first touch.
 */
package com.android.wasu.enjoytv.fragment.user.remote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.user.remote.RemoteActivity;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.utils.ConversionUtil;

/**
 * 遥控器触摸板Fragment
 */
public class RemoteFragmentSlip extends BaseFragment {
    /**
     * Each direction has its own loaded animation and its own set, so no animation object is
     * shared between two images.
     */
    private Animation animationSlipOk;
    private Animation animationUp;
    private Animation animationDown;
    private Animation animationLeft;
    private Animation animationRight;
    private AnimationSet animaSlipOk;
    private AnimationSet animaUp;
    private AnimationSet animaDown;
    private AnimationSet animaLeft;
    private AnimationSet animaRight;
    private ImageView remoteSlipOk, remoteUp, remoteDown, remoteLeft, remoteRight;
    /**
     * Down position of the current gesture in DrawView coordinates. It is compared with the up
     * position to classify the gesture.
     */
    private float posX;
    private float posY;
    private DrawView draw;
    private RemoteActivity parentActivity;

    public static RemoteFragmentSlip instance() {
        return new RemoteFragmentSlip();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.remote_fragment_slip;
    }

    @Override
    public void initData() {
        super.initData();
        parentActivity = (RemoteActivity) getActivity();
        animationSlipOk = AnimationUtils.loadAnimation(getActivity(), R.anim.remote_slip_anim);
        animaSlipOk = new AnimationSet(true);
        animaSlipOk.addAnimation(animationSlipOk);
        // setFillAfter keeps each image in the animation's end state after the animation finishes.
        animaSlipOk.setFillAfter(true);
        animationUp = AnimationUtils.loadAnimation(getActivity(), R.anim.remote_slip_anim);
        animaUp = new AnimationSet(true);
        animaUp.addAnimation(animationUp);
        animaUp.setFillAfter(true);
        animationDown = AnimationUtils.loadAnimation(getActivity(), R.anim.remote_slip_anim);
        animaDown = new AnimationSet(true);
        animaDown.addAnimation(animationDown);
        animaDown.setFillAfter(true);
        animationLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.remote_slip_anim);
        animaLeft = new AnimationSet(true);
        animaLeft.addAnimation(animationLeft);
        animaLeft.setFillAfter(true);
        animationRight = AnimationUtils.loadAnimation(getActivity(), R.anim.remote_slip_anim);
        animaRight = new AnimationSet(true);
        animaRight.addAnimation(animationRight);
        animaRight.setFillAfter(true);
        // Built here rather than in initView, so it must already exist when initView adds it to
        // the layout.
        draw = new DrawView(getActivity());
        draw.setMinimumWidth(300);
        draw.setMinimumHeight(500);
        // The view stays transparent except during ACTION_MOVE, which makes it visible, and
        // ACTION_UP hides it again.
        draw.setAlpha(0.0f); // 隐藏触摸轨迹
        draw.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: // 获取按下时的坐标
                        posX = event.getX();
                        posY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP: // 获取松开时的坐标
                        draw.setAlpha(0.0f); // 隐藏
                        float moveX = event.getX() - posX;
                        float moveY = event.getY() - posY;
                        // A movement over 50 dp on either axis counts as a swipe, and the larger
                        // axis picks the direction, with a tie counting as vertical. A movement
                        // under 15 dp on both axes is a tap and sends OK. Anything in between is
                        // ignored: for example, 30 dp right and 10 dp down sends nothing.
                        if (Math.abs(moveX) > ConversionUtil.dp2px(getActivity(), 50.0f)
                                || Math.abs(moveY) > ConversionUtil.dp2px(getActivity(), 50.0f)) {
                            if (Math.abs(moveX) > Math.abs(moveY)) {
                                if (moveX > 0) {
                                    parentActivity.doCommand("RIGHT");
                                    // The background is made opaque before the animation starts,
                                    // because initView set it to 0.
                                    remoteRight.getBackground().setAlpha(255);
                                    remoteRight.startAnimation(animaRight);
                                } else {
                                    parentActivity.doCommand("LEFT");
                                    remoteLeft.getBackground().setAlpha(255);
                                    remoteLeft.startAnimation(animaLeft);
                                }
                            } else {
                                if (moveY > 0) {
                                    parentActivity.doCommand("DOWN");
                                    remoteDown.getBackground().setAlpha(255);
                                    remoteDown.startAnimation(animaDown);
                                } else {
                                    parentActivity.doCommand("UP");
                                    remoteUp.getBackground().setAlpha(255);
                                    remoteUp.startAnimation(animaUp);
                                }
                            }
                        } else if (Math.abs(moveX) < ConversionUtil.dp2px(getActivity(), 15.0f)
                                && Math.abs(moveY) < ConversionUtil.dp2px(getActivity(), 15.0f)) {
                            parentActivity.doCommand("OK");
                            remoteSlipOk.getBackground().setAlpha(255);
                            remoteSlipOk.startAnimation(animaSlipOk);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE: // 获取滑动坐标
                        // Only the circle position follows the finger. posX and posY stay at the
                        // down point, so the decision on release uses the total displacement.
                        draw.currentX = event.getX();
                        draw.currentY = event.getY();
                        draw.invalidate();
                        draw.setAlpha(1.0f); // 显示
                        break;
                }
                // Returning true consumes ACTION_DOWN, so the MOVE and UP events of the same
                // gesture reach this listener.
                return true;
            }
        });
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        RelativeLayout rl = (RelativeLayout) contentView.findViewById(R.id.remote_fragment_slip_raly);
        remoteSlipOk = (ImageView) contentView.findViewById(R.id.remoteSlipOk);
        remoteUp = (ImageView) contentView.findViewById(R.id.remoteUp);
        remoteDown = (ImageView) contentView.findViewById(R.id.remoteDown);
        remoteLeft = (ImageView) contentView.findViewById(R.id.remoteLeft);
        remoteRight = (ImageView) contentView.findViewById(R.id.remoteRight);
        // All five feedback backgrounds start invisible until a gesture makes one opaque.
        remoteSlipOk.getBackground().setAlpha(0);
        remoteUp.getBackground().setAlpha(0);
        remoteDown.getBackground().setAlpha(0);
        remoteLeft.getBackground().setAlpha(0);
        remoteRight.getBackground().setAlpha(0);
        // Added after the images, so it is drawn above them in the RelativeLayout.
        rl.addView(draw);
    }


    /*
     * 自定义View，在触摸点坐标处绘制圆
     */
    public class DrawView extends View {

        /**
         * Circle center in pixels. The ACTION_MOVE handler updates it before each invalidate.
         */
        public float currentX = 300;
        public float currentY = 500;
        private static final int LAYER_FLAGS = Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG;
        private Paint mPaint = new Paint();

        public DrawView(Context context) {
            super(context);
            // 默认构造的画笔不带抗锯齿，设置抗锯齿
            mPaint.setAntiAlias(true);
        }

        /**
         * Draws four concentric circles with radii 100, 85, 70 and 20 px, largest first, so each
         * smaller circle paints over the middle of the previous one. The visible result is three
         * rings around a light center dot.
         */
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // 画第一个圆
            mPaint.setARGB(255, 210, 230, 252);
            canvas.drawCircle(currentX, currentY, 100, mPaint);
            // 画第二个圆
            mPaint.setARGB(255, 167, 219, 253);
            canvas.drawCircle(currentX, currentY, 85, mPaint);
            // 画第三个圆
            mPaint.setARGB(255, 146, 212, 254);
            canvas.drawCircle(currentX, currentY, 70, mPaint);
            // 画第四个圆
            mPaint.setARGB(255, 208, 237, 255);
            canvas.drawCircle(currentX, currentY, 20, mPaint);
        }
    }
}
