/*
 * Shows and edits the settings of one alarm device whose DX_CameraInfo arrives in the
 * "intent_camera_info" extra: name, type and serial, cover image, defence mode, firmware version,
 * the trust switch and a delete button. onCreate binds views, wires listeners and the toolbar,
 * then initData reads the camera and starts two AsyncTasks. The tasks fetch device info and
 * version on worker threads into outer fields, which their onPostExecute and the version-row click
 * read later. Renaming and upgrading go to other activities and come back through
 * onActivityResult. Trust and delete changes go through DXOpenSDK callbacks, and the result is
 * announced with the "broad_cast_refresh_camera_list" broadcast so that other screens can refresh.
 */
package hik.business.ga.hikan.devicevideo.alarmbox.view.impl;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.squareup.picasso.Picasso;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceVersion;

import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.base.IHikanApplication;
import hik.business.ga.hikan.common.bean.UserInfo;
import hik.business.ga.hikan.common.constants.AppConstant;
import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.util.RegExUtil;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.util.YSThreadPoolExecutor;
import hik.business.ga.hikan.common.widget.SwitchButton;
import hik.business.ga.hikan.common.widget.dialog.CustomInputDialog;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.common.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogOnClickListener;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.DeviceNameModifyActivity;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.DeviceUpdateActivity;

/**
 * The activity is its own click listener for the name row, version row, delete button and trust
 * switch; the toolbar back area gets its own anonymous listener.
 */
public class AlarmSettingsActivityImpl extends BaseActivity implements View.OnClickListener {
    /**
     * Camera handed in by the caller and edited in place (cameraName, isTrust), so the back result
     * and broadcasts carry the changes; stays null only when the extra is missing, in which case
     * the activity finishes.
     */
    private DX_CameraInfo mCameraInfo = null;
    /**
     * Written by GetDeviceInfoTask on a worker thread and read on the UI thread; stays null until
     * that task finishes, or if the fetch fails.
     */
    private EZDeviceInfo mDeviceInfo = null;
    /**
     * Set by GetDeviceVersionTask and replaced after an upgrade result that reports a different
     * version.
     */
    private String mCurrentVersion = null;             //当前版本
    private EZDeviceVersion mDeviceVersion = null;     //设备版本
    private String mNewestVersion = null;              //最新版本
    /**
     * Task references are kept so initData can cancel an earlier run before starting a new one.
     */
    private GetDeviceVersionTask mGetDevVersionTask = null;
    private GetDeviceInfoTask mGetDevInfoTask = null;

    /**
     * One loading dialog is created lazily and reused by the trust and delete calls.
     */
    private CustomLoadingDialog dialog = null;
    /**
     * Built on the first enable-trust click and reused afterwards, with its text cleared each
     * time.
     */
    private CustomInputDialog inputDialog;

    private int isNeedUpgrade;

    /**
     * The two request codes must differ, because onActivityResult uses them to tell the rename
     * result from the upgrade result.
     */
    private static final int REQUEST_CODE_ALARMSETTING_DEVICENAMEMODIFY = 0;
    private static final int REQUEST_CODE_ALARMSETTING_DEVICEUPGREADE = 1;

    RelativeLayout llCustomToolBar;
    ImageView ivCustomToolBarBack;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    RelativeLayout rlToolBarMenuClickArea;
    RelativeLayout rlToolBarBackClickArea;

