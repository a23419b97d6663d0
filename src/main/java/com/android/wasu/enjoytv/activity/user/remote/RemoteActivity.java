/*
 * Runs a remote-control screen with press-key, slip and number modes, chosen from a drop-down menu
 * under the title. Each mode sets the title, the menu selection, which side buttons are visible
 * and which fragment fills remote_mainLayout. Buttons map to command strings sent through
 * ActionHelp.remote, but only when a "sp_user" object was stored at startup; otherwise a toast is
 * shown. The slip-mode guide overlay appears the first time slip mode is picked, and a stored flag
 * keeps it from appearing again on later launches.
 */
package com.android.wasu.enjoytv.activity.user.remote;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.fragment.user.remote.RemoteFragmentNumber;
import com.android.wasu.enjoytv.fragment.user.remote.RemoteFragmentPressKey;
import com.android.wasu.enjoytv.fragment.user.remote.RemoteFragmentSlip;
import com.android.wasu.enjoytv.widget.RemoteTipDialog;
import com.classic.core.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 类型:遥控器页面
 */

public class RemoteActivity extends TActivity {

    private TextView mBtnTitle = null;
    private ImageView mBtnGoback;

    private RelativeLayout menuLayout = null;
    private LinearLayout menuSelectLl = null;
    private ImageView mBtnPressKey;
    private ImageView mBtnSlip;
    private ImageView mBtnNumber;
    private ImageView mBtnVoice;

    private ImageView fastLeftBt = null;
    private ImageView stopBt = null;
    private ImageView fastRightBt = null;
    private ImageView homeBt = null;
    private ImageView backBt = null;
    private ImageView volumeBt = null;
    private ImageView voiceUp = null;
    private ImageView voiceDown = null;
    private FrameLayout guideLayout;
    private RemoteTipDialog tipDialog;

    /**
     * Set once in initData from whether a "sp_user" object is stored; doCommand checks it before
     * sending anything.
     */
    private boolean isConnect = true;
    /**
     * Mirrors the stored "sp_remote_guide" flag, which defaults to true and is written false once
     * the guide has been shown.
     */
    private boolean slipGuide = true;
    private boolean isShowMenu = false;
    /**
     * The list order (press key, slip, number, voice) must match the page indexes used by
     * changePage, because setMenuSelected selects by position.
     */
    private List<ImageView> mBtns = new ArrayList<>();

    public static void start(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, RemoteActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.remote_activity;
    }

    @Override
    public void initData() {
        super.initData();
        slipGuide = WasuApplication.getSpUtil().getBooleanValue("sp_remote_guide", true);
        if (WasuApplication.getSpUtil().getObjectFromShare("sp_user") == null) {
            isConnect = false;
        } else {
            isConnect = true;
        }
    }

    @Override
    public void initView() {
        super.initView();

        mBtnTitle = (TextView) findViewById(R.id.remote_titlebar_selector);
        mBtnGoback = (ImageView) findViewById(R.id.remote_titlebar_back);

        guideLayout = (FrameLayout) findViewById(R.id.remote_guide_layout);
        ImageView guideClose = (ImageView) findViewById(R.id.remote_guide_close);
        guideClose.setOnClickListener(this);

        menuLayout = (RelativeLayout) findViewById(R.id.remote_menu_raly);
        menuSelectLl = (LinearLayout) findViewById(R.id.remote_menu_select_ll);
        mBtnPressKey = (ImageView) findViewById(R.id.remotePressKey_menu);
        mBtnSlip = (ImageView) findViewById(R.id.remoteSlip_menu);
        mBtnNumber = (ImageView) findViewById(R.id.remoteNumber_menu);
        mBtnVoice = (ImageView) findViewById(R.id.remoteVoice_menu);
        mBtns.add(mBtnPressKey);
        mBtns.add(mBtnSlip);
        mBtns.add(mBtnNumber);
        mBtns.add(mBtnVoice);
        fastLeftBt = (ImageView) findViewById(R.id.fastLeft);
        stopBt = (ImageView) findViewById(R.id.remoteStop);
        voiceUp = (ImageView) findViewById(R.id.voiceUp);
        voiceDown = (ImageView) findViewById(R.id.voiceDown);
        fastRightBt = (ImageView) findViewById(R.id.fastRight);
        homeBt = (ImageView) findViewById(R.id.remoteHome);
        backBt = (ImageView) findViewById(R.id.remoteBack);
        volumeBt = (ImageView) findViewById(R.id.remoteVolume);

        setListener();
        // Opens press-key mode at startup; this also hides the menu, since changePage always calls
        // showMenu(false).
        changePage(0);
    }

