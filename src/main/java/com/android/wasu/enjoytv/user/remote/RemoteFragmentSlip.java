/*
 * Loads a separate copy of the remote_slip_anim animation for the OK indicator and each of the
 * four direction indicators, and lays a fully transparent DrawView over the slide area whose
 * touches go to SlipTouchListener. initData must run before initViews, because initViews adds the
 * drawView that initData creates. The indicator buttons start with transparent backgrounds.
 */
package com.android.wasu.enjoytv.user.remote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.wasu.enjoytv.R;
import com.classic.core.fragment.BaseFragment;

public class RemoteFragmentSlip extends BaseFragment {
    RemoteActivity activity;
    ImageView okButton, upButton, downButton, leftButton, rightButton;
    DrawView drawView;
    /**
     * Each set wraps its own Animation instance from the same resource, so the five indicators can
     * animate independently; fill-after keeps each one at its end state once it finishes.
     */
    AnimationSet okAnimSet, upAnimSet, downAnimSet, leftAnimSet, rightAnimSet;
    private Animation okAnim, upAnim, downAnim, leftAnim, rightAnim;
    float downX, downY;

    public static RemoteFragmentSlip newInstance() {
        return new RemoteFragmentSlip();
    }


    @Override
    public int getLayoutId() {
        return R.layout.remote_fragment_slip;
    }

    @Override
    public void initData() {
        super.initData();
        activity = (RemoteActivity) getActivity();
        okAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.remote_slip_anim);
        okAnimSet = new AnimationSet(true);
        okAnimSet.addAnimation(okAnim);
        okAnimSet.setFillAfter(true);
        upAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.remote_slip_anim);
        upAnimSet = new AnimationSet(true);
        upAnimSet.addAnimation(upAnim);
        upAnimSet.setFillAfter(true);
        downAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.remote_slip_anim);
        downAnimSet = new AnimationSet(true);
        downAnimSet.addAnimation(downAnim);
        downAnimSet.setFillAfter(true);

        leftAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.remote_slip_anim);
        leftAnimSet = new AnimationSet(true);
        leftAnimSet.addAnimation(leftAnim);
        leftAnimSet.setFillAfter(true);

        rightAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.remote_slip_anim);
        rightAnimSet = new AnimationSet(true);
        rightAnimSet.addAnimation(rightAnim);
        rightAnimSet.setFillAfter(true);

        // Has a minimum size of 300 by 500 and alpha 0, so it still receives touches but draws
        // nothing visible until its alpha is raised.
        drawView = new DrawView(getActivity());
        drawView.setMinimumWidth(300);
        drawView.setMinimumHeight(500);
        drawView.setAlpha(0);
        drawView.setOnTouchListener(new SlipTouchListener(this));
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        RelativeLayout remote_fragment_slip_raly = view.findViewById(R.id.remote_fragment_slip_raly);
        okButton = view.findViewById(R.id.remoteSlipOk);
        upButton = view.findViewById(R.id.remoteUp);
        downButton = view.findViewById(R.id.remoteDown);
        leftButton = view.findViewById(R.id.remoteLeft);
        rightButton = view.findViewById(R.id.remoteRight);
        // The backgrounds start fully transparent, so the indicators stay hidden until their alpha
        // is raised.
        okButton.getBackground().setAlpha(0);
        upButton.getBackground().setAlpha(0);
        downButton.getBackground().setAlpha(0);
        leftButton.getBackground().setAlpha(0);
        rightButton.getBackground().setAlpha(0);

        // Added last, so it is drawn above the buttons in the RelativeLayout and is offered
        // touches before them.
        remote_fragment_slip_raly.addView(drawView);
    }

    /**
     * Draws a target of filled circles centred at (width, height); the fields are public so other
     * code can move the centre, and their defaults equal the minimum size set in initData.
     */
    public class DrawView extends View {
        public float width = 300;
        public float height = 500;

        private Paint paint = new Paint();

        public DrawView(Context context) {
            super(context);
            paint.setAntiAlias(true); // 打开抗锯齿
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Circles are painted from largest to smallest radius (100, 85, 70, 20), all fully
            // opaque, so each smaller circle stays visible on top of the one before it.
            paint.setARGB(255, 210, 230, 252);
            canvas.drawCircle(width, height, 100, paint);
            paint.setARGB(255, 167, 219, 253);
            canvas.drawCircle(width, height, 85, paint);
            paint.setARGB(255, 146, 212, 254);
            canvas.drawCircle(width, height, 70, paint);
            paint.setARGB(255, 208, 237, 255);
            canvas.drawCircle(width, height, 20, paint);
        }
    }

}
