/*
 * Tools screen with a single clickable control entry. Its click is routed through viewClick to
 * openControl. start opens the screen from any non-null activity.
 */
package com.android.wasu.enjoytv.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.main.base.TActivity;

/**
 * 遥控器及频道拖控
 */
public class ControllerActivity extends TActivity {

    private TextView controlLayout;

    /**
     * Does nothing when activity is null.
     */
    public static void start(Activity activity){
        if (activity != null){
            activity.startActivity(new Intent(activity, ControllerActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_controller;
    }

    @Override
    protected String getTitleText() {
        return "小工具";
    }

    @Override
    public void onInitView() {
        super.onInitView();

        controlLayout = (TextView) findViewById(R.id.raly_controller_control);
        controlLayout.setOnClickListener(this);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);

        switch (v.getId()){
            // The only id handled. Any other click ends after super.viewClick.
            case R.id.raly_controller_control:
                openControl();
                break;
        }
    }

    private void openControl(){
    }
}