    private void setListener() {
        mBtnGoback.setOnClickListener(this);
        mBtnTitle.setOnClickListener(this);

        menuLayout.setOnClickListener(this);
        mBtnPressKey.setOnClickListener(this);
        mBtnSlip.setOnClickListener(this);
        mBtnNumber.setOnClickListener(this);
        mBtnVoice.setOnClickListener(this);

        fastLeftBt.setOnClickListener(this);
        stopBt.setOnClickListener(this);
        fastRightBt.setOnClickListener(this);
        homeBt.setOnClickListener(this);
        backBt.setOnClickListener(this);
        volumeBt.setOnClickListener(this);
        voiceUp.setOnClickListener(this);
        voiceDown.setOnClickListener(this);
    }

    /**
     * Local toggle that starts false and only decides which icon is shown; both branches below
     * send the same "MUTE" command.
     */
    private boolean volumeMute = false;
    /**
     * Dispatches on the clicked view's id. Mode items switch pages, the title toggles the menu,
     * tapping the menu backdrop closes it, and playback or volume buttons send a command through
     * doCommand.
     */
    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.remote_titlebar_back:
                finish();
                break;

            case R.id.remote_titlebar_selector:
                showMenu(!isShowMenu);
                break;

            case R.id.remoteSlip_menu:
                // On the first slip selection, the guide is shown and the flag is stored as false,
                // so later launches go straight to the page.
                if (slipGuide) {
                    guideLayout.setVisibility(View.VISIBLE);
                    WasuApplication.getSpUtil().putBooleanValue("sp_remote_guide", false);
                    slipGuide = false;
                }
                changePage(1);
                break;

            case R.id.remote_guide_close:
                guideLayout.setVisibility(View.GONE);
                break;

            case R.id.remote_menu_raly:
                showMenu(false);
                break;

            case R.id.remotePressKey_menu:
                changePage(0);
                break;

            case R.id.remoteNumber_menu:
                changePage(2);
                break;

            // Voice mode only shows a toast and closes the menu; it never calls changePage, so the
            // page and selection stay as they were.
            case R.id.remoteVoice_menu:
                ToastUtil.showToast(activity, "尚未开放，尽请期待");
                showMenu(false);
                break;

            case R.id.fastLeft:
                doCommand("BACKWARD");
                break;

            case R.id.fastRight:
                doCommand("FORWARD");
                break;

            case R.id.remoteStop:
                doCommand("STOP");
                break;

            case R.id.remoteHome:
                doCommand("HOME");
                break;

            case R.id.remoteBack:
                doCommand("BACK");
                break;

            case R.id.voiceUp:
                doCommand("VOLUMNUP");
                break;

            case R.id.voiceDown:
                doCommand("VOLUMNDOWN");
                break;

