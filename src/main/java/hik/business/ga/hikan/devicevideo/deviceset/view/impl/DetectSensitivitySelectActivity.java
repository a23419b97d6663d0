/*
 * Lets the user pick a sound detection sensitivity level from 0 to 6 on a seek bar and writes it
 * to the camera. The camera ID and the current level come in as intent extras, and each is -1 when
 * absent. Moving the thumb maps the progress to a level and updates the label, tip text and icon;
 * releasing the thumb sends that level through setDevAlgConfig. The field level holds the current
 * choice, while configValue holds the value passed in or the last one the device accepted, and
 * back returns configValue to the caller.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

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

/**
 * 声响灵敏度选择界面
 */
public class DetectSensitivitySelectActivity extends BaseActivity {
    private static final String TAG = "DetectSensitivitySelect";
    /**
     * Camera to configure; -1 if the starting intent carried none.
     */
    private int cameraID;
    /**
     * Level picked on the seek bar, 0 to 6; this is the value setDevAlgConfig sends.
     */
    private int level;
    /**
     * Level passed in or last accepted by the device; -1 when none was passed. It is the value
     * returned on back.
     */
    private int configValue;

    /**
     * Created on first use by showLoadingDialog and reused after that.
     */
    private CustomLoadingDialog dialog;

    /**
     * 声响灵敏度范围
     */
    private enum Sensitivity{
        // 低，中，高
        LOW, MIDDLE, HIGH
    }

    /**
     * toolbar返回按钮
     */
    RelativeLayout rlToolBarBackClickArea;
    /**
     * toolbar标题
     */
    MarqueeTextView tvCustomToolBarTitle;
    /**
     * toolbar菜单按钮
     */
    RelativeLayout rlToolBarMenuClickArea;
    /**
     * 声响灵敏度滑动条
     */
    ThumbTextSeekbar textSeekBar;
    /**
     * 声响灵敏度提示图标
     */
    ImageView ivSensitivityTips;
    /**
     * 声响灵敏度提示文字
     */
    TextView tvSensitivityTips;

