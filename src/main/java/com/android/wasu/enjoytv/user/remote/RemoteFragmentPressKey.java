/*
 * Shows a square remote keypad image for press-key mode, sized to two thirds of the screen width,
 * and hands its touches to PressKeyTouchListener together with the image centre and a spacing
 * derived from its size.
 */
package com.android.wasu.enjoytv.user.remote;

import android.view.View;
import android.widget.ImageView;

import com.android.wasu.enjoytv.R;
import com.classic.core.util.ScreenUtils;
import com.classic.core.fragment.BaseFragment;

public class RemoteFragmentPressKey extends BaseFragment {
    RemoteActivity activity;
    ImageView keyboardView;


    public static RemoteFragmentPressKey newInstance() {
        return new RemoteFragmentPressKey();
    }

    @Override
    public int getLayoutId() {
        return R.layout.remote_fragment_press_key;
    }

    @Override
    public void initData() {
        super.initData();
        activity = (RemoteActivity) getActivity();
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        keyboardView = view.findViewById(R.id.remote_key_board);
        // For example, a 1080 px wide screen gives w 720, halfSpace 72 and a centre of (360, 360)
        // within the image.
        int w = ScreenUtils.getScreenWidth(getContext()) * 2 / 3; // 遥控器图片
        int halfSpace = w / 10;
        int x = w / 2;
        int y = w / 2;
        keyboardView.getLayoutParams().height = w;
        keyboardView.getLayoutParams().width = w;
        keyboardView.setOnTouchListener(new PressKeyTouchListener(this, x, y, halfSpace));
    }


}
