/*
 * Lets the user choose a camera's detection sensitivity on a seek bar, send it to the device
 * through DXOpenSDK, and pass the confirmed level back to the calling screen. onCreate binds the
 * views, then reads the camera id and current level from the intent and places the seek bar. Only
 * then does it attach the listener. Dragging maps progress to a level from 0 to 6 and a
 * LOW/MIDDLE/HIGH label. Releasing the thumb sends that level. A successful reply copies it into
 * configValue, which onBackPressed returns with RESULT_OK.
 */
package hik.business.ga.hikan.devicevideo.alarmbox.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.MarqueeTextView;
import hik.business.ga.hikan.common.widget.ThumbTextSeekbar;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.devicevideo.R;

public class DetectSensitivitySelectActivity extends BaseActivity {

    RelativeLayout rlToolBarBackClickArea;
    MarqueeTextView tvCustomToolBarTitle;
    RelativeLayout rlToolBarMenuClickArea;

    ThumbTextSeekbar textSeekBar;
    ImageView ivSensitivityTips;
    TextView tvSensitivityTips;

    /**
     * Pending level from the seek bar, from 0 to 6. It is written on every progress change and
     * sent when the drag ends.
     */
    private int level;
    /**
     * Last level the device accepted or the caller passed in. It is -1 when the intent carried
     * none.
     */
    private int configValue;
    private CustomLoadingDialog dialog;
    private int cameraID;
    private static final String TAG = "DetectSensitivitySelect";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detect_sensitivity_select);

        findViews();

        // Must run after findViews because it writes to textSeekBar.
        initData();

        initToolBar();

        // The listener is attached after initData, so the initial setProgress does not reach
        // onProgressChanged. That is why initData sets level and the label itself.
        initEvent();

    }

    private void findViews() {
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarTitle = (MarqueeTextView) findViewById(R.id.tvCustomToolBarTitle);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);

        textSeekBar = (ThumbTextSeekbar) findViewById(R.id.seekBar);
        ivSensitivityTips = (ImageView) findViewById(R.id.ivSensitivityTips);
        tvSensitivityTips = (TextView) findViewById(R.id.tvSensitivityTips);

    }

    private void initData() {
        cameraID = getIntent().getIntExtra("intent_key_camera_id", -1);
        configValue = getIntent().getIntExtra("intent_key_defence_detect_sensitivity", -1);
        // With no level in the intent, the seek bar keeps its layout default and level stays 0.
        if (configValue != -1) {
            // Each level spans 15 progress units. For example, configValue 3 gives progress 45,
            // which is at most 60, so MIDDLE, matching the listener's bands.
            textSeekBar.setProgress(configValue * 15);
            level = configValue;
            if (configValue * 15 <= 30) {
                updateSensitivityUI(Sensitivity.LOW);
            } else if (configValue * 15 <= 60) {
                updateSensitivityUI(Sensitivity.MIDDLE);
            } else {
                updateSensitivityUI(Sensitivity.HIGH);
            }
            textSeekBar.setThumbTextColor();
        }
    }

    private void initToolBar() {
        // The toolbar's menu area is hidden.
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.sound_sensibility_select);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the toolbar back button through onBackPressed means the result intent is
                // set on this path too.
                onBackPressed();
            }
        });
    }

    private enum Sensitivity {
        LOW,
        MIDDLE,
        HIGH,
    }

    private void initEvent() {

        textSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("DetectSensitivitySelect", "进度值：" + progress);
                // Bands are 15 wide and closed at the top. For example, progress 50 fails the 15,
                // 30 and 45 checks and gives level 4 with MIDDLE. Progress from 0 to 30 shows LOW,
                // 31 to 60 shows MIDDLE, and anything above 75 is level 6.
                if (progress == 0) {
                    level = 0;
                    updateSensitivityUI(Sensitivity.LOW);
                } else if (progress <= 15) {
                    level = 1;
                    updateSensitivityUI(Sensitivity.LOW);
                } else if (progress <= 30) {
                    level = 2;
                    updateSensitivityUI(Sensitivity.LOW);
                } else if (progress <= 45) {
                    level = 3;
                    updateSensitivityUI(Sensitivity.MIDDLE);
                } else if (progress <= 60) {
                    level = 4;
                    updateSensitivityUI(Sensitivity.MIDDLE);
                } else if (progress <= 75) {
                    level = 5;
                    updateSensitivityUI(Sensitivity.HIGH);
                } else {
                    level = 6;
                    updateSensitivityUI(Sensitivity.HIGH);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The logged value is progress divided by 15, rounded up. For progress up to 90
                // this equals the level computed above.
                Log.e("DetectSensitivitySelect", "sensitivity：" + (seekBar.getProgress() % 15 > 0 ? seekBar.getProgress() / 15 + 1 : seekBar.getProgress() / 15));
                // The request goes out once per drag, when the thumb is released, not on every
                // progress step.
                setDevAlgConfig();

            }
        });
    }

    /**
     * 设置侦测灵敏度
     */
    private void setDevAlgConfig() {
        showLoadingDialog();
        // The level is sent as a decimal string. configValue changes only on success, so after a
        // failure the back result keeps the earlier value, even though the seek bar shows the new
        // position.
        DXOpenSDK.getInstance().setDevAlgConfig(cameraID, "0", level + "", new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int statusCode, Object result) {
                dismissLoadingDialog();
                configValue = level;
            }

            @Override
            public void onBaseError(int errorCode, String errorMsg) {
                dismissLoadingDialog();
                String message = TextUtils.isEmpty(errorMsg) ? getString(R.string.operate_fail) : errorMsg;
                ToastUtil.showToast(context, message);
            }

            @Override
            public void onSpecialError() {
                dismissLoadingDialog();
            }
        });
    }

    private void showLoadingDialog() {
        // The dialog is built once on first use and reused for later requests.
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
    public void onBackPressed() {
        final Intent backIntent = new Intent();
        // Returns configValue rather than level, so the caller receives only a level the device
        // accepted or the one it originally sent.
        backIntent.putExtra("intent_key_defence_detect_sensitivity", configValue);
        Log.e("DetectSensitivitySelect", "灵敏度水平：" + configValue);
        setResult(RESULT_OK, backIntent);
        super.onBackPressed();
    }

    private void updateSensitivityUI(Sensitivity sensitivity) {
        switch (sensitivity) {
            case LOW:
                setSensitivityInfo(R.string.low, R.string.sensitivity_low_tips, R.drawable.detect_sensitivity_low);
                break;
            case MIDDLE:
                setSensitivityInfo(R.string.middle, R.string.sensitivity_middle_tips, R.drawable.detect_sensitivity_middle);
                break;
            case HIGH:
                setSensitivityInfo(R.string.high, R.string.sensitivity_high_tips, R.drawable.detect_sensitivity_high);
                break;
            // Not reached with the three constants, but any other value falls back to the LOW
            // presentation.
            default:
                setSensitivityInfo(R.string.low, R.string.sensitivity_low_tips, R.drawable.detect_sensitivity_low);
                break;
        }
    }

    /**
     * Puts the label on the seek bar thumb and sets the matching tip text and illustration.
     */
    private void setSensitivityInfo(int thumbTextResID, int tvTipsResID, int ivTipsResID) {
        textSeekBar.setThumbText(getString(thumbTextResID));
        tvSensitivityTips.setText(tvTipsResID);
        ivSensitivityTips.setImageResource(ivTipsResID);
    }
}
