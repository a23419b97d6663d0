/*
 * Shows and changes the settings of one camera, which arrives as a parcelable extra; without it
 * the screen finishes at once. onCreate binds the views, fills the header and rows from that
 * camera and from the current account's privileges, and then hides most rows for cameras whose
 * isOriginHik() is true. For the other cameras it starts a background device-info fetch, asks for
 * the light and full-day-record switch states, and fetches the firmware version again on every
 * onResume. A row tap either opens a sub-screen or calls DXOpenSDK, with one shared loading dialog
 * shown until the callback; switches are flipped only on success. After a rename, an encryption
 * change, a passenger-count change or a deletion, the changed camera is broadcast inside the app
 * package so the device list can refresh, and the receiver here updates the defence label from
 * modify broadcasts.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.wasu.enjoytv.Manifest;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_SwitchStatusRspModel;
import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.squareup.picasso.Picasso;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZStorageStatus;

import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.bean.UserInfo;
import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.util.SPUtil;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.util.WifiUtil;
import hik.business.ga.hikan.common.util.YSThreadPoolExecutor;
import hik.business.ga.hikan.common.widget.SwitchButton;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.common.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.common.widget.dialog.CustomValidateDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogOnClickListener;
import hik.business.ga.hikan.devicevideo.R;

import java.util.List;

/**
 * 设备设置界面
 */
