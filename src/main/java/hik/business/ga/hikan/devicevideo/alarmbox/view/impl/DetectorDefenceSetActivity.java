/*
 * Lets the user switch a detector's three arming modes (home, out, sleep) on or off through the DX
 * SDK, then hands the detector back to the caller. onCreate reads the detector and camera from the
 * intent and sets each switch from its enable flag. Each switch click asks the SDK to flip that
 * flag. The stored flag and the switch are updated only in the success callback, and a loading
 * dialog covers each request. Going back, by key or by the toolbar, returns the detector with
 * RESULT_OK.
 */
package hik.business.ga.hikan.devicevideo.alarmbox.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.SwitchButton;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.devicevideo.R;

public class DetectorDefenceSetActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG= "DetectorDefenceSetActivity";

    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarTitle;
    RelativeLayout rlToolBarMenuClickArea;
    SwitchButton swbtnHome;
    SwitchButton swbtnOut;
    SwitchButton swbtnSleep;

    private CustomLoadingDialog loadingDialog;

    /**
     * Detector passed in by the caller; its three enable flags drive the switches and are
     * overwritten after each successful request.
     */
    private DX_DetectorInfo mDectorInfo= null;
    /**
     * Only its deviceSerial is used, to address the SDK call.
     */
    private DX_CameraInfo   mCameraInfo= null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detector_defence_set);

        // Order matters: the views must be found before listeners and the toolbar use them, and
        // initData must fill the detector before initViews reads it.
        findViews();
        initClickListener();
        initToolBar();
        initData();
        initViews();
    }


    private void findViews(){
        rlToolBarBackClickArea= (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarTitle= (TextView) findViewById(R.id.tvCustomToolBarTitle);
        rlToolBarMenuClickArea= (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        swbtnHome= (SwitchButton) findViewById(R.id.swbtnHome);
        swbtnOut= (SwitchButton) findViewById(R.id.swbtnOut);
        swbtnSleep= (SwitchButton) findViewById(R.id.swbtnSleep);
    }

    private void initClickListener(){
        swbtnHome.setOnClickListener(this);
        swbtnOut.setOnClickListener(this);
        swbtnSleep.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Uses the same extra key that initData reads, so the caller can read back the updated
        // flags; the result must be set before super.onBackPressed finishes the activity.
        Intent intent = new Intent(this , DetectorSettingActivity.class);
        intent.putExtra("intent_detector_info", mDectorInfo);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    private void initToolBar() {
        tvCustomToolBarTitle.setText(R.string.defence_set);
        rlToolBarMenuClickArea.setVisibility(View.GONE);

        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData(){
        mDectorInfo= getIntent().getParcelableExtra("intent_detector_info");
        // finish() does not stop onCreate, so initViews checks the detector for null again.
        if (null== mDectorInfo){
            finish();
        }

        mCameraInfo= getIntent().getParcelableExtra("intent_camera_info");
        if (null== mCameraInfo){
            finish();
        }
    }

    private void initViews(){
        if (null== mDectorInfo){
            return;
        }

        // Only the value 1 shows the switch as on; any other value shows it off.
        if(mDectorInfo.atHomeEnable==1){
            swbtnHome.setButtonOn();
        }else{
            swbtnHome.setButtonOff();
        }

        if(mDectorInfo.outerEnable ==1){
            swbtnOut.setButtonOn();
        }else{
            swbtnOut.setButtonOff();
        }

        if(mDectorInfo.sleepEnable ==1){
            swbtnSleep.setButtonOn();
        }else{
            swbtnSleep.setButtonOff();
        }
    }

    // Safe modes: 0 = at home, 1 = outer, 2 = sleep
    @Override
    public void onClick(View view) {
        int id= view.getId();
        if (id == R.id.swbtnHome){
            // The requested value is the inverse of the stored flag, not of the switch's drawn
            // state: atHomeEnable 1 sends 0, and any other value sends 1.
            int enable= ((mDectorInfo.atHomeEnable==1)?0:1);
            setSafeModeSwitch(0,enable);
        }else if(id == R.id.swbtnOut){
            int enable= ((mDectorInfo.outerEnable==1)?0:1);
            setSafeModeSwitch(1,enable);
        }else if (id == R.id.swbtnSleep){
            int enable= ((mDectorInfo.sleepEnable==1)?0:1);
            setSafeModeSwitch(2,enable);
        }
    }

    /**
     * Both parameters are final so the anonymous callback can use them to update the matching flag
     * and switch.
     */
    private void setSafeModeSwitch(final int safeMode,final int enable){
        showLoadingDialog();
        DXOpenSDK.getInstance().setDetectorStatus(mCameraInfo.deviceSerial, mDectorInfo.detectorSerial,
                safeMode, enable,
                new BaseHttpCallBack(DetectorDefenceSetActivity.this){
            @Override
            public void onBaseSuccess(int code, Object object) {
                dismissLoadingDialog();
                // Any safeMode other than 0 or 1 takes the sleep branch; onClick only passes 0, 1
                // or 2.
                if (safeMode== 0){
                    mDectorInfo.atHomeEnable= enable;
                    if(mDectorInfo.atHomeEnable ==1){
                        swbtnHome.setButtonOn();
                    }else{
                        swbtnHome.setButtonOff();
                    }
                }else if (safeMode== 1){
                    mDectorInfo.outerEnable= enable;
                    if(mDectorInfo.outerEnable ==1){
                        swbtnOut.setButtonOn();
                    }else{
                        swbtnOut.setButtonOff();
                    }
                }else {
                    mDectorInfo.sleepEnable= enable;
                    if(mDectorInfo.sleepEnable ==1){
                        swbtnSleep.setButtonOn();
                    }else{
                        swbtnSleep.setButtonOff();
                    }
                }
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                dismissLoadingDialog();
                // When the server gives a null or empty message, a generic failure text is shown;
                // the stored flag is left unchanged.
                String err_msg= TextUtils.isEmpty(errMsg)== true?
                                            getString(R.string.set_detector_mode_fail):errMsg;
                ToastUtil.showToast(DetectorDefenceSetActivity.this, err_msg);
            }

            @Override
            public void onSpecialError() {
                dismissLoadingDialog();
            }
        });
    }

    private void showLoadingDialog(){
        // The dialog is created on first use and reused for later requests.
        if (null== loadingDialog) {
            loadingDialog= new CustomLoadingDialog(this);
            loadingDialog.setPromptText(R.string.wait);
        }
        loadingDialog.show();
    }

    private void dismissLoadingDialog(){
        // Dismissing before any request has shown the dialog does nothing.
        if(null== loadingDialog){
            return;
        }
        loadingDialog.dismiss();
    }
}
