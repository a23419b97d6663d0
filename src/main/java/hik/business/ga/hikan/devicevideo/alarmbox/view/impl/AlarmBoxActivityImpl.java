/*
 * Shows the alarm box screen for the camera passed in under the "intent_camera_info" extra: a list
 * of its detectors loaded through DXOpenSDK, three buttons that set the defence mode, and a button
 * that clears alarms. onCreate reads the camera and finishes when it is absent; otherwise it wires
 * the list and draws the stored mode. onResume requests the detector list on its first run.
 * mCameraInfo and mDectorList are shared by the callbacks: a defence change writes the new mode
 * into mCameraInfo and broadcasts it, and results from the detector and alarm settings screens
 * edit the list or replace mCameraInfo.
 */
package hik.business.ga.hikan.devicevideo.alarmbox.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_DetectorListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;
import com.videogo.widget.PinnedHeaderListView;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.alarmbox.adapter.DetectorListViewAdapter;
import hik.business.ga.hikan.devicevideo.alarmbox.view.IAlarmBoxActivity;

import java.util.List;

/**
 * 报警器首页实现类
 */
public class AlarmBoxActivityImpl extends AppCompatActivity implements IAlarmBoxActivity, View.OnClickListener {
    private static final String TAG = "AlarmBoxActivityImpl";
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
     * which screen has returned.
     */
    private final static int REQUEST_CODE_AlARMBOX_DETECTORSETTING = 0;//进入探测器设置界面
    private final static int REQUEST_CODE_ALARM_BOX_SETTINGS = 1;//进入报警器设置界面
    private DX_CameraInfo mCameraInfo = null;
    ImageView ivCustomToolBarBack;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    PinnedHeaderListView lvDetectorList;
    ImageView ivAlarmOut;
    ImageView ivAlarmHome;
    ImageView ivAlarmSleep;
    LinearLayout llCancelAlarm;
    RelativeLayout rlToolBarBackClickArea;
    RelativeLayout llCustomToolBar;
    RelativeLayout rlToolBarMenuClickArea;
    RelativeLayout rlToolBarSpecialClickArea;
    RelativeLayout rlNoDetectors;
    /**
     * Built when the field is initialised, with this activity as its context; the same instance is
     * given to the list in initViews and later receives setData, setMode and change notifications.
     */
    private DetectorListViewAdapter mAdapter = new DetectorListViewAdapter(this);
    /**
     * Set from the response of a successful load and null until then, so refreshDetectorInfo and
     * deleteDetectorInfo do nothing before the list arrives.
     */
    private List<DX_DetectorInfo> mDectorList = null;
    private CustomLoadingDialog dialog = null;
    /**
     * Makes onResume send the list request on its first run and not again when returning from the
     * settings screens; changes made there come back through onActivityResult and are applied
     * locally.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        findViews();
        initClickListener();
        initToolBar();
        initData();
        // initData must run before this check. When the extra is missing it calls finish, and this
        // return skips initViews, which reads mCameraInfo.defence.
        if (mCameraInfo == null) {
            return;
        }
        initViews();
    }

    /**
     * 查找布局控件
     */
    private void findViews() {
        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        llCustomToolBar = (RelativeLayout) findViewById(R.id.llCustomToolBar);
        lvDetectorList = (PinnedHeaderListView) findViewById(R.id.lvDetectorList);
        ivAlarmOut = (ImageView) findViewById(R.id.ivAlarmOut);
        ivAlarmHome = (ImageView) findViewById(R.id.ivAlarmHome);
        ivAlarmSleep = (ImageView) findViewById(R.id.ivAlarmSleep);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        llCancelAlarm = (LinearLayout) findViewById(R.id.llCancelAlarm);
        rlToolBarSpecialClickArea = (RelativeLayout) findViewById(R.id.rlToolBarSpecialClickArea);
        rlNoDetectors = (RelativeLayout) findViewById(R.id.rlNoDetectors);
    }

    /**
     * 设置监听事件
     */
    private void initClickListener() {
        ivCustomToolBarBack.setOnClickListener(this);
        ivAlarmHome.setOnClickListener(this);
        ivAlarmOut.setOnClickListener(this);
        ivAlarmSleep.setOnClickListener(this);
        rlToolBarMenuClickArea.setOnClickListener(this);
        llCancelAlarm.setOnClickListener(this);
    }

