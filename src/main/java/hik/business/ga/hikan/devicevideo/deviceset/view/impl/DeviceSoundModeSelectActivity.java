/*
 * Lets the user pick one of three alarm sound modes for a camera and saves the choice. onCreate
 * reads the camera id and current mode from the Intent and marks the matching row. Row taps only
 * change selectSoundMode and redraw; nothing is sent yet. The toolbar's finish area compares the
 * pick with the starting mode. If it is unchanged the page just closes; otherwise the new mode
 * goes to DXOpenSDK.setAlarmSound behind a loading dialog, and on success it is handed back to the
 * caller with RESULT_OK.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.MarqueeTextView;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.devicevideo.R;

/**
 * 报警声音模式选择页面
 */


public class DeviceSoundModeSelectActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DeviceSoundModeSelectActivity";
    RelativeLayout rlToolBarBackClickArea;
    MarqueeTextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    RelativeLayout rlToolBarMenuClickArea;
    TextView tvCustomToolBarRight;
    ImageView ivSelectSoundAlarm;
    ImageView ivSelectSoundRemind;
    ImageView ivSelectSoundMute;
    RelativeLayout rlSoundAlarm;
    RelativeLayout rlSoundRemind;
    RelativeLayout rlSoundMute;

    /**
     * Read from the Intent, defaulting to 0 when absent, and passed unchanged to setAlarmSound.
     */
    private int cameraId; // 设备ID
    /**
     * Kept as the starting value so doFinishClick can tell whether the user changed anything.
     */
    private int soundMode; // 原声音类型

    /**
     * This is the only mode that updateSoundModeUI and the save call read; it starts equal to
     * soundMode.
     */
    private int selectSoundMode; // 选择后的声音类型

    /**
     * Created lazily on the first save and reused after that.
     */
    private CustomLoadingDialog loadingDialog;
    //标题栏点击监听器
    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both toolbar areas, told apart by view id; any other id is
            // ignored.
            int viewId = v.getId();
            if (viewId == R.id.rlToolBarBackClickArea) {
                //左上角返回按钮点击
                finish();
            } else if (viewId == R.id.rlToolBarMenuClickArea) {
                //右上角完成按钮点击
                doFinishClick();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_mode_select);
        // findViews must run first because every later step uses the view fields. initData must
        // run before initView, since updateSoundModeUI reads the selectSoundMode that initData
        // sets.
        findViews();
        initClickListener();
        initData();
        initToolBar();
        initView();
    }

    private void findViews() {
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarTitle = (MarqueeTextView) findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        tvCustomToolBarRight = (TextView) findViewById(R.id.tvCustomToolBarRight);
        ivSelectSoundAlarm = (ImageView) findViewById(R.id.ivSelectSoundAlarm);
        ivSelectSoundRemind = (ImageView) findViewById(R.id.ivSelectSoundRemind);
        ivSelectSoundMute = (ImageView) findViewById(R.id.ivSelectSoundMute);
        rlSoundAlarm = (RelativeLayout) findViewById(R.id.rlSoundAlarm);
        rlSoundRemind = (RelativeLayout) findViewById(R.id.rlSoundRemind);
        rlSoundMute = (RelativeLayout) findViewById(R.id.rlSoundMute);
    }

    private void initClickListener() {
        rlSoundAlarm.setOnClickListener(this);
        rlSoundRemind.setOnClickListener(this);
        rlSoundMute.setOnClickListener(this);
    }

    private void initData() {
        // Missing extras fall back to 0; for the mode, that puts the check mark on the remind row
        // (case 0 below).
        cameraId = getIntent().getIntExtra("intent_key_camera_id", 0);
        soundMode = getIntent().getIntExtra("intent_key_defence_sound_mode", 0);
        // Starting the pick equal to the original means pressing finish without tapping a row
        // closes the page with no network call.
        selectSoundMode = soundMode;
    }

    private void initToolBar() {
        tvCustomToolBarTitle.setText(R.string.sound_mode_select);
        // The menu icon is hidden and the right-hand text reads "finish" instead, so the menu
        // click area acts as the save button.
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarRight.setText(R.string.finish);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        rlToolBarMenuClickArea.setVisibility(View.VISIBLE);
        rlToolBarMenuClickArea.setOnClickListener(titleClickListener);
        rlToolBarBackClickArea.setOnClickListener(titleClickListener);
    }

    /**
     * 完成按钮点击
     */
    private void doFinishClick() {
        // Unchanged pick: the page closes without calling setResult, so the caller receives
        // Android's default RESULT_CANCELED.
        if (soundMode == selectSoundMode) {
            finish();
        } else {
            showLoadingDialog();
            // The mode is sent as a decimal string; for example, selectSoundMode 2 becomes "2".
            DXOpenSDK.getInstance().setAlarmSound(cameraId, "" + selectSoundMode, new BaseHttpCallBack(this) {
                @Override
                public void onBaseSuccess(int requestId, Object object) {
                    dismissLoadingDialog();
                    Intent intent = new Intent(DeviceSoundModeSelectActivity.this, DeviceDefenceSettingActivity.class);
                    // The new mode goes back under the same key that initData read the incoming
                    // mode from.
                    intent.putExtra("intent_key_defence_sound_mode", selectSoundMode);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onBaseError(int requestId, String errMsg) {
                    // On error the page stays open with the selection kept, so the user can press
                    // finish again to retry.
                    dismissLoadingDialog();
                    // TextUtils.isEmpty is true for both null and "", so either case shows the
                    // generic operate_fail text.
                    String msg = TextUtils.isEmpty(errMsg) ? getString(R.string.operate_fail) : errMsg;
                    ToastUtil.showToast(DeviceSoundModeSelectActivity.this, msg);
                }

                @Override
                public void onSpecialError() {
                    // Only the dialog is closed here; no toast is shown and the page stays open.
                    dismissLoadingDialog();
                }
            });
        }

    }

    /**
     * 显示加载的对话框
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(this);
            loadingDialog.setPromptText(R.string.dialog_msg_process);
        }
        loadingDialog.show();
    }
    /**
     * 隐藏加载的对话框
     */
    private void dismissLoadingDialog() {
        // Guards against dismissing a dialog that showLoadingDialog never created.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }
    private void initView() {
        updateSoundModeUI();
    }

    private void updateSoundModeUI() {
        // Exactly one check icon is shown per known mode. Any other value matches no case and
        // leaves the icons as the layout defined them.
        switch (selectSoundMode) {
            case 0: //提示音
                ivSelectSoundAlarm.setVisibility(View.GONE);
                ivSelectSoundRemind.setVisibility(View.VISIBLE);
                ivSelectSoundMute.setVisibility(View.GONE);
                break;
            case 1: //报警音
                ivSelectSoundAlarm.setVisibility(View.VISIBLE);
                ivSelectSoundRemind.setVisibility(View.GONE);
                ivSelectSoundMute.setVisibility(View.GONE);
                break;
            case 2: //无音
                ivSelectSoundAlarm.setVisibility(View.GONE);
                ivSelectSoundRemind.setVisibility(View.GONE);
                ivSelectSoundMute.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The row order differs from the code order: alarm sends 1, remind sends 0, and mute sends
        // 2.
        int viewId = v.getId();
        if (viewId == R.id.rlSoundAlarm) { //报警音
            doSoundModeSelect(1);
        } else if (viewId == R.id.rlSoundRemind) { // 提示音
            doSoundModeSelect(0);
        } else if (viewId == R.id.rlSoundMute) { // 无音
            doSoundModeSelect(2);
        }
    }

    private void doSoundModeSelect(int selectMode) {
        // Tapping the row that is already selected does nothing.
        if (selectSoundMode != selectMode) {
            selectSoundMode = selectMode;
            updateSoundModeUI();
        }
    }
}
