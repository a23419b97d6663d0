/*
 * Splits a square image into five touch zones and sends the matching command to the parent
 * RemoteActivity on touch down. The zones are a center OK zone and four direction sectors.
 * initView sizes the image from the screen width and works out the zone geometry once. The touch
 * listener compares the touch point with the image center and swaps in the image for the pressed
 * key. It restores the normal image on release.
 */
package com.android.wasu.enjoytv.fragment.user.remote;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.user.remote.RemoteActivity;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.utils.WindowUtil;

/**
 * 遥控器点按键Fragment
 */
public class RemoteFragmentPressKey extends BaseFragment {

    /**
     * Set in initData. The touch listener assumes it is non-null by the time the user touches.
     */
    private RemoteActivity parentActivity;

    public static RemoteFragmentPressKey instance() {
        return new RemoteFragmentPressKey();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.remote_fragment_press_key;
    }

    @Override
    public void initData() {
        super.initData();
        parentActivity = (RemoteActivity) getActivity();
    }

    private ImageView remotePressKey;

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        remotePressKey = (ImageView) contentView.findViewById(R.id.remote_key_board);
        // For a 1080 px wide screen, the keypad is 720 px, the OK zone half-width is 72 px and the
        // center is at (360, 360).
        int screenWith = WindowUtil.getScreenWidth(getContext());
        final int keypadWith = screenWith * 2 / 3; // 键盘按钮宽
        final int keypadCenterRadius = keypadWith / 10;
        final int centerX = keypadWith / 2; // 按钮中心坐标X
        final int centerY = keypadWith / 2; // 按钮中心坐标Y
        // The image is forced square, so the center computed from the width is also its vertical
        // center.
        remotePressKey.getLayoutParams().height = keypadWith;
        remotePressKey.getLayoutParams().width = keypadWith;
        remotePressKey.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP://按下松开按钮
                        remotePressKey.setImageResource(R.mipmap.remote_cirle_normal);
                        break;
                    case MotionEvent.ACTION_DOWN://按住按钮不放
                        float clickX = event.getX() - centerX;//按键按下坐标距离中心x的距离
                        float clickY = event.getY() - centerY;//按键按下坐标距离中心y的距离
                        // The OK zone is a square with sides of 2 × radius, not a circle. Outside
                        // it, the larger offset picks the axis, and a tie goes to the vertical
                        // branch. Example on a 720 px pad: a touch at (400, 100) gives offsets
                        // (40, -260), which is vertical with negative y, so UP.
                        if (Math.abs(clickX) < keypadCenterRadius && Math.abs(clickY) < keypadCenterRadius) {  //如果确定键按下的坐标方位触屏中心的范围内
                            parentActivity.doCommand("OK");
                            remotePressKey.setImageResource(R.mipmap.remote_cirle_ok);
                        } else if (Math.abs(clickX) > Math.abs(clickY)) {
                            if (clickX > 0) { //右键
                                parentActivity.doCommand("RIGHT");
                                remotePressKey.setImageResource(R.mipmap.remote_cirle_right);
                            } else { //左键
                                parentActivity.doCommand("LEFT");
                                remotePressKey.setImageResource(R.mipmap.remote_cirle_left);
                            }
                        } else {
                            if (clickY > 0) { //下键
                                parentActivity.doCommand("DOWN");
                                remotePressKey.setImageResource(R.mipmap.remote_cirle_down);
                            } else { //上键
                                parentActivity.doCommand("UP");
                                remotePressKey.setImageResource(R.mipmap.remote_cirle_up);
                            }
                        }
                        break;
                }
                // Returning true consumes the down event. This lets the view receive the matching
                // ACTION_UP that resets the image.
                return true;
            }
        });
    }

}