    /**
     * 初始化顶部工具栏
     */
    private void initToolBar() {
        llCustomToolBar.setBackgroundResource(R.color.theme_color);
        tvCustomToolBarTitle.setText(R.string.alarm_box);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setImageResource(R.drawable.tb_setting);
        // Tapping the back arrow itself goes back through onClick; this wider area also goes
        // back.
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
            showLoadingDialog();
            // The request is keyed by the camera's device serial. On success the response's data
            // list becomes mDectorList and is handed to the adapter. Both error paths only dismiss
            // the dialog, so the list stays empty and the rlNoDetectors view remains visible.
            DXOpenSDK.getInstance().getDetectorList(mCameraInfo.deviceSerial, new BaseHttpCallBack(this) {
                @Override
                public void onBaseSuccess(int code, Object object) {
                    dismissLoadingDialog();
                    Log.e(TAG, "获取探测器列表成功");
                    DX_DetectorListRspModel dectorList = (DX_DetectorListRspModel) object;
                    // A null response leaves mDectorList as it was, which is null on the first
                    // load.
                    if (dectorList != null) {
                        mDectorList = dectorList.data;
                        mAdapter.setData(mDectorList);
                        mAdapter.notifyDataSetChanged();
                        lvDetectorList.startAnimation();
                    }
                }

                @Override
                public void onBaseError(int errCode, String errMsg) {
                    Log.e(TAG, "获取探测器列表失败");
                    dismissLoadingDialog();
                }

                @Override
                public void onSpecialError() {
                    dismissLoadingDialog();
                }
            });
        }
        // Runs on every resume, including returns from child screens, and not only after a load.
        lvDetectorList.startAnimation();
    }

    /**
     * 初始化布局，视图
     */
    private void initViews() {
        // The adapter is attached here, after the camera check, and before the detector data
        // arrives.
        lvDetectorList.setAdapter(mAdapter);
        lvDetectorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the tapped detector and the camera to the detector screen. Its result
                // carries a setting option and the detector, and is handled under
                // REQUEST_CODE_AlARMBOX_DETECTORSETTING.
                Intent intentSet = new Intent(AlarmBoxActivityImpl.this, DetectorSettingActivity.class);
                DX_DetectorInfo item = (DX_DetectorInfo) mAdapter.getItem(position);
                intentSet.putExtra("intent_detector_info", item);
                intentSet.putExtra("intent_camera_info", mCameraInfo);
                startActivityForResult(intentSet, REQUEST_CODE_AlARMBOX_DETECTORSETTING);
            }
        });

        // Highlights the button for the camera's stored mode and passes that mode to the adapter
        // before the list loads.
        showA1DefenceMode(mCameraInfo.defence);
        // Shown while the adapter has no items, for example before the load completes or after the
        // last detector has been deleted.
        lvDetectorList.setEmptyView(rlNoDetectors);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The camera arrives as a Parcelable, and the same key is used to pass it on to both
        // settings screens.
        mCameraInfo = getIntent().getParcelableExtra("intent_camera_info");
        if (mCameraInfo == null) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ivCustomToolBarBack) {
            // 返回
            onBackPressed();
        } else if (viewId == R.id.rlToolBarMenuClickArea) {
            // A camera returned from this screen replaces mCameraInfo in onActivityResult.
            Intent intent = new Intent(this, AlarmSettingsActivityImpl.class);
            intent.putExtra("intent_camera_info", mCameraInfo);
            startActivityForResult(intent, REQUEST_CODE_ALARM_BOX_SETTINGS);
        } else if (viewId == R.id.ivAlarmHome) {//设置为在家模式
            // The values 8, 16 and 0 match the cases handled in showA1DefenceMode.
            setDefence(mCameraInfo.deviceSerial, 8);
        } else if (viewId == R.id.ivAlarmOut) {//设置为离家模式
            setDefence(mCameraInfo.deviceSerial, 16);
        } else if (viewId == R.id.ivAlarmSleep) {//设置为睡眠模式
            setDefence(mCameraInfo.deviceSerial, 0);
        } else if (viewId == R.id.llCancelAlarm) {//一键消除报警
            cancelAlarm();
        }
    }

    /**
     * 布撤防
     *
     * @param deviceSerial 设备序列号
     * @param defenceOpt   设置模式
     */
    private void setDefence(String deviceSerial, final int defenceOpt) {
        // Local state changes only after the server confirms. On success the mode is stored in
        // mCameraInfo, the buttons and the adapter are redrawn, and the updated camera is
        // broadcast. On error the SDK message is shown in a toast and the previous highlight
        // stays. defenceOpt is final so the anonymous callback can read it.
        showLoadingDialog();
        DXOpenSDK.getInstance().defence(defenceOpt, deviceSerial, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                mCameraInfo.defence = defenceOpt;
                showA1DefenceMode(defenceOpt);
                refreshCameraInfo();
                dismissLoadingDialog();
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                dismissLoadingDialog();
                ToastUtil.showToast(AlarmBoxActivityImpl.this, errMsg);
            }

            @Override
            public void onSpecialError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 一键消除报警
     */
    private void cancelAlarm() {
        // Unlike setDefence, no loading dialog is shown here, so none of the callbacks dismisses
        // one; the outcome is reported only through a toast and a log line.
        DXOpenSDK.getInstance().cancelAlarm(mCameraInfo.deviceSerial, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                Log.e(TAG, "一键消除报警成功！");
                ToastUtil.showToast(AlarmBoxActivityImpl.this, R.string.cancel_alrm);
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                Log.e(TAG, "一键消除报警失败！");
                showToast(errMsg);
            }

            @Override
            public void onSpecialError() {

            }
        });
    }

    /**
     * 根据报警器的防御模式选中一个模式
     */
    private void showA1DefenceMode(int defenceMode) {
        // Each case highlights one button and resets the other two. For example, 16 sets
        // alarm_out_sel and restores the plain home and sleep icons. A value that matches no case
        // leaves the icons unchanged, but the adapter is still given that value below.
        switch (defenceMode) {
            case 0://睡眠模式
                ivAlarmHome.setImageResource(R.drawable.alarm_home);
                ivAlarmOut.setImageResource(R.drawable.alarm_out);
                ivAlarmSleep.setImageResource(R.drawable.alarm_sleep_sel);
                break;

            case 8://在家模式
                ivAlarmHome.setImageResource(R.drawable.alarm_home_sel);
                ivAlarmOut.setImageResource(R.drawable.alarm_out);
                ivAlarmSleep.setImageResource(R.drawable.alarm_sleep);
                break;

            case 16://离家模式
                ivAlarmHome.setImageResource(R.drawable.alarm_home);
                ivAlarmOut.setImageResource(R.drawable.alarm_out_sel);
                ivAlarmSleep.setImageResource(R.drawable.alarm_sleep);
                break;
        }
        //设置Adapter的模式状态
        mAdapter.setMode(defenceMode);
    }

    /**
     * 广播更新后的报警器防御模式状态
     */
    private void refreshCameraInfo() {
        // Sends the updated camera, including its new defence value, under the
        // "broad_cast_refresh_camera_list" action so that receivers can refresh their own copy.
        Intent intent = new Intent("broad_cast_refresh_camera_list");
        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
        Log.e("TAG", "send broadcast");
        sendBroadcast(intent);
    }

    /**
     * One dialog is created lazily and reused by every request; the prompt text is set again each
     * time it is shown.
     */
    public void showLoadingDialog() {
        if (dialog == null) {
            dialog = new CustomLoadingDialog(this);
        }
        dialog.show();
        dialog.setPromptText(R.string.wait);
    }

    public void dismissLoadingDialog() {
        // The null and isShowing checks let each callback and onDestroy call this without tracking
        // whether the dialog is open.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog that is still open when the activity is destroyed, for example when a
        // request is still pending.
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_AlARMBOX_DETECTORSETTING:
                if (resultCode == RESULT_OK) {
                    Log.e(TAG, "设置探测器信息成功");
                    if (data != null) {
                        // The option defaults to 0 when the extra is missing. Any value other than
                        // DETECTOR_SETTING_OPTION_MODIFY is handled as a deletion.
                        int setMode = data.getIntExtra("intent_key_detector_setting_option", 0);
                        DX_DetectorInfo detectorInfoNew = data.getParcelableExtra("intent_detector_info");
                        if (setMode == DetectorSettingActivity.DETECTOR_SETTING_OPTION_MODIFY) {//设置过旗下的探测器
                            if (detectorInfoNew != null) {
                                refreshDetectorInfo(detectorInfoNew);
                            }
                        } else {//删除过旗下的探测器
                            if (detectorInfoNew != null) {
                                deleteDetectorInfo(detectorInfoNew);
                            }
                        }
                    }
                }
                break;
            case REQUEST_CODE_ALARM_BOX_SETTINGS:
                if (resultCode == RESULT_OK && data != null) {
                    // Only a non-null camera replaces mCameraInfo. The defence buttons are not
                    // redrawn from it here.
                    DX_CameraInfo cameraInfoNew = data.getParcelableExtra("intent_camera_info");
                    if (cameraInfoNew != null) {
                        mCameraInfo = cameraInfoNew;
                    }
                }
                break;
        }
    }

    /**
     * 刷新下列表项信息
     */
    private void refreshDetectorInfo(DX_DetectorInfo decInfo) {
        // Matches on detectorSerial and replaces the first match with the returned object, then
        // stops. For example, with the list [A, B, C] and a returned B' that has B's serial, index
        // 1 becomes B' and the adapter is notified.
        if (mDectorList == null || mDectorList.size() <= 0) {
            return;
        }

        int listSize = mDectorList.size();
        for (int i = 0; i < listSize; i++) {
            Log.e(TAG, "更新探测器信息");
            DX_DetectorInfo detectInfoTmp = mDectorList.get(i);
            if (detectInfoTmp.detectorSerial.equals(decInfo.detectorSerial)) {
                mDectorList.set(i, decInfo);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 从列表中移除该项
     */
    private void deleteDetectorInfo(DX_DetectorInfo decInfo) {
        if (mDectorList == null || mDectorList.size() <= 0) {
            return;
        }

        int listSize = mDectorList.size();
        for (int i = 0; i < listSize; i++) {
            Log.e(TAG, "更新探测器信息");
            DX_DetectorInfo detectInfoTmp = mDectorList.get(i);
            if (detectInfoTmp.detectorSerial.equals(decInfo.detectorSerial)) {
                // The break right after remove is required: listSize was read before the loop, so
                // continuing would index past the end of the shorter list.
                mDectorList.remove(i);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 显示toast
     */
    public void showToast(String content) {
        // Used by the error path of cancelAlarm to show the SDK's error message.
        ToastUtil.showToast(this, content);
    }
}