public class DeviceSettingActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Request codes for startActivityForResult. onActivityResult acts only on the rename code 0;
     * results from the upgrade screen, started with 1, fall to its default branch.
     */
    private static final int REQUEST_CODE_DEVICESETTING_DEVICENAMEMODIFY = 0;
    private static final int REQUEST_CODE_DEVICESETTING_DEVICEUPGREADE = 1;
    /**
     * Mirror command values for ptzMirror; onPtzMirrorClick sends MIRROR_COMMAND_CENTER, that is
     * 2.
     */
    private static final int MIRROR_COMMAND_UP_DOWN = 0;
    private static final int MIRROR_COMMAND_LEFT_RIGHT = 1;
    private static final int MIRROR_COMMAND_CENTER = 2;

    /**
     * The camera being edited. initData sets it from the launch intent, the receiver replaces it
     * on modify broadcasts, and click handlers change its name, isEncrypt and flowstatus fields in
     * place before broadcasting it.
     */
    private DX_CameraInfo mCameraInfo = null;       //摄像机信息
    /**
     * Written on a pool thread by GetDeviceVersionTask and read on the UI thread in onPostExecute
     * and in the version-row click; it stays null until a fetch returns a value.
     */
    private EZDeviceVersion mDeviceVersion = null;
    /**
     * Copied from mDeviceVersion by the version task; it is the text shown in tvDeviceVersion and
     * the current-version extra handed to the update screen.
     */
    private String mCurrentVersion = null;
    private String mNewestVersion = null;
    /**
     * Written by GetDeviceInfoTask. When it is non-null, its device type prefixes the serial that
     * is passed to the update screen.
     */
    private EZDeviceInfo mDeviceInfo = null;
    /**
     * Holds the version task that onResume starts; each onResume cancels the previous instance and
     * replaces it with a new one.
     */
    private GetDeviceVersionTask mSetCloudTask = null;
    /**
     * Device-info task, started once from initData.
     */
    private GetDeviceInfoTask mGetDevInfoTask = null;

    private static final int SDCARD_STATUS_FORMAT = 0;  //存储卡格式化状态
    private List<EZStorageStatus> list;

    /**
     * Created lazily by showLoadingDialog and reused by every network request on this screen.
     */
    private CustomLoadingDialog dialog = null;      //加载对话框

    /**
     * Built the first time decryption is confirmed and reused after that, so later confirmations
     * show the same dialog and its code input.
     */
    private CustomValidateDialog validateDialog = null;     //验证码对话框

    /**
     * Tracks registration so the receiver is registered at most once and onDestroy unregisters it
     * only when it was registered; calling unregisterReceiver on an unregistered receiver throws
     * IllegalArgumentException.
     */
    private boolean mReceiverRegistered = false;

    /**
     * Set by checkUserDeviceRight. The light-status callback in loadData shows the light row only
     * when this flag is true.
     */
    private boolean lightPrivilege = false;         //设备指示灯开启权限标志
    /**
     * Set by checkUserDeviceRight and read in the full-day-status callback, where nothing is made
     * visible.
     */
    private boolean fullDayPrivilege = false;       //全天录制开启权限标志

    //------------ 以下为头布局View引用 ------------------
    RelativeLayout llCustomToolBar;
    /**
     * Every view field stays null until findViews runs in onCreate, so initClickListener,
     * initToolBar and initData must run after it.
     */
    ImageView ivCustomToolBarBack;
    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarLeft;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    RelativeLayout rlToolBarMenuClickArea;
    TextView tvCustomToolBarRight;
    ImageView ivCustomToolBarSpecial;
    ImageView ivDeviceIco;
    TextView tvDeviceSerialNum;
    TextView tvDeviceName;
    ImageView ivHeadRightArrow;

    //------------ 以下为布局View引用  ------------
    LinearLayout rlDeviceName;
    RelativeLayout rlActDetect;
    ImageView ivCloudStorageArrow;
    RelativeLayout rlCloudStorage;
    ImageView ivStorageStateArrow;
    RelativeLayout rlStorageState;
    TextView tvDeviceVersion;
    ImageView ivDeviceVersionArrow;
    RelativeLayout rlDeviceVersion;
    LinearLayout llDetailMore;
    LinearLayout llNewUpgrade;
    RelativeLayout rlMirror;
    Button btnDelete;
    LinearLayout llDelete;
    SwitchButton swbtnEncryptOn;
    RelativeLayout rlEncryptOn;
    /**
     * Divider that checkUserDeviceRight hides together with rlActDetect when the account lacks the
     * defence right.
     */
    View vDeviderEncrypt;
    /**
     * Passenger-count rows; initData shows them only for passenger cameras, and initViews hides
     * them again for isOriginHik() cameras.
     */
    RelativeLayout  rlPassengersCount, rlPassengersSetting,rlPassengersHelp;
    SwitchButton swbtnPassengersCount;
    TextView tvActDetect;
    RelativeLayout rlDeviceLight, rlFullDayRecord;
    SwitchButton swbtnDeviceLight, swbtnFullDayRecord;
    TextView tvMirrorTip;

    //------------ 广播接收器 ------------
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Handles the camera-list refresh broadcast. An intent without a camera extra does
        // nothing, and of the option values only REFRESH_DEVICE_LIST_OPTION_MODIFY is acted on;
        // other options, such as the delete option this screen sends, are ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                DX_CameraInfo camera = intent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
                if (null != camera) {
                    // getIntExtra returns 0 when the option extra is absent, as in the rename and
                    // encryption broadcasts sent from this class.
                    int option = intent.getIntExtra("intent_key_refresh_device_list_option", 0);
                    switch (option) {
                        case UIConstant.REFRESH_DEVICE_LIST_OPTION_MODIFY:
                            // Later clicks and broadcasts from this screen use the received
                            // object, including its defence value.
                            mCameraInfo = camera;
                            DX_CameraInfo cameraInfo = mCameraInfo;
                            // defence 0 shows the "close" text and any other value shows "open",
                            // the same rule initData uses.
                            if (mCameraInfo.defence == 0) {
                                tvActDetect.setText(R.string.close);
                            } else {
                                tvActDetect.setText(R.string.open);
                            }
                            break;
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run first. initData may call finish(), but onCreate keeps running, so the
        // null checks below stop loadData from dereferencing a missing camera. loadData runs after
        // initData because its callbacks read the privilege flags that checkUserDeviceRight sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting);
        findViews();
        initClickListener();
        initToolBar();
        initData();
        if (mCameraInfo != null) {
            // Light and full-day switch states are requested only for cameras whose isOriginHik()
            // is false.
            if (!mCameraInfo.isOriginHik()) {
                loadData();
            }
        }
        // Runs last, so for isOriginHik() cameras its hiding overrides the visibility that
        // initData and checkUserDeviceRight set.
        initViews();
    }

    /** 控件初始化 */
    private void findViews() {
        // Each cast must match the view type in activity_device_setting; a mismatch throws
        // ClassCastException when the screen is created.
        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarLeft = (TextView) findViewById(R.id.tvCustomToolBarLeft);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        tvCustomToolBarRight = (TextView) findViewById(R.id.tvCustomToolBarRight);
        ivCustomToolBarSpecial = (ImageView) findViewById(R.id.ivCustomToolBarSpecial);

        llCustomToolBar = (RelativeLayout) findViewById(R.id.llCustomToolBar);

        ivDeviceIco = (ImageView) findViewById(R.id.ivDeviceIco);
        tvDeviceSerialNum = (TextView) findViewById(R.id.tvDeviceSerialNum);
        tvDeviceName = (TextView) findViewById(R.id.tvDeviceName);
        ivHeadRightArrow = (ImageView) findViewById(R.id.ivHeadRightArrow);

        rlDeviceName = (LinearLayout) findViewById(R.id.rlDeviceName);

        rlActDetect = (RelativeLayout) findViewById(R.id.rlActDetect);

        ivCloudStorageArrow = (ImageView) findViewById(R.id.ivCloudStorageArrow);
        rlCloudStorage = (RelativeLayout) findViewById(R.id.rlCloudStorage);
        ivStorageStateArrow = (ImageView) findViewById(R.id.ivStorageStateArrow);
        rlStorageState = (RelativeLayout) findViewById(R.id.rlStorageState);

        tvDeviceVersion = (TextView) findViewById(R.id.tvDeviceVersion);
        ivDeviceVersionArrow = (ImageView) findViewById(R.id.ivDeviceVersionArrow);
        rlDeviceVersion = (RelativeLayout) findViewById(R.id.rlDeviceVersion);
        llDetailMore = (LinearLayout) findViewById(R.id.llDetailMore);
        llNewUpgrade = (LinearLayout) findViewById(R.id.llNewUpgrade);

        rlMirror = (RelativeLayout) findViewById(R.id.rlMirror);

        btnDelete = (Button) findViewById(R.id.btnDelete);
        llDelete = (LinearLayout) findViewById(R.id.llDelete);

        swbtnEncryptOn = (SwitchButton) findViewById(R.id.swbtnEncryptOn);
        rlEncryptOn = (RelativeLayout) findViewById(R.id.rlEncryptOn);
        vDeviderEncrypt = findViewById(R.id.vDeviderEncrypt);
        rlPassengersCount =(RelativeLayout) findViewById(R.id.rlPassengersCount);
        swbtnPassengersCount = (SwitchButton) findViewById(R.id.swbtnPassengersCount);
        rlPassengersSetting =(RelativeLayout) findViewById(R.id.rlPassengersSetting);
        rlPassengersHelp = (RelativeLayout) findViewById(R.id.rlPassengersHelp);

        tvActDetect = (TextView) findViewById(R.id.tvActDetect);

        rlDeviceLight = (RelativeLayout) findViewById(R.id.rlDeviceLight);
        swbtnDeviceLight = (SwitchButton) findViewById(R.id.swbtnDeviceLight);
        rlFullDayRecord = (RelativeLayout) findViewById(R.id.rlFullDayRecord);
        swbtnFullDayRecord = (SwitchButton) findViewById(R.id.swbtnFullDayRecord);

        tvMirrorTip = (TextView) findViewById(R.id.tvMirrorTip);
    }

    /** 设置 点击监听 */
    private void initClickListener() {
        // All listeners go to onClick(View). For encryption, passenger counting, light and
        // full-day recording, only the switch views get a listener, not their rows, so those
        // settings change only when the switch itself is tapped.
        rlDeviceName.setOnClickListener(this);

        rlCloudStorage.setOnClickListener(this);
        rlStorageState.setOnClickListener(this);
        rlDeviceVersion.setOnClickListener(this);
        rlActDetect.setOnClickListener(this);
        rlMirror.setOnClickListener(this);

        btnDelete.setOnClickListener(this);

        swbtnEncryptOn.setOnClickListener(this);
        swbtnPassengersCount.setOnClickListener(this);
        rlPassengersSetting.setOnClickListener(this);
        rlPassengersHelp.setOnClickListener(this);
        swbtnDeviceLight.setOnClickListener(this);
        swbtnFullDayRecord.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // The version is fetched again each time the screen comes to the foreground, including
        // after the update screen returns, and only for cameras whose isOriginHik() is false.
        super.onResume();

        if (mCameraInfo != null) {
            if (!mCameraInfo.isOriginHik()) {
                // A run still in progress is cancelled with interruption allowed, so two runs do
                // not both write mDeviceVersion. An AsyncTask can execute only once, so a new
                // instance is created each time; a fresh instance is always PENDING, so the status
                // check passes.
                if (mSetCloudTask != null && !mSetCloudTask.isCancelled()) {
                    mSetCloudTask.cancel(true);
                    mSetCloudTask = null;
                }
                mSetCloudTask = new GetDeviceVersionTask();
                if (mSetCloudTask.getStatus() == AsyncTask.Status.PENDING) {
                    // Runs on the shared YSThreadPoolExecutor pool. GetDeviceInfoTask uses
                    // execute(), which runs on AsyncTask's default serial executor.
                    mSetCloudTask.executeOnExecutor(YSThreadPoolExecutor.EXECUTOR);
                }
            }
        }
        // Registered at the first onResume and unregistered in onDestroy, so broadcasts are also
        // handled while the screen is in the background.
        if (!mReceiverRegistered) {
            IntentFilter filter = new IntentFilter("broad_cast_refresh_camera_list");
            // The receiver takes broadcasts only from senders that hold the REFRESH_CAMERA_LIST
            // permission. The broadcasts sent from this class call setPackage, so they reach only
            // receivers inside this app.
            registerReceiver(receiver, filter, Manifest.permission.REFRESH_CAMERA_LIST, null);
            mReceiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        // When initData calls finish() from onCreate, onResume never runs and the receiver was
        // never registered; the flag skips unregisterReceiver in that case.
        if (mReceiverRegistered) {
            unregisterReceiver(receiver);
            mReceiverRegistered = false;
        }
        super.onDestroy();
    }

    /** 头部布局的初始化 */
    private void initToolBar() {
        // Only the back arrow is shown; the menu icon and both side texts are hidden, and a tap on
        // the back area calls onBackPressed.
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.settings);
        tvCustomToolBarRight.setVisibility(View.GONE);

        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /** 界面数据初始化 */
    private void initData() {
        // Without the camera extra the screen finishes and nothing else in this method runs, so
        // the rows keep their layout defaults.
        mCameraInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        if (mCameraInfo == null) {
            finish();
        } else {
            //分享给我的设备隐藏详细信息
            if (mCameraInfo.isShareToMe()) {
                // For cameras shared with this account, the whole detail block is hidden.
                llDetailMore.setVisibility(View.GONE);
            }

            //把摄像机名称设置给头部控件
            tvDeviceName.setText(mCameraInfo.cameraName);

            // 非海康设备拉取设备信息
            if (mCameraInfo != null) {
                // The device-info fetch runs only for cameras whose isOriginHik() is false. On
                // this first run mGetDevInfoTask is still null, so the cancel branch is skipped.
                if (!mCameraInfo.isOriginHik()) {
                    //获取设备信息
                    if (mGetDevInfoTask != null && !mGetDevInfoTask.isCancelled()) {
                        mGetDevInfoTask.cancel(true);
                        mGetDevInfoTask = null;
                    }
                    mGetDevInfoTask = new GetDeviceInfoTask();
                    if (mGetDevInfoTask.getStatus() == AsyncTask.Status.PENDING) {
                        // The result comes back in onPostExecute on the UI thread, which fills the
                        // serial label and the device icon.
                        mGetDevInfoTask.execute();
                    }
                }
            }

            //修改防区显示
            DX_CameraInfo cameraInfo = mCameraInfo;
            if (mCameraInfo.defence == 0) {
                tvActDetect.setText(R.string.close);
            } else {
                tvActDetect.setText(R.string.open);
            }

            tvDeviceName.setText(mCameraInfo.cameraName);

            //设备是否开启视频加密
            if (1 == mCameraInfo.isEncrypt) {    //已经开启视频加密
                swbtnEncryptOn.setButtonOn();
            } else {
                swbtnEncryptOn.setButtonOff();
            }
            Log.e("TAG", "device isEncrypt=" + mCameraInfo.isEncrypt);

            //设备是否是客流设备，是则存在客流统计功能，否则不存在
            if (mCameraInfo.isPassengers()) {
                rlPassengersCount.setVisibility(View.VISIBLE);
                rlPassengersSetting.setVisibility(View.VISIBLE);
                rlPassengersHelp.setVisibility(View.VISIBLE);
                if (mCameraInfo.isFlowOn()) {//客流开关开启
                    swbtnPassengersCount.setButtonOn();
                } else {
                    swbtnPassengersCount.setButtonOff();
                }
            } else {
                rlPassengersCount.setVisibility(View.GONE);
                rlPassengersSetting.setVisibility(View.GONE);
                rlPassengersHelp.setVisibility(View.GONE);
            }

            // Besides hiding rows, this sets lightPrivilege and fullDayPrivilege, which the
            // switch-status callbacks from loadData later read.
            checkUserDeviceRight(); // 无用户设备操作权限时，隐藏或灰化控件（例如 查看分享：我）

            //隐藏指示灯和全天录制
            rlDeviceLight.setVisibility(View.GONE);
            rlFullDayRecord.setVisibility(View.GONE);

            // initViews hides this row again for isOriginHik() cameras.
            rlCloudStorage.setVisibility(View.VISIBLE);

        }
    }

    /**
     * For isOriginHik() cameras, hides every settings row and the mirror tip and makes the name
     * header non-clickable; for other cameras it changes nothing.
     */
    private void initViews() {
        if (mCameraInfo != null) {
            //如果是海康，则不需要显示
            if (mCameraInfo.isOriginHik()) {
                rlActDetect.setVisibility(View.GONE);
                rlEncryptOn.setVisibility(View.GONE);
                rlPassengersCount.setVisibility(View.GONE);
                rlCloudStorage.setVisibility(View.GONE);
                rlStorageState.setVisibility(View.GONE);
                rlDeviceVersion.setVisibility(View.GONE);
                rlPassengersSetting.setVisibility(View.GONE);
                rlPassengersHelp.setVisibility(View.GONE);
                rlDeviceLight.setVisibility(View.GONE);
                rlFullDayRecord.setVisibility(View.GONE);
                rlMirror.setVisibility(View.GONE);
                // This must come after initClickListener, because setOnClickListener makes a view
                // clickable again.
                rlDeviceName.setClickable(false);
                // INVISIBLE keeps the tip's space in the layout, unlike the GONE used for the
                // rows.
                tvMirrorTip.setVisibility(View.INVISIBLE);
            }
        }
    }

    /** 根据用户设备操作权限控制部分控件的显示 */
    private void checkUserDeviceRight() {
        // Without a UserInfo instance or account info, no row is hidden and both privilege flags
        // stay false, so the light row never appears.
        if (null != UserInfo.getInstance() && null != UserInfo.getInstance().getAccountInfo()) {
            DX_AccountInfo accountInfo = UserInfo.getInstance().getAccountInfo();

            // 打印用户设备权限
            if (null!=accountInfo.opPrivilege && accountInfo.opPrivilege.size()>0) {
                for (int i=0;i<accountInfo.opPrivilege.size();i++){
                    Log.e("TAG",accountInfo.opPrivilege.get(i));
                }
            }

            //是否有设备名称修改权限
            if(!accountInfo.hasRightDeviceRename()){ // 用户设备操作权限设备名称修改
                // A disabled row ignores taps; the arrow is made INVISIBLE, so its space stays.
                rlDeviceName.setEnabled(false);
                ivHeadRightArrow.setVisibility(View.INVISIBLE);
            }

            //是否有设备的添加和删除权限
            if (!accountInfo.hasRightDeviceAddDel()) { // 用户设备操作权限设备删除
                // Without the add/delete right the whole delete block is hidden, so btnDelete
                // cannot be reached.
                llDelete.setVisibility(View.GONE);
            }

            //是否有布防/撤防设备的权限，没有权限则同时隐藏分隔线vDeviderEncrypt
            if (!accountInfo.hasRightDeviceDefence()) {    // 用户设备操作权限设备布撤防
                rlActDetect.setVisibility(View.GONE);
                vDeviderEncrypt.setVisibility(View.GONE);
            }
            //是否有设备加密功能的操作权限
            if (!accountInfo.hasRightDeviceEncrypt()) { // 用户设备操作权限视频加解密
                rlEncryptOn.setVisibility(View.GONE);
            }
            //是否有开启设备指示灯 的权限
            //是否有开启设备全天录制的权限
            lightPrivilege = accountInfo.hasRightFunctionLight();
            fullDayPrivilege = accountInfo.hasRightFunctionRecord();
        }
    }

    /** 获取指示灯/全天录制状态 */
    private void loadData() {
        //获取设备指示灯开关状态....
        DXOpenSDK.getInstance().getLightSwitchStatus(mCameraInfo.cameraId, new BaseHttpCallBack(this) {
            // loadData sends two independent requests with no loading dialog and no order between
            // their replies. Errors from both are ignored, so a failed request leaves its switch
            // and row as initData set them.
            @Override
            public void onBaseSuccess(int statusCode, Object obj) {
                DX_SwitchStatusRspModel rspModel = (DX_SwitchStatusRspModel) obj;
                // A missing response or missing data counts as enabled. For example, a reply whose
                // data is null leaves enable true and turns the switch on.
                boolean enable = (rspModel == null || rspModel.data == null) ? true : rspModel.data.isEnable();
                if (enable) {
                    swbtnDeviceLight.setButtonOn();
                } else {
                    swbtnDeviceLight.setButtonOff();
                }
                // The light row becomes visible only after a successful reply and only when the
                // account has the light privilege.
                if (lightPrivilege) {
                    rlDeviceLight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onBaseError(int errorCode, String errorMsg) {

            }

            @Override
            public void onSpecialError() {

            }
        });
        //获取设备全天录制开关状态...
        DXOpenSDK.getInstance().getFullDayRecordSwitchStatus(mCameraInfo.cameraId, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int statusCode, Object obj) {
                DX_SwitchStatusRspModel rspModel = (DX_SwitchStatusRspModel) obj;
                // The same null-means-enabled rule applies. Nothing in this callback makes the
                // full-day row visible, so it stays hidden.
                boolean enable = (rspModel == null || rspModel.data == null) ? true : rspModel.data.isEnable();
                if (enable) {
                    swbtnFullDayRecord.setButtonOn();
                } else {
                    swbtnFullDayRecord.setButtonOff();
                }
                if (fullDayPrivilege) {
                    //暂不显示
                }
            }

            @Override
            public void onBaseError(int errorCode, String errorMsg) {

            }

            @Override
            public void onSpecialError() {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Ids are compared in an if/else chain. In an Android library module, R.id fields are not
        // final, so they cannot be switch case labels.
        int viewId = view.getId();
        if (viewId == R.id.rlActDetect) {
            Intent intentDefence = new Intent(this, DeviceDefenceSettingActivity.class);
            intentDefence.putExtra("intent_camera_info", mCameraInfo);
            startActivity(intentDefence);

        } else if (viewId == R.id.rlCloudStorage) {
            //打开云存储页面
            Intent intentHsCloud = new Intent(this, HuashuCloudStorageActivity.class);
            intentHsCloud.putExtra("intent_camera_info", mCameraInfo);
            startActivity(intentHsCloud);
        } else if (viewId == R.id.rlDeviceVersion) {//设备版本
            // This value starts as the shown text and may be replaced from mDeviceVersion. The
            // current-version extra put into the intent below is taken from mCurrentVersion
            // instead.
            String currentVersion = tvDeviceVersion.getText().toString();
            Intent intent = new Intent(DeviceSettingActivity.this, DeviceUpdateActivity.class);
            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);

            String upgradeDsc = null;
            int needUpgrade = 0;
            String devSerial = null;

            String newVersion = null;
            // If the version fetch has not finished or has failed, the description and newest
            // version stay null and needUpgrade stays 0.
            if (null != mDeviceVersion) {
                upgradeDsc = mDeviceVersion.getUpgradeDesc();
                currentVersion = mDeviceVersion.getCurrentVersion();
                newVersion = mDeviceVersion.getNewestVersion();
                needUpgrade = mDeviceVersion.getIsNeedUpgrade();
            }

            if (null != mDeviceInfo) {
                // Builds the type followed by the serial in brackets; for example, type ABC and
                // serial 12345 give "ABC(12345)". It stays null until the device info has loaded.
                devSerial = mDeviceInfo.getDeviceType() + "(" + mCameraInfo.deviceSerial + ")";
            }
            intent.putExtra(UIConstant.INTENT_KEY_DEVICE_CURRENT_VERSION, mCurrentVersion);
            intent.putExtra(UIConstant.INTENT_KEY_DEVICE_NEWEST_VERSION, newVersion);
            intent.putExtra(UIConstant.INTENT_KEY_DEVICE_CATEGORY_SERIAL, devSerial);
            intent.putExtra(UIConstant.INTENT_KEY_DEVICE_UPGRADE_DESC, upgradeDsc);
            intent.putExtra(UIConstant.INTENT_KEY_DEVICE_NEED_UPGRADE, needUpgrade);
            // The result comes back to onActivityResult under code 1.
            startActivityForResult(intent, REQUEST_CODE_DEVICESETTING_DEVICEUPGREADE);

        } else if (viewId == R.id.rlDeviceName) {//设备名修改
            Intent intentDevName = new Intent(this, DeviceNameModifyActivity.class);
            // Tells the rename screen where the request comes from; its result returns under code
            // 0 and is handled in onActivityResult.
            intentDevName.putExtra("intent_key_modify_device_name_from", UIConstant.INTENT_VALUE_MODIFY_DEVICE_NAME_FROM_CAMERA);
            intentDevName.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
            startActivityForResult(intentDevName, REQUEST_CODE_DEVICESETTING_DEVICENAMEMODIFY);

        } else if (viewId == R.id.rlStorageState) {
            Intent intentStorageState = new Intent(this, DeviceStorageStateActivity.class);
            intentStorageState.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
            startActivity(intentStorageState);

        } else if (viewId == R.id.rlMirror) {
            onPtzMirrorClick();

        } else if (viewId == R.id.btnDelete) {
            onDeleteDeviceClick();

        } else if (viewId == R.id.swbtnEncryptOn) {
            onEncryptonClick();

        } else if (viewId == R.id.swbtnPassengersCount) {
            onPassengersCountClick();

        } else if (viewId == R.id.rlPassengersSetting) {//点击后跳转至人工计数页面，查看设备绑定信息和进行相关设置
            //客流人工计数(设备绑定信息)
            Intent intentPassengersSetting = new Intent(this, PassengersSettingWebActivity.class);
            // The manual-count page receives only the camera id.
            intentPassengersSetting.putExtra("intent_key_camera_id", mCameraInfo.cameraId);
            startActivity(intentPassengersSetting);

        } else if (viewId == R.id.rlPassengersHelp) {
            //设备绑定帮助
            Intent intentPassengersHelp = new Intent(this, PassengersHelpWebActivity.class);
            startActivity(intentPassengersHelp);

        } else if (viewId == R.id.swbtnDeviceLight) {//点开启/关闭灯
            onDeviceLightClick();

        } else if (viewId == R.id.swbtnFullDayRecord) {
            onFullDayRecordClick();
        }
    }

    /** 点击全天录制开关 */
    private void onFullDayRecordClick() {
        // enable is the requested new state, the opposite of the current switch: on sends 0 and
        // off sends 1. The switch is flipped only in onBaseSuccess, so a failed request leaves it
        // unchanged.
        int enable;
        if (swbtnFullDayRecord.getButtonState()) {
            enable = 0;
        } else {
            enable = 1;
        }
        showLoadingDialog();
        DXOpenSDK.getInstance().setFullDayRecordSwitchStatus(mCameraInfo.cameraId, enable, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int statusCode, Object obj) {
                dismissLoadingDialog();
                // Flips from the switch's state at callback time; the request was built from the
                // opposite of that state.
                if (swbtnFullDayRecord.getButtonState()) {
                    swbtnFullDayRecord.setButtonOff();
                } else {
                    swbtnFullDayRecord.setButtonOn();
                }
            }

            @Override
            public void onBaseError(int errorCode, String errorMsg) {
                dismissLoadingDialog();
                // An empty server message is replaced with the generic operate_fail text before
                // the toast.
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = getString(R.string.operate_fail);
                }
                ToastUtil.showToast(DeviceSettingActivity.this, errorMsg);
            }

            @Override
            public void onSpecialError() {
                dismissLoadingDialog();
            }
        });
    }

    /** 点击指示灯开关 */
    private void onDeviceLightClick() {
        // Follows the same request-then-flip pattern as onFullDayRecordClick, applied to the
        // indicator-light setting.
        int enable;
        if (swbtnDeviceLight.getButtonState()) {
            enable = 0;
        } else {
            enable = 1;
        }
        showLoadingDialog();
        DXOpenSDK.getInstance().setLightSwitchStatus(mCameraInfo.cameraId, enable, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int statusCode, Object obj) {
                dismissLoadingDialog();
                if (swbtnDeviceLight.getButtonState()) {
                    swbtnDeviceLight.setButtonOff();
                } else {
                    swbtnDeviceLight.setButtonOn();
                }
            }

            @Override
            public void onBaseError(int errorCode, String errorMsg) {
                dismissLoadingDialog();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = getString(R.string.operate_fail);
                }
                ToastUtil.showToast(DeviceSettingActivity.this, errorMsg);
            }

            @Override
            public void onSpecialError() {
                dismissLoadingDialog();
            }
        });
    }

    /** 点击删除设备 */
    private void onDeleteDeviceClick() {
        // Deletion happens only after the user confirms the prompt; cancelling does nothing.
        CustomPromptDialog confirmDialog = new CustomPromptDialog(this, new DialogOnClickListener() {
            @Override
            public void onConfirm() {
                showLoadingDialog();
                //删除设备
                DXOpenSDK.getInstance().delCamera(mCameraInfo.deviceSerial, new BaseHttpCallBack(DeviceSettingActivity.this) {
                    @Override
                    public void onBaseSuccess(int statusCode, Object obj) {
                        dismissLoadingDialog();
                        showToast(getString(R.string.device_delte_success));
                        // Removes the SPUtil entry kept under this device's serial.
                        SPUtil.remove(DeviceSettingActivity.this, mCameraInfo.deviceSerial);
                        //删除后，刷新本地设备列表
                        Intent intent = new Intent("broad_cast_refresh_camera_list");
                        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
                        intent.putExtra("intent_key_refresh_device_list_option", UIConstant.REFRESH_DEVICE_LIST_OPTION_DELETE);
                        intent.setPackage(getPackageName());
                        Log.e("TAG", "send broadcast");
                        sendBroadcast(intent);
                        //返回至主界面
                        Intent intentMain = new Intent();
                        // The portal screen is named by its class string. If the app does not
                        // declare it, ActivityNotFoundException is caught and a toast is shown;
                        // this screen is not finished here.
                        intentMain.setClassName(DeviceSettingActivity.this, "hik.business.ga.hikan.login.PortalActivity");
                        try {
                            startActivity(intentMain);
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.showToast(DeviceSettingActivity.this, "主界面activity未找到!");
                        }
                    }

                    @Override
                    public void onBaseError(int errorCode, String errorMsg) {
                        dismissLoadingDialog();
                        showToast(errorMsg);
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
        // Only a successful rename that returns data is handled. The new name goes into
        // mCameraInfo and the header before the camera is broadcast.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_DEVICESETTING_DEVICENAMEMODIFY:
                if (resultCode == RESULT_OK) {
                    Log.e("TAG", "DeviceNameModifyActivity 返回成功");
                    if (data != null) {
                        String newDevName = data.getStringExtra("com.videogo.EXTRA_NAME");
                        mCameraInfo.cameraName = newDevName;
                        Log.e("TAG", "new device name:" + newDevName);
                        tvDeviceName.setText(newDevName);
                        // No option extra is added, so a receiver that reads it gets the default
                        // 0.
                        Intent intent = new Intent("broad_cast_refresh_camera_list");
                        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
                        intent.setPackage(getPackageName());
                        Log.e("TAG", "send broadcast");
                        sendBroadcast(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /** 点击客流开关 */
    private void onPassengersCountClick() {
        // finalEnable is an effectively final copy that the callback can capture; it is written to
        // flowstatus on success.
        int enable;
        if (swbtnPassengersCount.getButtonState()) {
            enable = 0;
        } else {
            enable = 1;
        }
        int finalEnable = enable;
        showLoadingDialog();
        // Along with the camera id and the new state, the request sends the MAC address that
        // WifiUtil reports.
        DXOpenSDK.getInstance().passengersSwitchSet(WifiUtil.getInstance(this).getMac(), mCameraInfo.cameraId, enable, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int statusCode, Object obj) {
                dismissLoadingDialog();
                // flowstatus is updated before the broadcast, so receivers get the camera with its
                // new passenger state.
                mCameraInfo.flowstatus = finalEnable;
                if (swbtnPassengersCount.getButtonState()) {
                    swbtnPassengersCount.setButtonOff();
                } else {
                    swbtnPassengersCount.setButtonOn();
                }

                Intent intent = new Intent("broad_cast_refresh_camera_list");
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
                intent.setPackage(getPackageName());
                Log.e("TAG", "send broadcast");
                sendBroadcast(intent);
            }

            @Override
            public void onBaseError(int errorCode, String errorMsg) {
                dismissLoadingDialog();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = getString(R.string.operate_fail);
                }
                ToastUtil.showToast(DeviceSettingActivity.this, errorMsg);

            }

            @Override
            public void onSpecialError() {
                dismissLoadingDialog();
            }
        });
    }

    /** 视频镜像 */
    private void onPtzMirrorClick() {
        // Each tap sends MIRROR_COMMAND_CENTER right away, with no confirmation; success only
        // shows a toast.
        showLoadingDialog();
        DXOpenSDK.getInstance().ptzMirror(mCameraInfo.cameraId, DeviceSettingActivity.MIRROR_COMMAND_CENTER, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int statusCode, Object obj) {
                dismissLoadingDialog();
                Log.e("TAG", "set mirror success");
                ToastUtil.showToast(DeviceSettingActivity.this, R.string.ptz_mirror_success);
            }

            @Override
            public void onBaseError(int errorCode, String errorMsg) {
                dismissLoadingDialog();
                // 云台正在操作中
                if (errorCode == 1310727) {
                    errorMsg = getString(R.string.ptz_mirror_error_operating);
                } else {
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = getString(R.string.ptz_mirror_error);
                    }
                }
                ToastUtil.showToast(DeviceSettingActivity.this, errorMsg);
            }

            @Override
            public void onSpecialError() {
                dismissLoadingDialog();
            }
        });
    }

    /** 点击加密开关 */
    private void onEncryptonClick() {
        // The encrypt right is checked again at tap time. When account info is null the check is
        // skipped and the flow goes on.
        if (null != UserInfo.getInstance().getAccountInfo()
                && !UserInfo.getInstance().getAccountInfo().hasRightDeviceEncrypt()) {
            ToastUtil.showToast(this, R.string.no_device_encrypt_on);
            return;
        }

        // The encrypt-on path needs one confirmation and then calls encryptOn with the serial.
        if (mCameraInfo.isEncrypt == 0) { //设置设备安全加密   isEncrypt为0表示未加密

            CustomPromptDialog tipOnDialog = new CustomPromptDialog(this, new DialogOnClickListener() {
                @Override
                public void onConfirm() {//开启安全加密
                    showLoadingDialog();
                    DXOpenSDK.getInstance().encryptOn(mCameraInfo.deviceSerial, new BaseHttpCallBack(DeviceSettingActivity.this) {
                        @Override
                        public void onBaseSuccess(int statusCode, Object obj) {
                            dismissLoadingDialog();
                            // Local state and the switch are updated before the broadcast.
                            // clearStreamInfoCache then clears the SDK's cached stream info.
                            mCameraInfo.isEncrypt = 1;
                            swbtnEncryptOn.setButtonOn();
                            //刷新本地设备列表
                            Intent intent = new Intent("broad_cast_refresh_camera_list");
                            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                            DXOpenSDK.getInstance().clearStreamInfoCache();//设备加密后清空流信息缓存
                        }

                        @Override
                        public void onBaseError(int errorCode, String errorMsg) {
                            dismissLoadingDialog();
                            showToast(errorMsg);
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
            tipOnDialog.setPromptText(R.string.tip_set_encrypt_on);
            tipOnDialog.show();
        } else {//验证码输入正确后，关闭设备安全加密
            // Turning encryption off takes two steps: a confirmation prompt, then a
            // validation-code dialog whose typed code is sent to encryptOff.
            CustomPromptDialog tipDialog = new CustomPromptDialog(this, new DialogOnClickListener() {
                @Override
                public void onConfirm() {
                    if (validateDialog == null) {
                        // The listener reads validateDialog.etValidateCode only when confirm is
                        // pressed, so it sends whatever code is typed at that moment.
                        validateDialog = new CustomValidateDialog(DeviceSettingActivity.this, new DialogOnClickListener() {
                            @Override
                            public void onConfirm() {
                                if (null != validateDialog) {
                                    showLoadingDialog();
                                    DXOpenSDK.getInstance().encryptOff(mCameraInfo.deviceSerial, validateDialog.etValidateCode.getInputText(), new BaseHttpCallBack(DeviceSettingActivity.this) {
                                        @Override
                                        public void onBaseSuccess(int statusCode, Object obj) {
                                            Log.e("TAG", "encryptOff success");
                                            dismissLoadingDialog();
                                            mCameraInfo.isEncrypt = 0;
                                            swbtnEncryptOn.setButtonOff();
                                            //刷新本地设备列表
                                            Intent intent = new Intent("broad_cast_refresh_camera_list");
                                            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
                                            intent.setPackage(getPackageName());
                                            sendBroadcast(intent);
                                            DXOpenSDK.getInstance().clearStreamInfoCache();//设备解密后清空流信息缓存
                                        }

                                        @Override
                                        public void onBaseError(int errorCode, String errorMsg) {
                                            dismissLoadingDialog();
                                            showToast(errorMsg);
                                        }

                                        @Override
                                        public void onSpecialError() {
                                            dismissLoadingDialog();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                    // Each time it opens, the reused dialog shows and focuses its code input.
                    validateDialog.show();
                    validateDialog.etValidateCode.requestFocus();
                }

                @Override
                public void onCancel() {

                }
            });
            tipDialog.setPromptText(R.string.tip_set_encrypt_off);
            tipDialog.show();
        }
    }

    /** 获取设备信息任务 */
    private class GetDeviceInfoTask extends AsyncTask<Void,Void,Boolean> {
        private int mErrorCode = 0;
        /**
         * The blocking SDK call runs on a background thread and stores its result in mDeviceInfo.
         * The returned Boolean stays false, and onPostExecute decides what to do from mDeviceInfo.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;
            try {
                if (null != mCameraInfo) {
                    String deviceSerial = mCameraInfo.deviceSerial;
                }
                // A BaseException leaves mDeviceInfo null, and onPostExecute then changes nothing.
                // Other exception types are not caught here.
                mDeviceInfo = DXOpenSDK.getInstance().getDeviceInfo(mCameraInfo.deviceSerial);
                if (null != mDeviceInfo) {
                    String deviceName = mDeviceInfo.getDeviceName();
                    Log.e("TAG", "mDeviceInfo is not null: " + mDeviceInfo.getDeviceName() + ":(" + mCameraInfo.deviceSerial + ")  serial:" + mDeviceInfo.getDeviceSerial() + " model:" + mDeviceInfo.getDeviceType());
                } else {
                    Log.e("TAG", "mDeviceInfo is null");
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
            // The header serial label and the icon are updated only when device info has loaded.
            if (null != mDeviceInfo) {
                tvDeviceSerialNum.setText(mDeviceInfo.getDeviceType() + "(" + mDeviceInfo.getDeviceSerial() + ")");

                String imageUrl = mDeviceInfo.getDeviceCover();
                // A null or empty cover URL loads the bundled placeholder. Otherwise Picasso loads
                // the URL and shows the placeholder while it loads.
                if (null == imageUrl || imageUrl.length() == 0) {
                    Picasso.with(DeviceSettingActivity.this).load(R.drawable.placeholder_device_ico).into(ivDeviceIco);
                }else {
                    Picasso.with(DeviceSettingActivity.this).load(imageUrl)
                            .placeholder(R.drawable.placeholder_device_ico)
                            .into(ivDeviceIco);
                }
            }
        }
    }

    /** 获取设备版本任务 */
    private class GetDeviceVersionTask extends AsyncTask<Boolean ,Void,Boolean> {
        private int mErrorCode = 0;
        @Override
        protected Boolean doInBackground(Boolean... params) {
            Boolean result = false;
            try{
                // On a BaseException, mCurrentVersion keeps its value from any earlier successful
                // run.
                mDeviceVersion = DXOpenSDK.getInstance().getDeviceVersion(mCameraInfo.deviceSerial);
                if (null != mDeviceVersion) {
                    mCurrentVersion = mDeviceVersion.getCurrentVersion();
                    mNewestVersion = mDeviceVersion.getNewestVersion();
                    Log.e("TAG", "mDeviceVersion is not null: " + mCurrentVersion + ": " + mNewestVersion + " upgradeDesc:"+mDeviceVersion.getUpgradeDesc());
                } else {
                    Log.e("TAG", "mDeviceVersion is null");
                }
            } catch (BaseException e) { // 获取不到设备版本时，不做处理
                mErrorCode = e.getErrorCode();
                e.printStackTrace();
                Log.e("TAG", "get device version failed！");
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // When no version has ever been fetched, mCurrentVersion is null and the label shows
            // empty text.
            tvDeviceVersion.setText(mCurrentVersion);

            // The upgrade badge shows only when getIsNeedUpgrade() equals 1; a missing version or
            // any other value hides it.
            if (null != mDeviceVersion && 1 == mDeviceVersion.getIsNeedUpgrade()) {
                llNewUpgrade.setVisibility(View.VISIBLE);
            } else {
                llNewUpgrade.setVisibility(View.GONE);
            }
        }
    }

    /** 显示加载对话框 */
    public void showLoadingDialog() {
        // The dialog is created on first use with the processing text and then shared by every
        // request on this screen.
        if (null == dialog) {
            dialog = new CustomLoadingDialog(this);
            dialog.setPromptText(R.string.dialog_msg_process);
        }
        dialog.show();
    }

    /** 关闭加载对话框 */
    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created.
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Shows a short toast with the given message; the delete and encryption callbacks use it to
     * show server error text.
     */
    public void showToast(String message) {
        Log.e("TAG", "RenameCamera failed!");
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
