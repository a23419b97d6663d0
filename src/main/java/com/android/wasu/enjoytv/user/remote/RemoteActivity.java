/*
 * Runs the TV remote screen. A title-bar selector opens a drop-down menu that switches between
 * press-key, slide and number modes, and each mode is shown as a fragment in remote_mainLayout,
 * while the bottom buttons send named key commands. Every command, whether it comes from this
 * activity or from a fragment, goes through sendCommand, which shows a toast and vibrates briefly,
 * then either posts the key through ChannelApi or, when sendDirectly is false, opens a
 * device-selection dialog. initViews must find every view before it calls switchMode(0), because
 * switchMode touches the title, the volume and seek buttons and the menu list. The slide-mode
 * guide overlay is shown only once, tracked by a boolean preference.
 */
package com.android.wasu.enjoytv.user.remote;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.comm.CacheUtils;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.classic.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

// 遥控器首页
public class RemoteActivity extends TActivity {
    private ImageView titleBackButton;
    private TextView titleSelector = null;
    private FrameLayout guideLayout;

    private RelativeLayout menuLayout = null;
    private LinearLayout menuSelectLayout = null;
    private ImageView pressKeyMenu;
    private ImageView slipMenu;
    private ImageView numberMenu;
    private ImageView voiceMenu;
    private ImageView fastLeftButton = null;
    private ImageView stopButton = null;
    private ImageView fastRightButton = null;
    private ImageView homeButton = null;
    private ImageView backKeyButton = null;
    private ImageView volumeButton = null;
    private ImageView volumeUpButton = null;
    private ImageView volumeDownButton = null;

    /**
     * Starts true, so sendCommand posts each key at once instead of opening the device dialog.
     */
    private boolean sendDirectly = true;// 为false时先弹出设备选择框
    /**
     * Mirrors the sp_remote_guide preference; it is read in loadSettings and cleared the first
     * time slide mode is picked.
     */
    private boolean guideNeeded = true;
    private boolean menuVisible = false;// 记录展开菜单状态
    /**
     * Menu items in mode order (0 press key, 1 slide, 2 number, 3 voice); updateModeSelection
     * needs each list index to equal the mode number passed to switchMode.
     */
    private List<ImageView> menuButtons = new ArrayList<>();
    /**
     * Flips only when the volume button here is tapped, and it picks the icon shown on that
     * button.
     */
    private boolean muted = false;// 记录静音状态

    private int mode = 0;
    RemoteDeviceDialog deviceDialog;


    @Override
    public int getLayoutId() {
        return R.layout.remote_activity;
    }

    @Override
    public void loadSettings() {
        super.loadSettings();
        // Defaults to true, so on a fresh install the guide is due on the first switch into slide
        // mode.
        guideNeeded = WasuApplication.getPrefs().getBoolean("sp_remote_guide", true);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleSelector = findViewById(R.id.remote_titlebar_selector);
        titleBackButton = findViewById(R.id.remote_titlebar_back);
        guideLayout = findViewById(R.id.remote_guide_layout);
        ImageView guideCloseButton = findViewById(R.id.remote_guide_close);
        // The close button is only a local variable, so its listener is bound here rather than in
        // bindClickListeners; viewClick hides the guide when it is clicked.
        guideCloseButton.setOnClickListener(this);

        menuLayout = findViewById(R.id.remote_menu_raly);
        menuSelectLayout = findViewById(R.id.remote_menu_select_ll);
        pressKeyMenu = findViewById(R.id.remotePressKey_menu);
        slipMenu = findViewById(R.id.remoteSlip_menu);
        numberMenu = findViewById(R.id.remoteNumber_menu);
        voiceMenu = findViewById(R.id.remoteVoice_menu);
        menuButtons.add(pressKeyMenu);
        menuButtons.add(slipMenu);
        menuButtons.add(numberMenu);
        menuButtons.add(voiceMenu);

        fastLeftButton = findViewById(R.id.fastLeft);
        stopButton = findViewById(R.id.remoteStop);
        volumeUpButton = findViewById(R.id.voiceUp);
        volumeDownButton = findViewById(R.id.voiceDown);
        fastRightButton = findViewById(R.id.fastRight);
        homeButton = findViewById(R.id.remoteHome);
        backKeyButton = findViewById(R.id.remoteBack);
        volumeButton = findViewById(R.id.remoteVolume);
        bindClickListeners();
        // Starts in press-key mode; this also hides the menu and selects pressKeyMenu, so every
        // view it touches must already be found above.
        switchMode(0);
    }

