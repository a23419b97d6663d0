/*
 * Shows and changes a camera's defence (arming) state, its alarm sound mode and its detection
 * sensitivity. The camera arrives as a parcelable intent extra. onCreate reads it, reads the
 * account's privilege flags and requests the algorithm config from the SDK, then draws three rows.
 * All three rows depend on cameraInfo.defence. Tapping the switch sends the opposite defence
 * state; on success it updates cameraInfo, redraws every row and broadcasts the changed camera.
 * Sound mode and sensitivity are picked in child activities, and their results return through
 * onActivityResult into the shared cameraInfo and configValue fields.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_DevAlgorithmListRspModel;
import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_DevAlgorithmConfigInfo;
import com.videogo.util.LogUtil;

import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.bean.UserInfo;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.SwitchButton;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.devicevideo.R;

import java.util.Iterator;

public class DeviceDefenceSettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "DeviceDefenceSettingAct";

    /**
     * Request codes that onActivityResult uses to tell the sound-mode result apart from the
     * sensitivity result.
     */
    private static final int REQUEST_CODE_SOUND_MODE_SELECT = 1;
    private static final int REQUEST_CODE_DETECT_SENSITIVITY_SELECT = 2;

    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarTitle;
    RelativeLayout rlToolBarMenuClickArea;

    SwitchButton swbtnDeviceDefence;
    RelativeLayout rlSoundMode;
    TextView tvSoundMode;
    TextView tvSoundModeTips;
    RelativeLayout rlDetectSensitivity;
    TextView tvDetectSensitivity;

    private DX_CameraInfo cameraInfo;
    private CustomLoadingDialog dialog;
    /**
     * Both privilege flags stay false unless checkUserPrivilege finds an account, so a missing
     * account hides the sound and sensitivity rows.
     */
    private boolean soundPrivilege = false;
    private boolean algorithmPrivilege = false;
    /**
     * Raw sensitivity level from the device config. updateDetectSensitivityUI groups it into low,
     * middle and high labels.
     */
    private int configValue;
    /**
     * Set true only after a config request succeeds. Together with algorithmPrivilege it decides
     * whether the sensitivity row is shown.
     */
    private boolean algorithmEnable = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_defence_setting);

        findViews();
        initClickListener();

        initData();
        // finish() does not stop onCreate from running on. Without this return, initToolBar,
        // initView and loadData would read fields of a null cameraInfo.
        if (cameraInfo == null) {
            return;
        }
        initToolBar();
        initView();
        loadData();
    }

    private void findViews() {
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);

        swbtnDeviceDefence = (SwitchButton) findViewById(R.id.swbtnDeviceDefence);
        rlSoundMode = (RelativeLayout) findViewById(R.id.rlSoundMode);
        tvSoundMode = (TextView) findViewById(R.id.tvSoundMode);
        tvSoundModeTips = (TextView) findViewById(R.id.tvSoundModeTips);

        rlDetectSensitivity = (RelativeLayout) findViewById(R.id.rlDetectSensitivity);
        tvDetectSensitivity = (TextView) findViewById(R.id.tvDetectSensitivity);
    }

    private void initClickListener() {
        swbtnDeviceDefence.setOnClickListener(this);
        rlSoundMode.setOnClickListener(this);
        rlDetectSensitivity.setOnClickListener(this);
    }

    private void initData() {
        cameraInfo = getIntent().getParcelableExtra("intent_camera_info");
        if (cameraInfo == null) {
            finish();
            return;
        }
        // The privilege flags must be read before initView, because the update methods use them to
        // decide visibility.
        checkUserPrivilege();
        configValue = 3;//中灵敏
        DXOpenSDK.getInstance().getDevAlgorithmConfig(cameraInfo.cameraId, new BaseHttpCallBack(this) {


            @Override
            public void onBaseSuccess(int code, Object object) {
                DX_DevAlgorithmListRspModel model = (DX_DevAlgorithmListRspModel) object;
                // Takes the value of the first entry whose type is "0". If the list is null, empty
                // or has no such entry, configValue keeps its default of 3.
                if (model != null && model.data != null && model.data.size() > 0) {
                    for (DX_DevAlgorithmConfigInfo daci : model.data) {
                        if ("0".equals(daci.type)) {
                            configValue = daci.value;
                            break;
                        }
                    }
                }
                // This callback updates the fields but does not redraw. The sensitivity row is
                // redrawn from loadData's callback.
                algorithmEnable = true;
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                algorithmEnable = false;
            }

            @Override
            public void onSpecialError() {

            }
        });
    }

    private void initToolBar() {
        tvCustomToolBarTitle.setText(R.string.device_defence_setting);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Runs before any config reply has arrived. algorithmEnable is still false here, so the
     * sensitivity row starts hidden.
     */
    private void initView() {
        updateSoundModeUI();
        updateDefenceSwitchUI();
        updateDetectSensitivityUI();
    }

    private void loadData() {
        DXOpenSDK.getInstance().getDevAlgorithmConfig(cameraInfo.cameraId, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                DX_DevAlgorithmListRspModel model = (DX_DevAlgorithmListRspModel) object;
                if (model != null && model.data != null && model.data.size() > 0) {
                    for (DX_DevAlgorithmConfigInfo daci : model.data) {
                        if ("0".equals(daci.type)) {
                            configValue = daci.value;
                            break;
                        }
                    }
                }
                algorithmEnable = true;
                // Redraws now that algorithmEnable is true. The row appears only if the account
                // also has the algorithm privilege.
                updateDetectSensitivityUI();
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                algorithmEnable = false;
            }

            @Override
            public void onSpecialError() {

            }
        });
    }

    private void checkUserPrivilege() {
        if (UserInfo.getInstance() != null) {
            DX_AccountInfo accountInfo = UserInfo.getInstance().getAccountInfo();
            if (accountInfo != null) {
                soundPrivilege = accountInfo.hasRightFunctionAlarmSound();
                algorithmPrivilege = accountInfo.hasRightFunctionAlg();
            }
        }
    }

    /**
     * A defence value of 0 means disarmed; any other value shows the switch as on.
     */
    private void updateDefenceSwitchUI() {
        if (cameraInfo.defence == 0) {
            swbtnDeviceDefence.setButtonOff();
        } else {
            swbtnDeviceDefence.setButtonOn();
        }
    }

    private void updateSoundModeUI() {
        // When the camera is disarmed, the row and its tip are hidden whatever the privilege.
        if (cameraInfo.defence == 0) {
            rlSoundMode.setVisibility(View.GONE);
            tvSoundModeTips.setVisibility(View.GONE);
        } else {
            Log.e(TAG, "AlarmSoundMode:" + cameraInfo.alarmSoundMode);
            switch (cameraInfo.alarmSoundMode) {
                case 0:
                    tvSoundMode.setText(R.string.sound_warn);
                    break;
                case 1:
                    tvSoundMode.setText(R.string.sound_alarm);
                    break;
                case 2:
                    tvSoundMode.setText(R.string.sound_mute);
                    break;
                // An unknown mode leaves the label's previous or layout text as it was.
                default:
                    break;
            }

            if (soundPrivilege) {
                rlSoundMode.setVisibility(View.VISIBLE);
                tvSoundModeTips.setVisibility(View.VISIBLE);
            } else {
                rlSoundMode.setVisibility(View.GONE);
                tvSoundModeTips.setVisibility(View.GONE);
            }
        }
    }

    private void updateDetectSensitivityUI() {
        if (cameraInfo.defence == 0) {
            rlDetectSensitivity.setVisibility(View.GONE);
        } else {
            Log.e(TAG, "DetectSensitivity:" + configValue);
            // Example: 4 shows middle, 6 shows high. Values outside 0 to 6, such as the -1
            // returned by onActivityResult when the extra is missing, show low.
            switch (configValue) {
                case 0:
                case 1:
                case 2:
                    tvDetectSensitivity.setText(R.string.low);
                    break;
                case 3:
                case 4:
                    tvDetectSensitivity.setText(R.string.middle);
                    break;
                case 5:
                case 6:
                    tvDetectSensitivity.setText(R.string.high);
                    break;
                default:
                    tvDetectSensitivity.setText(R.string.low);
                    break;
            }

            if (algorithmPrivilege && algorithmEnable) {
                rlDetectSensitivity.setVisibility(View.VISIBLE);
            } else {
                rlDetectSensitivity.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.swbtnDeviceDefence) {
            doDeviceDefenceBtnClick();
        } else if (viewId == R.id.rlSoundMode) {
            Intent intentSound = new Intent(this, DeviceSoundModeSelectActivity.class);
            intentSound.putExtra("intent_key_camera_id", cameraInfo.cameraId);
            intentSound.putExtra("intent_key_defence_sound_mode",
                    cameraInfo.alarmSoundMode);
            startActivityForResult(intentSound, REQUEST_CODE_SOUND_MODE_SELECT);
        } else if (viewId == R.id.rlDetectSensitivity) {
            Intent intentSensitivity = new Intent(this, DetectSensitivitySelectActivity.class);
            intentSensitivity.putExtra("intent_key_camera_id", cameraInfo.cameraId);
            intentSensitivity.putExtra("intent_key_defence_detect_sensitivity",
                    configValue);
            startActivityForResult(intentSensitivity, REQUEST_CODE_DETECT_SENSITIVITY_SELECT);
        }
    }

    private void doDeviceDefenceBtnClick() {
        final int finalEnable;
        // Sends the inverse of the switch's current state. If the switch reads on, 0 (disarm) is
        // sent.
        if (swbtnDeviceDefence.getButtonState()) {
            finalEnable = 0;
        } else {
            finalEnable = 1;
        }
        showLoadingDialog();
        DXOpenSDK.getInstance().defence(finalEnable, cameraInfo.deviceSerial,
                new BaseHttpCallBack(this) {
                    @Override
                    public void onBaseSuccess(int code, Object object) {
                        dismissLoadingDialog();
                        // cameraInfo is changed only after the server accepts the request, so a
                        // failure leaves the stored state and the rows as they were.
                        cameraInfo.defence = finalEnable;
                        updateDefenceSwitchUI();
                        updateSoundModeUI();
                        updateDetectSensitivityUI();
                        // Lets other screens see the new defence value through the updated
                        // cameraInfo.
                        sendBroadcast();
                    }

                    @Override
                    public void onBaseError(int errCode, String errMsg) {
                        dismissLoadingDialog();
                        // Falls back to a generic failure text when the server gives no message.
                        if (TextUtils.isEmpty(errMsg)) {
                            errMsg = getString(R.string.operate_fail);
                        }
                        ToastUtil.showToast(DeviceDefenceSettingActivity.this, errMsg);
                    }

                    @Override
                    public void onSpecialError() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void sendBroadcast() {
        // The broadcast carries the whole updated cameraInfo under the camera-info extra key, so
        // receivers can replace their copy.
        Intent intent = new Intent("broad_cast_refresh_camera_list");
        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
        Log.e("TAG", "send broadcast");
        sendBroadcast(intent);
    }

    private void showLoadingDialog() {
        // The dialog is created once and reused on later toggles.
        if (dialog == null) {
            dialog = new CustomLoadingDialog(this);
            dialog.setPromptText(R.string.dialog_msg_process);
        }
        dialog.show();
    }

    private void dismissLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child activities change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SOUND_MODE_SELECT:
                    if (data != null) {
                        // If the extra is missing, the current mode is kept. The change is then
                        // drawn and broadcast.
                        cameraInfo.alarmSoundMode = data.getIntExtra(
                                "intent_key_defence_sound_mode",
                                cameraInfo.alarmSoundMode);
                        updateSoundModeUI();
                        sendBroadcast();
                    }
                    break;
                case REQUEST_CODE_DETECT_SENSITIVITY_SELECT:
                    if (data != null) {
                        // The level from the child screen replaces configValue directly; a missing
                        // extra gives -1.
                        configValue = data.getIntExtra(
                                "intent_key_defence_detect_sensitivity", -1);
                        LogUtil.e(TAG, "灵敏度水平：" + configValue);
                        updateDetectSensitivityUI();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