    /**
     * findViews must come first because initData moves the seek bar and sets the tip views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detect_sensitivity_select);

        findViews();
        initData();
        initToolBar();
        initEvent();
    }

    private void findViews(){
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarTitle = (MarqueeTextView) findViewById(R.id.tvCustomToolBarTitle);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        textSeekBar = (ThumbTextSeekbar) findViewById(R.id.seekBar);
        ivSensitivityTips = (ImageView) findViewById(R.id.ivSensitivityTips);
        tvSensitivityTips = (TextView) findViewById(R.id.tvSensitivityTips);
    }

    private void initData(){
        cameraID = getIntent().getIntExtra("intent_key_camera_id", -1);
        configValue = getIntent().getIntExtra("intent_key_defence_detect_sensitivity", -1);
        if(configValue != -1){
            // Each level is 15 progress units: level 3 gives progress 45, shown as MIDDLE. 0 to 2
            // show LOW, 3 to 4 MIDDLE, 5 and up HIGH. The seek listener is not attached yet, so
            // level is set here.
            textSeekBar.setProgress(configValue*15);
            level = configValue;
            if(configValue*15 <= 30){
                updateSensitivityUI(Sensitivity.LOW);
            }else if(configValue*15 <= 60){
                updateSensitivityUI(Sensitivity.MIDDLE);
            }else {
                updateSensitivityUI(Sensitivity.HIGH);
            }
            textSeekBar.setThumbTextColor();
        }
    }

    private void initToolBar(){
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.sound_sensibility_select);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initEvent(){
        textSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e(TAG, "进度值：" + progress);
                // Progress maps to a level in bands of 15, rounding up: 0 gives 0, 1 to 15 give 1,
                // and so on, and anything above 75 gives 6. For example, progress 46 falls in the
                // 46 to 60 band, which is level 4, shown as MIDDLE.
                if(progress == 0){
                    level = 0;
                    updateSensitivityUI(Sensitivity.LOW);
                }else if(progress<=15){
                    level = 1;
                    updateSensitivityUI(Sensitivity.LOW);
                }else if(progress<=30){
                    level = 2;
                    updateSensitivityUI(Sensitivity.LOW);
                }else if(progress<=45){
                    level = 3;
                    updateSensitivityUI(Sensitivity.MIDDLE);
                }else if(progress<=60){
                    level = 4;
                    updateSensitivityUI(Sensitivity.MIDDLE);
                }else if(progress<=75){
                    level = 5;
                    updateSensitivityUI(Sensitivity.HIGH);
                }else {
                    level = 6;
                    updateSensitivityUI(Sensitivity.HIGH);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int sensitivity;
                if(seekBar.getProgress()%15 > 0){
                    sensitivity = seekBar.getProgress()/15 + 1;
                }else {
                    sensitivity = seekBar.getProgress()/15;
                }
                Log.e(TAG, "sensitivity：" + sensitivity);
                // The request sends level as the last progress change left it.
                setDevAlgConfig();
            }
        });
    }

    /**
     * 设置设备的告警配置
     */
    private void setDevAlgConfig(){
        showLoadingDialog();

        // The level goes out as a decimal string, so 4 becomes "4".
        DXOpenSDK.getInstance().setDevAlgConfig(cameraID, "0", level+"",
                new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int code, Object obj) {
                dismissLoadingDialog();

                // Only a successful write moves configValue to the new level, so back reports the
                // device's value. After an error the seek bar keeps its new position, while
                // configValue keeps the old value.
                configValue = level;
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                dismissLoadingDialog();

                String errInfo = errMsg;
                // An empty or null message falls back to the generic operate-fail string.
                if(TextUtils.isEmpty(errInfo)){
                    errInfo = getString(R.string.operate_fail);
                }
                ToastUtil.showToast(context, errInfo);
            }

            @Override
            public void onSpecialError() {
                // The special error path only closes the dialog and shows no toast.
                dismissLoadingDialog();
            }
        });
    }

    private void showLoadingDialog() {
        // The dialog and its prompt text are set up once; later calls show the same dialog again.
        if (dialog == null) {
            dialog = new CustomLoadingDialog(this);
            dialog.setPromptText(R.string.dialog_msg_process);
        }

        dialog.show();
    }

    private void dismissLoadingDialog() {
        // The null check lets dismissal run even if no dialog was ever created.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity. It carries
        // configValue rather than level, so a choice the device never accepted is not returned;
        // with no starting extra and no successful write, the result is -1.
        Intent backIntent = new Intent();
        backIntent.putExtra("intent_key_defence_detect_sensitivity", configValue);
        Log.e(TAG, "灵敏度水平：" + configValue);
        setResult(RESULT_OK, backIntent);
        super.onBackPressed();
    }

    /**
     * 更新灵敏度UI
     * @param sensitivity
     */
    private void updateSensitivityUI(Sensitivity sensitivity){
        // Each band maps to a label string, a tip string and an icon. The default branch uses the
        // LOW set, and no current constant reaches it.
        switch (sensitivity){
            case LOW:
                setSensitivityInfo(R.string.low, R.string.sensitivity_low_tips,
                        R.drawable.detect_sensitivity_low);
                break;
            case MIDDLE:
                setSensitivityInfo(R.string.middle, R.string.sensitivity_middle_tips,
                        R.drawable.detect_sensitivity_middle);
                break;
            case HIGH:
                setSensitivityInfo(R.string.high, R.string.sensitivity_high_tips,
                        R.drawable.detect_sensitivity_high);
                break;
            default:
                setSensitivityInfo(R.string.low, R.string.sensitivity_low_tips,
                        R.drawable.detect_sensitivity_low);
                break;
        }
    }

    /**
     * thumbText is turned into a string because the thumb takes text, while the tip TextView and
     * ImageView take resource IDs directly.
     */
    private void setSensitivityInfo(int thumbText, int tvTips, int ivTips){
        textSeekBar.setThumbText(getString(thumbText));
        tvSensitivityTips.setText(tvTips);
        ivSensitivityTips.setImageResource(ivTips);
    }
}
