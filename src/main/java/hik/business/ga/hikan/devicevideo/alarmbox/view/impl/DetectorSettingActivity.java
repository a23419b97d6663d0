/*
 * Shows and edits the settings of one alarm-box detector. It reads the detector and its channel
 * (camera) from the launching intent and fills the header, the online status and the channel name.
 * It then asks DXOpenSDK for the cameras bound to the detector and shows the first one's name.
 * Tapping a row opens the defence-mode or IPC-binding screen for a result, and the delete button
 * deletes the detector after a confirmation. Leaving by back or by a successful delete sets
 * RESULT_OK with the detector and an option code, so the caller can update or drop its list entry.
 */
package hik.business.ga.hikan.devicevideo.alarmbox.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BindableCameraRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.detector.DX_BindableCameraInfo;
import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.common.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogOnClickListener;
import hik.business.ga.hikan.devicevideo.R;

import java.util.List;

/**
 * 探测器设置页面
 */

public class DetectorSettingActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "DetectorSettingActivity";

    //开启相应Activity请求的requestCode常量
    private static final int REQUEST_CODE_DETECTORSETTING_DETECTORBINDIPC = 0;
    /**
     * Request codes are matched in onActivityResult to tell which child screen returned, so this
     * value must stay different from the binding code 0.
     */
    private static final int REQUEST_CODE_DETECTORSETTING_DETECTORDEFENCESET = 1;

    //探测器设置option
    public static final int DETECTOR_SETTING_OPTION_MODIFY = 0;     //修改探测器信息
    /**
     * Sent back under "intent_key_detector_setting_option". Back always sends MODIFY and a
     * successful delete sends DELETE.
     */
    public static final int DETECTOR_SETTING_OPTION_DELETE = 1;     //删除该探测器

    /**
     * Required. The activity finishes in initData if it is absent. It is replaced by the defence
     * screen's result and is the object returned to the caller on exit.
     */
    private DX_DetectorInfo mDectorInfo = null;    //探测器对象
    /**
     * Supplies deviceSerial for both SDK calls and cameraName for the channel row. It is required
     * just like the detector.
     */
    private DX_CameraInfo mCameraInfo = null;  //探测器对象对应通道

    /**
     * Stays null until a fetch succeeds and is overwritten by each later fetch. Only its first
     * element is displayed.
     */
    public List<DX_BindableCameraInfo> mBindCameraList = null;   //关联IPC列表

    /**
     * Created lazily on the first showLoadingDialog call and reused after that.
     */
    private CustomLoadingDialog dialog = null;      //加载等待的弹窗
    /**
     * Loaded only once both intent extras are present, just before the first fetch uses it.
     */
    private Animation anim_2;       //加载的动画
    RelativeLayout rlToolBarBackClickArea;      //标题栏的返回区域
    TextView tvCustomToolBarTitle;      //工具栏标题
    RelativeLayout rlToolBarMenuClickArea;      //标题栏菜单区域
    ImageView ivDetectorCover;        //探测器类型图标
    TextView tvDetectorName;      //探测器类型名称
    TextView tvDetectorSerial;      //探测器序列号
    RelativeLayout rlDetectorTitle;      //包含信息头像(ImageView),设备类型(TextView),设备序列号(TextView)
    TextView tvStatus;      //探测器工作状态
    RelativeLayout rlDefenceSet;      //包含探测器防护模式栏目
    TextView tvRelateDevice;      //探测器所属通道名称
    TextView tvRelationIPC;      //关联相关联的摄像头
    ImageView ivRelateIPCArrow;     //关联指定的IPC箭头
    RelativeLayout rlIntelligentLinkage;      //包含关联IPC跳转到关联IPC列表页
    Button btnDelete;      //删除按钮
    /**
     * Spinner shown while the bound-camera list is being fetched.
     */
    ImageView ivLoading;    //加载的动画


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detector_setting);
        // Views must be found before initData, because initData starts the fetch that touches
        // ivLoading and tvRelationIPC.
        findViews();
        initClickListener();
        initToolBar();
        initData();
        // initData calls finish() when an extra is missing, leaving the info fields null. This
        // check keeps initViews from dereferencing them.
        if (isFinishing()) {
            return;
        }
        initViews();
    }

    private void findViews() {
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        ivDetectorCover = (ImageView) findViewById(R.id.ivDetectorCover);
        tvDetectorName = (TextView) findViewById(R.id.tvDetectorName);
        tvDetectorSerial = (TextView) findViewById(R.id.tvDetectorSerial);
        rlDetectorTitle = (RelativeLayout) findViewById(R.id.rlDetectorTitle);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        rlDefenceSet = (RelativeLayout) findViewById(R.id.rlDefenceSet);
        tvRelateDevice = (TextView) findViewById(R.id.tvRelateDevice);
        tvRelationIPC = (TextView) findViewById(R.id.tvRelationIPC);
        ivRelateIPCArrow = (ImageView) findViewById(R.id.ivRelateIPCArrow);
        rlIntelligentLinkage = (RelativeLayout) findViewById(R.id.rlIntelligentLinkage);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        ivLoading = (ImageView) findViewById(R.id.ivLoading);
    }

    private void initClickListener() {
        // Only these three rows go through onClick. The toolbar back area has its own listener.
        rlDefenceSet.setOnClickListener(this);
        rlIntelligentLinkage.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    private void initData() {
        // These extra keys are shared with the child screens and with the result sent back, so
        // they must match on both sides.
        mDectorInfo = getIntent().getParcelableExtra("intent_detector_info");
        if (mDectorInfo == null) {
            finish();
            return;
        }

        mCameraInfo = getIntent().getParcelableExtra("intent_camera_info");
        if (mCameraInfo == null) {
            finish();
            return;
        }
        //动画初始化
        anim_2 = AnimationUtils.loadAnimation(this, R.anim.dialog_loading_animation);
        //获取IPC列表信息
        getBindIpcList();
    }

    private void initToolBar() {
        tvCustomToolBarTitle.setText(R.string.settings);
        rlToolBarMenuClickArea.setVisibility(View.GONE);    //隐藏右侧区域
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so that the result intent is set before the screen
                // closes.
                onBackPressed();
            }
        });
    }

    private void initViews() {
        tvDetectorName.setText(mDectorInfo.detectorTypeName);
        tvDetectorSerial.setText(mDectorInfo.detectorSerial);

        // Only state 1 counts as online. Any other value shows the red "not online" text.
        if (mDectorInfo.detectorState == 1) { //在线
            tvStatus.setText(R.string.normal);
            tvStatus.setTextColor(getResources().getColor(R.color.green_status_normal));
        } else {
            tvStatus.setText(R.string.device_list_not_online);
            tvStatus.setTextColor(getResources().getColor(R.color.prompt_red));
        }

        tvRelateDevice.setText(mCameraInfo.cameraName);
        setDetectorCover(mDectorInfo.detectorType, ivDetectorCover);
    }

    /**
     * The constant is the receiver of equalsIgnoreCase, so a null type simply matches nothing.
     * Matching ignores case, so "PIR" and "pir" pick the same icon.
     */
    private void setDetectorCover(String detectorType, ImageView view) {
        if (DX_DetectorInfo.DETECTOR_TYPE_PIR.equalsIgnoreCase(detectorType)) {    //PIR探测器
            view.setImageResource(R.drawable.detector_pir);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_FIRE.equalsIgnoreCase(detectorType)) {  //烟感探测器
            view.setImageResource(R.drawable.detector_fire);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_MAGNETOMETER.equalsIgnoreCase(detectorType)) {  //门窗磁探测器
            view.setImageResource(R.drawable.detector_magnetometer);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_GAS.equalsIgnoreCase(detectorType)) { //燃气探测器
            view.setImageResource(R.drawable.detector_gas);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_WATERLOGGING.equalsIgnoreCase(detectorType)) { //水浸探测器
            view.setImageResource(R.drawable.detector_waterlogging);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_CALLHELP.equalsIgnoreCase(detectorType)) { //求助按钮
            view.setImageResource(R.drawable.detector_callhelp);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_TELECONTROL.equalsIgnoreCase(detectorType)) { //遥控器
            view.setImageResource(R.drawable.detector_telecontrol);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_ALERTOR.equalsIgnoreCase(detectorType)) { //声光报警器
            view.setImageResource(R.drawable.detector_alertor);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_CURTAIN.equalsIgnoreCase(detectorType)) { //幕帘探测器
            view.setImageResource(R.drawable.detector_curtain);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_MOVE_MAGNETOMETER.equalsIgnoreCase(detectorType)) { //移动磁探测器
            view.setImageResource(R.drawable.detector_move_magnetometer);
        } else {
            // Unrecognised or null types fall back to the alertor icon.
            view.setImageResource(R.drawable.detector_alertor);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.rlDefenceSet) {     //防护模式设置
            Intent intentDefence = new Intent(this, DetectorDefenceSetActivity.class);
            intentDefence.putExtra("intent_detector_info", mDectorInfo);
            intentDefence.putExtra("intent_camera_info", mCameraInfo);
            // Both objects are passed on, and the outcome is handled in onActivityResult under
            // this request code.
            startActivityForResult(intentDefence, REQUEST_CODE_DETECTORSETTING_DETECTORDEFENCESET);
        } else if (viewId == R.id.rlIntelligentLinkage) {     //关联IPC跳转
            Intent intentBind = new Intent(this, DetectorBindIpcActivity.class);
            intentBind.putExtra("intent_detector_info", mDectorInfo);
            intentBind.putExtra("intent_camera_info", mCameraInfo);
            startActivityForResult(intentBind, REQUEST_CODE_DETECTORSETTING_DETECTORBINDIPC);
        } else if (viewId == R.id.btnDelete) {    //删除探测器
            // Only opens a confirmation. The SDK delete runs in the dialog's confirm callback.
            deleteDetetor();
        }
    }

    /**
     * 获取当前探测器的IPC关联情况
     */
    private void getBindIpcList() {
        // Every callback path below clears the animation and hides the spinner again.
        ivLoading.setVisibility(View.VISIBLE);
        ivLoading.startAnimation(anim_2);
        //获取探测器关联IPC信息列表
        DXOpenSDK.getInstance().getBoundCameraList(mCameraInfo.deviceSerial, mDectorInfo.detectorSerial, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int what, Object obj) {
                Log.e(TAG, "获取关联IPC列表成功!");
                ivLoading.clearAnimation();
                ivLoading.setVisibility(View.INVISIBLE);
                // Casts the result to the bindable-camera response model and reads bindIpcList
                // from it.
                DX_BindableCameraRspModel resultObj = (DX_BindableCameraRspModel) obj;
                mBindCameraList = resultObj.bindIpcList;
                // A null or empty list shows the "not bound" text. A list of two cameras named A
                // and B shows only A.
                if (mBindCameraList != null && mBindCameraList.size() > 0) {
                    Log.e(TAG, "IPC列表不为空");
                    tvRelationIPC.setText(mBindCameraList.get(0).cameraName);
                } else {
                    Log.e(TAG, "IPC列表为空");
                    tvRelationIPC.setText(R.string.have_not_bind_ipc);
                }
            }

            @Override
            public void onBaseError(int errorCode, String errorDes) {
                ivLoading.clearAnimation();
                ivLoading.setVisibility(View.INVISIBLE);
                // Failures display the same "not bound" text as an empty list, so the screen
                // cannot tell the two cases apart.
                tvRelationIPC.setText(R.string.have_not_bind_ipc);
            }

            @Override
            public void onSpecialError() {
                ivLoading.clearAnimation();
                ivLoading.setVisibility(View.INVISIBLE);
                tvRelationIPC.setText(R.string.have_not_bind_ipc);
            }
        });
    }

    /**
     * 删除探测器
     */
    private void deleteDetetor() {
        CustomPromptDialog confirmDialog = new CustomPromptDialog(this, new DialogOnClickListener() {
            @Override
            public void onConfirm() {
                // The loading dialog is shown before the request and dismissed in each of the
                // three callbacks.
                showLoadingDialog();
                //删除探测器
                DXOpenSDK.getInstance().deleteDetector(mCameraInfo.deviceSerial, mDectorInfo.detectorSerial, new BaseHttpCallBack(DetectorSettingActivity.this) {
                    @Override
                    public void onBaseSuccess(int what, Object obj) {
                        onDeleteDetectorSuccess();
                    }

                    @Override
                    public void onBaseError(int errCode, String errDes) {
                        dismissLoadingDialog();
                        // Shows the server's error description as a toast and stays on this
                        // screen.
                        showToast(errDes);
                    }

                    @Override
                    public void onSpecialError() {
                        // Dismisses the dialog without showing a message.
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
        // The dialog is built first, then given its prompt, then shown.
        confirmDialog.setPromptText(R.string.tip_confirm_to_delete_device);
        confirmDialog.show();
    }

    /**
     * Runs on a successful delete. It reports the DELETE option together with the removed detector
     * so the caller can drop it from its list.
     */
    public void onDeleteDetectorSuccess() {
        dismissLoadingDialog();
        ToastUtil.showToast(this, R.string.album_detail_delete_file_seccess);
        //删除成功回到探测器列表页
        Intent intent = new Intent(this, AlarmSettingsActivityImpl.class);
        intent.putExtra("intent_detector_info", mDectorInfo);
        intent.putExtra("intent_key_detector_setting_option", DETECTOR_SETTING_OPTION_DELETE);
        // The result is set before finish() so the caller receives it.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK from either child screen leave the current state unchanged.
        switch (requestCode) {
            case REQUEST_CODE_DETECTORSETTING_DETECTORBINDIPC:      //IPC关联设置返回
                if (resultCode == RESULT_OK) {
                    Log.e(TAG, "from ipc bind page");
                    // Reloads the bound-camera list so the row reflects the new binding.
                    getBindIpcList();
                }
                break;
            case REQUEST_CODE_DETECTORSETTING_DETECTORDEFENCESET:   //探测器防护模式设置
                if (resultCode == RESULT_OK) {
                    Log.e(TAG, "探测器防护模式设置返回成功");
                    // When no data comes back, the previous detector object is kept. Otherwise the
                    // returned object replaces it and is what later exits send back.
                    if (data != null) { //更新探测器配置
                        DX_DetectorInfo detectorInfoNew = data.getParcelableExtra("intent_detector_info");
                        mDectorInfo = detectorInfoNew;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //向上一个activity传递消息
        Intent intent = new Intent(this, AlarmSettingsActivityImpl.class);
        // The result is set before super.onBackPressed(), because the super call finishes the
        // activity. MODIFY is sent even if nothing was changed.
        intent.putExtra("intent_detector_info", mDectorInfo);
        intent.putExtra("intent_key_detector_setting_option", DETECTOR_SETTING_OPTION_MODIFY);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * 显示加载等待对话框
     */
    public void showLoadingDialog() {
        // A single dialog instance is reused across deletes.
        if (dialog == null) {
            dialog = new CustomLoadingDialog(this);
        }
        dialog.show();
        // The prompt text is set after show(), on the same instance.
        dialog.setPromptText(R.string.wait);
    }

    /**
     * 取消加载等待对话框
     */
    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 显示提示信息
     */
    public void showToast(String toastString) {
        // Used for the error description returned by a failed delete.
        ToastUtil.showToast(this, toastString);
    }
}