            // On the first press the icon becomes the mute image and the flag becomes true; the
            // next press restores the volume image.
            case R.id.remoteVolume:
                if (volumeMute) {
                    doCommand("MUTE");
                    volumeBt.setImageResource(R.drawable.remote_volume_button);
                    volumeMute = false;
                } else {
                    doCommand("MUTE");
                    volumeBt.setImageResource(R.drawable.remote_mute_button);
                    volumeMute = true;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Showing slides the list down from its measured height above to 0 in 200 ms. Hiding starts
     * the upward slide and then immediately sets both views to GONE. Before the first layout the
     * measured height is 0, so there is no visible slide.
     */
    private void showMenu(boolean isShow){
        isShowMenu = isShow;
        if(isShow){
            menuLayout.setVisibility(View.VISIBLE);
            menuSelectLl.setVisibility(View.VISIBLE);
            TranslateAnimation ani = new TranslateAnimation(0, 0, - menuSelectLl.getMeasuredHeight(), 0);
            ani.setDuration(200);
            menuSelectLl.startAnimation(ani);
        }else {
            TranslateAnimation ani = new TranslateAnimation(0, 0, 0, -menuSelectLl.getMeasuredHeight());
            ani.setDuration(200);
            menuSelectLl.startAnimation(ani);
            menuSelectLl.setVisibility(View.GONE);
            menuLayout.setVisibility(View.GONE);
        }
    }

    private int showBackButton = 0;
    /**
     * Always closes the menu and updates the selection before switching. Indexes 0 and 1 show the
     * seek buttons and hide the volume buttons, and index 2 does the reverse. Index 3 only changes
     * the title, and any other value changes nothing else.
     */
    private void changePage(int index){
        showMenu(false);
        setMenuSelected(index);
        switch (index){
            case 0:
                mBtnTitle.setText(getString(R.string.remote_press_key_model));
                voiceUp.setVisibility(View.GONE);
                voiceDown.setVisibility(View.GONE);
                fastLeftBt.setVisibility(View.VISIBLE);
                fastRightBt.setVisibility(View.VISIBLE);
                changeFragment(R.id.remote_mainLayout, RemoteFragmentPressKey.instance());
                break;

            case 1:
                mBtnTitle.setText(getString(R.string.remote_slip_model));
                voiceUp.setVisibility(View.GONE);
                voiceDown.setVisibility(View.GONE);
                fastLeftBt.setVisibility(View.VISIBLE);
                fastRightBt.setVisibility(View.VISIBLE);
                changeFragment(R.id.remote_mainLayout, RemoteFragmentSlip.instance());
                break;

            case 2:
                mBtnTitle.setText(getString(R.string.remote_number_model));
                voiceUp.setVisibility(View.VISIBLE);
                voiceDown.setVisibility(View.VISIBLE);
                fastLeftBt.setVisibility(View.GONE);
                fastRightBt.setVisibility(View.GONE);
                changeFragment(R.id.remote_mainLayout, RemoteFragmentNumber.instance());
                break;

            case 3:
                mBtnTitle.setText(getString(R.string.remote_voice_model));
                break;

            default:
                break;
        }
    }

    /**
     * An index outside 0..3 leaves every menu item unselected.
     */
    private void setMenuSelected(int currIndex) {
        for(int i=0; i<mBtns.size(); i++){
            ImageView iv = mBtns.get(i);
            if (i == currIndex) {
                iv.setSelected(true);
            } else {
                iv.setSelected(false);
            }
        }
    }

    /**
     * When bound, the phone vibrates for 100 ms and the command is sent; otherwise only a toast is
     * shown and nothing is sent.
     */
    public void doCommand(String command) {
        if (isConnect) {
            WasuUtil.setVibrate(this, 100L);
            sendCommand(command);
        } else {
            ToastUtil.showToast(activity, "使用遥控器需绑定机顶盒");
        }
    }

    /**
     * The request is asynchronous: a failure is logged and its message shown as a toast, while a
     * success is only logged.
     */
    private void sendCommand(String command) {
        ActionHelp.remote(activity, command, new ObjectCallback<Boolean>() {
            @Override
            public void onErrored(int code, String message) {
                Log.e("RemoteActivity", "发送命令失败="+ message);
                ToastUtil.showToast(activity, message);
            }

            @Override
            public void onSuccessed(Boolean response) {
                // 发送命令成功
                Log.e("RemoteActivity", "发送命令返回="+ response);

            }

            // Gives the callback the Boolean type, used to turn the response into the value passed
            // to onSuccessed.
            @Override
            public Type getType() {
                // 如果这里有数据返回类型要求， 则需要在这里返回
                return new TypeToken<Boolean>(){}.getType();
            }
        });

    }

    /**
     * Shows the given text in a plain dialog with no buttons.
     */
    private void logic(String message) {
        new AlertDialog.Builder(this).setMessage(message).create().show();
    }
}