    ImageView ivDeviceIco;
    TextView tvDeviceName;
    TextView tvDeviceSerialNum;
    LinearLayout rlDeviceName;
    TextView tvDefenceMode;
    RelativeLayout rlDefence;
    TextView tvDeviceVersion;
    LinearLayout llNewUpgrade;
    RelativeLayout rlDeviceVersion;
    LinearLayout llDetailMore;
    LinearLayout llDelete;
    Button btnDelete;
    RelativeLayout rlTrust;
    SwitchButton swbtnTrust;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be found before listeners, toolbar and data touch them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_settings);

        findViews();
        initClickListener();
        initToolBar();
        initData();
        // finish() inside initData does not stop onCreate, so this check keeps initViews from
        // dereferencing a null camera.
        if (null == mCameraInfo) {
            return;
        }
        initViews();
    }


    /**
     * 初始化控件
     */
    private void findViews() {
        //tool bar
        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        // Each cast must match the widget type declared in activity_alarm_settings, or startup
        // fails with a ClassCastException.
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        llCustomToolBar = (RelativeLayout) findViewById(R.id.llCustomToolBar);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);

        ivDeviceIco = (ImageView) findViewById(R.id.ivDeviceIco); //设备图片
        tvDeviceName = (TextView) findViewById(R.id.tvDeviceName); //设备名称
        tvDeviceSerialNum = (TextView) findViewById(R.id.tvDeviceSerialNum); //设备型号（序列号）
        rlDeviceName = (LinearLayout) findViewById(R.id.rlDeviceName); //设备名称
        tvDefenceMode = (TextView) findViewById(R.id.tvDefenceMode);
        rlDefence = (RelativeLayout) findViewById(R.id.rlDefence); //安防模式
        tvDeviceVersion = (TextView) findViewById(R.id.tvDeviceVersion); //版本
        llNewUpgrade = (LinearLayout) findViewById(R.id.llNewUpgrade);
        rlDeviceVersion = (RelativeLayout) findViewById(R.id.rlDeviceVersion);
        llDetailMore = (LinearLayout) findViewById(R.id.llDetailMore);
        btnDelete = (Button) findViewById(R.id.btnDelete);     //删除按钮
        llDelete = (LinearLayout) findViewById(R.id.llDelete);
        swbtnTrust = (SwitchButton) findViewById(R.id.swbtnTrust); //家人托管
        rlTrust = (RelativeLayout) findViewById(R.id.rlTrust);
    }

    /**
     * 初始化点击事件
     */
    private void initClickListener() {
        // All four views route to onClick below, which dispatches on the view id.
        rlDeviceName.setOnClickListener(this);
        rlDeviceVersion.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        swbtnTrust.setOnClickListener(this);
    }

    private void initToolBar() {
        llCustomToolBar.setBackgroundResource(R.color.theme_color);
        /* menu 隐藏 */
        ivCustomToolBarMenu.setVisibility(View.GONE);

        tvCustomToolBarTitle.setText(R.string.settings);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setImageResource(R.drawable.tb_setting);

        // Back returns the possibly edited camera with RESULT_OK, so the caller sees name and
        // trust changes. setResult runs before onBackPressed closes the screen, so the result is
        // set before the activity finishes.
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AlarmSettingsActivityImpl.this,AlarmBoxActivityImpl.class);
                intent.putExtra("intent_camera_info",mCameraInfo);
                setResult(RESULT_OK,intent);
                onBackPressed();
            }
        });
    }

    private void initData() {
        // The key must match the one used by the caller that starts this screen.
        mCameraInfo = getIntent().getParcelableExtra("intent_camera_info");
        if (null == mCameraInfo) {
            finish();
            return;
        }
        tvDeviceName.setText(mCameraInfo.cameraName); //设备名称

        // On a fresh activity both task fields are null, so this cancel path only matters if
        // initData runs again.
        if(mGetDevInfoTask != null && !mGetDevInfoTask.isCancelled())
        {
            mGetDevInfoTask.cancel(true);
            mGetDevInfoTask = null;
        }
        mGetDevInfoTask = new GetDeviceInfoTask();
        // A newly built AsyncTask is always PENDING, and an AsyncTask can be executed only once.
        if(mGetDevInfoTask.getStatus() == android.os.AsyncTask.Status.PENDING)
            mGetDevInfoTask.execute();

        if(mGetDevVersionTask != null && !mGetDevVersionTask.isCancelled())
        {
            mGetDevVersionTask.cancel(true);
            mGetDevVersionTask = null;
        }
        mGetDevVersionTask = new GetDeviceVersionTask();
        if(mGetDevVersionTask.getStatus() == android.os.AsyncTask.Status.PENDING)
            mGetDevVersionTask.executeOnExecutor(YSThreadPoolExecutor.EXECUTOR);
    }

    private void initViews() {
        tvDeviceName.setText(mCameraInfo.cameraName); //设备名称
        showA1DefenceMode(mCameraInfo.defence); //安防模式
        checkUserDeviceRight();
    }

    /**
     * Maps 0 to sleep, 8 to home and 16 to out; any other value leaves the text the layout gave
     * the view.
     */
    private void showA1DefenceMode(int defenceMode) {
        switch (defenceMode) {
            case 0:
                tvDefenceMode.setText(R.string.sleep);
                break;
            case 8:
                tvDefenceMode.setText(R.string.home);
                break;
            case 16:
                tvDefenceMode.setText(R.string.out);
                break;
        }
    }

    private void showWiFiInfo() {
        WifiManager wifi = (WifiManager) getApplication().getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        String wifiMACAddress = wifiInfo.getMacAddress();
        int wifiState = wifi.getWifiState();
        if (wifiState == 3) {
        }
        String wifiSSID = wifiInfo.getSSID();
        // getSSID wraps UTF-8 names in double quotes, so "\"Office\"" (8 chars) becomes Office;
        // the length check leaves a bare pair of quotes unchanged.
        if (wifiSSID.length() > 2 && '"' == wifiSSID.charAt(0) &&
                '"' == wifiSSID.charAt(wifiSSID.length() - 1)) {
            wifiSSID = wifiSSID.substring(1,wifiSSID.length() - 1);
        }
    }

    private void checkUserDeviceRight(){
        // Without a logged-in account the delete row and trust row keep their layout visibility.
        if (null != UserInfo.getInstance() && null != UserInfo.getInstance().getAccountInfo()) {
            DX_AccountInfo mAccountInfo = UserInfo.getInstance().getAccountInfo();
            if(mAccountInfo.opPrivilege != null && mAccountInfo.opPrivilege.size() > 0) {
                for (int i = 0; i < mAccountInfo.opPrivilege.size(); i++) {
                    Log.e("TAG", mAccountInfo.opPrivilege.get(i));
                }
            }
            // The delete row is hidden when the account lacks the device add/delete right.
            if (!mAccountInfo.hasRightDeviceAddDel()) {
                llDelete.setVisibility(View.GONE);
            }
            // The trust row shows only in the personal app type; the switch is on when isTrust is
            // 1 and off for any other value.
            if (getAppType() == AppConstant.APP_TYPE_PERSONAL) {
                rlTrust.setVisibility(View.VISIBLE);
                if (mCameraInfo.isTrust == 1) {
                    swbtnTrust.setButtonOn();
                } else {
                    swbtnTrust.setButtonOff();
                }
            } else {
                rlTrust.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rlDeviceName) { //设备名称
            Intent intentDevName = new Intent(AlarmSettingsActivityImpl.this,DeviceNameModifyActivity.class);
            intentDevName.putExtra("intent_key_modify_device_name_from",UIConstant.INTENT_VALUE_MODIFY_DEVICE_NAME_FROM_ALARM);
            intentDevName.putExtra("com.videogo.EXTRA_CAMERA_INFO",mCameraInfo);
            startActivityForResult(intentDevName,REQUEST_CODE_ALARMSETTING_DEVICENAMEMODIFY);
        } else if (id == R.id.rlDeviceVersion) { //设备版本
            Intent intent = new Intent(this, DeviceUpdateActivity.class);
            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
            String upgradeDsc = null;
            String curVersion = null;
            String newVersion = null;
            int needUpgrade = 0;
            // If the version task has not finished or failed, the update screen receives null
            // strings and needUpgrade 0.
            if (mDeviceVersion != null) {
                upgradeDsc = mDeviceVersion.getUpgradeDesc();
                curVersion = mDeviceVersion.getCurrentVersion();
                newVersion = mDeviceVersion.getNewestVersion();
                needUpgrade = mDeviceVersion.getIsNeedUpgrade();
            }
            String devSerial = null;
            if(mDeviceInfo != null) {
                // With device type T and serial S123 this yields "T(S123)"; it uses the serial
                // from the camera info, while the info task's display uses the serial the SDK
                // returned.
                devSerial = mDeviceInfo.getDeviceType() + "(" + mCameraInfo.deviceSerial + ")";
            }

            intent.putExtra(UIConstant.INTENT_KEY_DEVICE_CURRENT_VERSION,curVersion);
            intent.putExtra(UIConstant.INTENT_KEY_DEVICE_NEWEST_VERSION,newVersion);
            intent.putExtra(UIConstant.INTENT_KEY_DEVICE_CATEGORY_SERIAL,devSerial);
            intent.putExtra(UIConstant.INTENT_KEY_DEVICE_UPGRADE_DESC,upgradeDsc);
            intent.putExtra(UIConstant.INTENT_KEY_DEVICE_NEED_UPGRADE,needUpgrade);
            startActivityForResult(intent, REQUEST_CODE_ALARMSETTING_DEVICEUPGREADE);
        } else if (id == R.id.btnDelete) { //删除设备按钮
            onDeleteDeviceClick();
        } else if (id == R.id.swbtnTrust) {
            doTrustCamera();
        }
    }


    /* 家庭托管控制设备 */
    private void doTrustCamera() {
        // choice 0 turns trust off at once; choice 1 (turning it on) first asks for a phone
        // number.
        if (getAppType() == AppConstant.APP_TYPE_PERSONAL) {
            int choice = -1;
            /* 关闭托管 */
            if (mCameraInfo.isTrust == 1) {
                choice = 0;
                onTrustClick(choice, null);
            } else if (mCameraInfo.isTrust == 0) { /* 开启托管 */
                choice = 1;
                if (null == inputDialog) {
                    // The dialog is built once and only on the enable path, so the captured value
                    // 1 stays correct for every later show.
                    final int finalChoice = choice;
                    inputDialog = new CustomInputDialog(this, new DialogOnClickListener() {
                        @Override
                        public void onConfirm() {
                            String phoneNo = inputDialog.getInputText();
                            // An empty number is accepted and sent as is; a non-empty one must
                            // pass RegExUtil.isPhoneNoLegal, otherwise a toast appears and the
                            // dialog stays open.
                            if (!TextUtils.isEmpty(phoneNo) && !RegExUtil.isPhoneNoLegal(phoneNo)) {
                                ToastUtil.showToast(AlarmSettingsActivityImpl.this, R.string.phone_no_illegal);
                            } else {
                                onTrustClick(finalChoice, phoneNo);
                                inputDialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel() {
                            inputDialog.dismiss();
                        }
                    });

                    inputDialog.setInputEditType(InputType.TYPE_CLASS_PHONE);
                } else {
                    // A reused dialog is cleared so the previous number is not sent again by
                    // accident.
                    inputDialog.clearInputEdit();
                }
                inputDialog.show();
            }

            Log.e("TRUST_CAMERA", "TRUST_CAMERA:" + choice);
        }
    }

    /**
     * Sends the chosen trust state for cameraId. On success it flips the local isTrust and the
     * switch rather than reading a state from the response, then broadcasts a MODIFY refresh with
     * the updated camera.
     */
    private void onTrustClick(int choice,String phoneNo) {
        showLoadingDialog();
        DXOpenSDK.getInstance().trustCamera(mCameraInfo.cameraId, choice, phoneNo, new BaseHttpCallBack(this) {

            @Override
            public void onBaseSuccess(int code, Object object) {
                // Every callback path dismisses the loading dialog so it never stays on screen.
                dismissLoadingDialog();

                /* 更新托管开关状态 */
                if (mCameraInfo.isTrust == 1) {
                    mCameraInfo.isTrust = 0;
                    swbtnTrust.setButtonOff();
                } else {
                    mCameraInfo.isTrust = 1;
                    swbtnTrust.setButtonOn();
                }
                // The action string and extra keys must match what the camera-list receivers
                // listen for.
                Intent intent = new Intent("broad_cast_refresh_camera_list");
                intent.putExtra("intent_key_refresh_device_list_option", UIConstant.REFRESH_DEVICE_LIST_OPTION_MODIFY);
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
                sendBroadcast(intent);
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                dismissLoadingDialog();
                ToastUtil.showToast(AlarmSettingsActivityImpl.this, errMsg);
            }

            @Override
            public void onSpecialError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Deletion happens only after the prompt is confirmed, and the device is identified by
     * deviceSerial rather than cameraId.
     */
    private void onDeleteDeviceClick() {
        CustomPromptDialog confirmDialog = new CustomPromptDialog(this,
                new DialogOnClickListener() {
                    @Override
                    public void onConfirm() {
                        showLoadingDialog();
                        DXOpenSDK.getInstance().delCamera(mCameraInfo.deviceSerial, new BaseHttpCallBack(AlarmSettingsActivityImpl.this) {
                            @Override
                            public void onBaseSuccess(int code, Object object) {
                                dismissLoadingDialog();

                                showToast(getString(R.string.device_delte_success));

                                Intent intent = new Intent("broad_cast_refresh_camera_list");
                                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
                                intent.putExtra("intent_key_refresh_device_list_option", UIConstant.REFRESH_DEVICE_LIST_OPTION_DELETE);
                                Log.e("TAG", "send broadcast");
                                // A DELETE refresh is broadcast, then the app goes to the portal
                                // screen, because this settings page now refers to a removed
                                // device.
                                sendBroadcast(intent);

                                ((IHikanApplication) getApplication()).gotoPortalActivity(AlarmSettingsActivityImpl.this);
                            }

                            @Override
                            public void onBaseError(int errCode, String errMsg) {
                                dismissLoadingDialog();
                                showToast(errMsg);
                            }

                            @Override
                            public void onSpecialError() {
                                dismissLoadingDialog();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        confirmDialog.setPromptText(R.string.tip_confirm_to_delete_device);
        confirmDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ALARMSETTING_DEVICENAMEMODIFY:
                // A rename counts only with RESULT_OK and data. The new name is written into
                // mCameraInfo, so the back result and the refresh broadcast carry it.
                if (resultCode == RESULT_OK && null != data) {
                    String newDevName = data.getStringExtra("com.videogo.EXTRA_NAME");
                    mCameraInfo.cameraName = newDevName;
                    tvDeviceName.setText(newDevName);

                    // 发送修改设备名称的广播
                    Intent intent = new Intent("broad_cast_refresh_camera_list");
                    intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
                    sendBroadcast(intent);
                }
                break;
            case REQUEST_CODE_ALARMSETTING_DEVICEUPGREADE:
                // The upgrade screen returns the current version under
                // "com.videogo.EXTRA_DEVICE_INFO"; when it differs from the shown one, the text is
                // updated and the "new" badge is hidden.
                if (resultCode == RESULT_OK) {
                    Log.e("TAG","DeviceUpdateActivity 返回当前version与最新version一样");
                    if (null != data) {
                        String devCurVersion = data.getStringExtra("com.videogo.EXTRA_DEVICE_INFO");
                        if (!devCurVersion.equals(mCurrentVersion)) {
                            mCurrentVersion = devCurVersion;
                            tvDeviceVersion.setText(mCurrentVersion);
                            llNewUpgrade.setVisibility(View.GONE); //new 隐藏
                        }
                    }

                }
                break;
        }
    }

    /**
     * The prompt text is set after show() on the shared dialog; the dialog is created only on
     * first use.
     */
    public void showLoadingDialog() {
        if (dialog == null) {
            dialog = new CustomLoadingDialog(this);
        }
        dialog.show();
        dialog.setPromptText(R.string.wait);
    }

    public void dismissLoadingDialog() {
        // Does nothing if the loading dialog was never created.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showToast(String content) {
        Log.e("TAG", "RenameCamera failed!");
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取设备信息异步任务
     *
     */
    private class GetDeviceInfoTask extends AsyncTask<Void, Void, Boolean> {
        private int mErrorCode = 0;
        public GetDeviceInfoTask() {

        }

        /**
         * Runs on a worker thread and blocks on the SDK call. A BaseException is caught, leaving
         * mDeviceInfo as returned or null, so onPostExecute still runs on the UI thread.
         */
        @Override
        protected Boolean doInBackground(Void... paramses) {
            Boolean result = false;
            try {
                mDeviceInfo = DXOpenSDK.getInstance().getDeviceInfo(mCameraInfo.deviceSerial);
                if(mDeviceInfo != null)
                {
                    String deviceName = mDeviceInfo.getDeviceName();
                    Log.e("TAG","mDeviceInfo is not null: " + deviceName + ":(" + mCameraInfo.deviceSerial + ")  serial:" + mDeviceInfo.getDeviceSerial() + " model:" + mDeviceInfo.getDeviceType());
                } else {
                    Log.e("TAG","mDeviceInfo is null");
                }
            } catch (BaseException e) {
                mErrorCode = e.getErrorCode();
                e.printStackTrace();
                Log.e("TAG", "get device info failed！");
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // If the fetch failed, the serial text and icon keep their layout defaults.
            if(mDeviceInfo != null)
            {
                // For type T and SDK serial S123 the label reads "T(S123)".
                tvDeviceSerialNum.setText(mDeviceInfo.getDeviceType() + "(" + mDeviceInfo.getDeviceSerial() + ")");
                String imageUrl = mDeviceInfo.getDeviceCover();
                Log.e("TAG",String.valueOf(imageUrl));
                // A null or empty cover URL falls back to the bundled device_pic drawable;
                // otherwise Picasso loads the URL into the icon.
                if(imageUrl == null || imageUrl.length() == 0)
                {
                    Picasso.with(AlarmSettingsActivityImpl.this).load(R.drawable.device_pic).into(ivDeviceIco);
                }
                else
                    Picasso.with(AlarmSettingsActivityImpl.this).load(imageUrl).into(ivDeviceIco);
            }
        }
    }

    private class GetDeviceVersionTask extends AsyncTask<Boolean, Void, Boolean> {
        private int mErrorCode = 0;
        public GetDeviceVersionTask() {

        }

        @Override
        protected Boolean doInBackground(Boolean... paramses) {
            Boolean result = false;
            try {
                // Fills mDeviceVersion and, on success, the current and newest version strings
                // that the UI thread reads later.
                mDeviceVersion = DXOpenSDK.getInstance().getDeviceVersion(mCameraInfo.deviceSerial);
                if(mDeviceVersion != null)
                {
                    mCurrentVersion = mDeviceVersion.getCurrentVersion();
                    mNewestVersion = mDeviceVersion.getNewestVersion();
                    Log.e("TAG","mDeviceVersion is not null: " + mCurrentVersion + ": " + mNewestVersion + " upgradeDesc:" + mDeviceVersion.getUpgradeDesc());
                } else {
                    Log.e("TAG","mDeviceVersion is null");
                }
            } catch (BaseException e) {
                mErrorCode = e.getErrorCode();
                e.printStackTrace();
                Log.e("TAG","get device version failed！");
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // After a failed fetch mCurrentVersion is still null, so the version text is empty.
            tvDeviceVersion.setText(mCurrentVersion);
            // The "new" badge shows only when the SDK reports getIsNeedUpgrade() == 1, and it is
            // hidden for any other value or a missing result.
            if(mDeviceVersion != null && mDeviceVersion.getIsNeedUpgrade() == 1)
            {
                llNewUpgrade.setVisibility(View.VISIBLE); //new 显示
            }
            else
                llNewUpgrade.setVisibility(View.GONE); //new 隐藏
        }
    }

}