    private void bindClickListeners() {
        titleBackButton.setOnClickListener(RemoteActivity.this);
        titleSelector.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
        pressKeyMenu.setOnClickListener(this);
        slipMenu.setOnClickListener(this);
        numberMenu.setOnClickListener(this);
        voiceMenu.setOnClickListener(this);
        fastLeftButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        fastRightButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        backKeyButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        volumeUpButton.setOnClickListener(this);
        volumeDownButton.setOnClickListener(this);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.remote_titlebar_back:
                finish();
                break;
            case R.id.remote_titlebar_selector:
                showMenu(!menuVisible);
                break;
            case R.id.fastLeft: // 后退
                sendCommand("BACKWARD");
                break;
            case R.id.voiceUp: // 音量+
                sendCommand("VOLUMNUP");
                break;
            case R.id.remoteStop:
                sendCommand("STOP");
                break;
            case R.id.fastRight:
                sendCommand("FORWARD");
                break;
            case R.id.voiceDown: // 音量-
                sendCommand("VOLUMNDOWN");
                break;
            case R.id.remoteHome:
                sendCommand("HOME");
                break;
            case R.id.remoteBack:
                sendCommand("BACK");
                break;
            case R.id.remoteVolume:
                // Both branches send the same MUTE toggle; the branch only chooses the next icon
                // and flips muted to match.
                if (muted) {
                    sendCommand("MUTE");
                    volumeButton.setImageResource(R.drawable.remote_volume_button);
                    muted = false;
                } else {
                    sendCommand("MUTE");
                    volumeButton.setImageResource(R.drawable.remote_mute_button);
                    muted = true;
                }
                break;
            case R.id.remote_menu_raly:
                showMenu(false);
                break;
            case R.id.remotePressKey_menu: // 按键
                switchMode(0);
                break;
            case R.id.remoteSlip_menu:// 滑屏
                // The guide is shown and the preference is written before the mode switch, so it
                // appears only on the first slide-mode choice, even across restarts.
                if (guideNeeded) {
                    guideLayout.setVisibility(View.VISIBLE);
                    WasuApplication.getPrefs().putBoolean("sp_remote_guide", false);
                    guideNeeded = false;
                }
                switchMode(1);
                break;
            case R.id.remoteNumber_menu:// 输入
                switchMode(2);
                break;
            case R.id.remoteVoice_menu:// 语音
                // Voice mode is not entered: this item only shows a notice and closes the menu, so
                // switchMode's case 3 is not reached from here.
                ToastUtils.show(context, "尚未开放，尽请期待");
                showMenu(false);
                break;
            case R.id.remote_guide_close:// 引导页
                guideLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Records menuVisible and slides menuSelectLayout by its measured height over 200 ms, down
     * into place when showing and up out of view when hiding; for example, a height of 240 gives a
     * slide from y -240 to 0.
     */
    private void showMenu(boolean show) {
        menuVisible = show;
        if (show) {
            menuLayout.setVisibility(View.VISIBLE);
            menuSelectLayout.setVisibility(View.VISIBLE);
            TranslateAnimation am = new TranslateAnimation(0, 0, -menuSelectLayout.getMeasuredHeight(), 0);
            am.setDuration(200);
            menuSelectLayout.startAnimation(am);
        } else {
            TranslateAnimation am = new TranslateAnimation(0, 0, 0, -menuSelectLayout.getMeasuredHeight());
            am.setDuration(200);
            menuSelectLayout.startAnimation(am);
            menuSelectLayout.setVisibility(View.GONE);
            menuLayout.setVisibility(View.GONE);
        }
    }

    // 切换模式的时候主要是菜单做修改，及界面模式切换
    private void switchMode(int mode) {
        // Closes the menu first, so picking a mode from it always collapses it.
        showMenu(false);
        updateModeSelection(mode);
        switch (mode) {
            case 0: // 按键
                titleSelector.setText(getString(R.string.remote_press_key_model));
                volumeUpButton.setVisibility(View.GONE);// 非数字模式下，音量大小键隐藏
                volumeDownButton.setVisibility(View.GONE);
                fastLeftButton.setVisibility(View.VISIBLE);
                fastRightButton.setVisibility(View.VISIBLE);
                // Each switch installs a newly created fragment, so per-mode state such as a
                // partly typed number is not kept.
                replaceFragment(R.id.remote_mainLayout, RemoteFragmentPressKey.newInstance());
                break;
            case 1: // 滑屏
                titleSelector.setText(getString(R.string.remote_slip_model));
                volumeUpButton.setVisibility(View.GONE);
                volumeDownButton.setVisibility(View.GONE);
                fastLeftButton.setVisibility(View.VISIBLE);
                fastRightButton.setVisibility(View.VISIBLE);
                replaceFragment(R.id.remote_mainLayout, RemoteFragmentSlip.newInstance());
                break;
            case 2: // 数字
                titleSelector.setText(getString(R.string.remote_number_model));
                volumeUpButton.setVisibility(View.VISIBLE);
                volumeDownButton.setVisibility(View.VISIBLE);
                fastLeftButton.setVisibility(View.GONE);
                fastRightButton.setVisibility(View.GONE);
                replaceFragment(R.id.remote_mainLayout, RemoteFragmentNumber.newInstance());
                break;
            case 3:// 语音
                titleSelector.setText(getString(R.string.remote_voice_model));
                break;
            default:
                break;
        }
    }

    // 刷新菜单按钮选中状态
    private void updateModeSelection(int which) {
        // Selects only the button whose index equals which and clears the rest; for example, 2
        // selects numberMenu, and a value outside 0 to 3 clears all of them.
        for (int i = 0; i < menuButtons.size(); i++) {
            ImageView item = menuButtons.get(i);
            if (i == which) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
    }

    /**
     * Shared by this activity's buttons and by RemoteFragmentNumber; every call shows the command
     * as a toast and vibrates for 100 ms before sending or asking for a device.
     */
    public void sendCommand(String command) {
        ToastUtils.show(context, "command=" + command);
        CacheUtils.vibrate(this, 100L);
        if (sendDirectly) {
            postCommand(command);
        } else {
            // The dialog and its listener are built once, on first need, and reused by later
            // calls.
            if (deviceDialog == null) {
                deviceDialog = new RemoteDeviceDialog(this);
                deviceDialog.setListener(new RemoteDeviceListener(this));
            }
            deviceDialog.show();
        }
    }


    private void postCommand(String command) {
        ChannelApi.sendRemoteKey(context, command, new RemoteSendCallback(this));
    }
}
