/*
 * Shows a device's current and newest firmware versions and, once the user confirms, asks the SDK
 * to upgrade the device and tracks progress until it succeeds or fails. The version strings,
 * serial, description and upgrade flag arrive as intent extras, and the camera info extra supplies
 * the device serial that every SDK call uses. A confirmed tap runs UpgradeDeviceTask off the main
 * thread. If that request succeeds, a background thread polls the upgrade status once per second
 * and posts progress, success or failure messages to myHandler, the only code that updates the
 * progress widgets. The mIsUpgrade flag is set on confirm and cleared by the handler, and it
 * blocks leaving the screen mid-upgrade.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;

import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogOnClickListener;
import hik.business.ga.hikan.devicevideo.R;

public class DeviceUpdateActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = "DeviceUpdateActivity";

    ImageView ivCustomToolBarBack;
    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    TextView tvCurrentVersion;
    TextView tvNewestVersion;
    ImageButton btnUpdate;
    TextView tvUpgradeDesc;
    TextView tvDeviceSerialNum;
    ProgressBar pbUpgradeProgress;
    TextView tvUpgradeTip;

    private DX_CameraInfo mCameraInfo = null;
    private EZDeviceVersion mDeviceVersion = null;
    private String mCurrentVersion = null;
    private String mNewestVersion = null;
    private String mDeviceCatorySerial = null;
    private String mUpgradeDesc = null;
    /**
     * True from confirmation until the handler receives a success or failure message; while it is
     * true, back presses show a toast instead of leaving.
     */
    private boolean mIsUpgrade = false;
    public static final int DEVICE_VERSION_NEED_UPGRADE = 1;
    public static final int DEVICE_VERSION_NOT_NEED_UPGRADE = 0;
    /**
     * Compared with DEVICE_VERSION_NEED_UPGRADE in initViews; when the extra is missing, the
     * default of 0 hides the upgrade button and the description.
     */
    private int isNeedUpgrade;

    /**
     * Holds the latest non-null status snapshot; the polling thread writes it, and updateProgress
     * reads it on that same thread.
     */
    private EZDeviceUpgradeStatus mEZDeviceUpgradeStatus;
    private UpgradeDeviceTask mUpgradeDeviceTask;
    /**
     * Kept so onDestroy can interrupt the polling loop; its sleep then throws InterruptedException
     * and the loop exits.
     */
    private Thread mStatusThread;

    /**
     * Constructed on the main thread with its implicit looper, so handleMessage runs there and may
     * touch views even for messages posted from the polling thread. UPGRADE_PROGRESS_KEY carries
     * the status in arg1 and the percentage in arg2: arg1 of 0 moves the bar, arg1 of 1 completes
     * the upgrade, and other values are ignored.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case UIConstant.UPGRADE_PROGRESS_KEY:
                    int status = msg.arg1;
                    int progress = msg.arg2;
                    if (status == 0){
                        Log.e(TAG, "myHandler status == 0  progress:" + progress);
                        pbUpgradeProgress.setProgress(progress);
                    }else if (status == 1){
                        Log.e(TAG, "myHandler status == 1  progress:" + progress);
                        // Success forces the bar to 100 and promotes the newest version to
                        // current, so onBackPressed reports the new version to the caller. The
                        // polling loop can deliver this branch twice, once when the status flips
                        // and again on the next pass; repeating it changes nothing.
                        pbUpgradeProgress.setProgress(100);
                        mIsUpgrade = false;
                        pbUpgradeProgress.setVisibility(View.INVISIBLE);
                        tvUpgradeTip.setText(getResources().getString(R.string.upgrade_success));
                        tvCurrentVersion.setText(mNewestVersion);
                        mCurrentVersion = mNewestVersion;
                    }
                    break;
                case UIConstant.UPGRADE_PROGRESS_FAILER_KEY:
                    // Nothing here makes btnUpdate visible again after onConfirm hid it, so the
                    // screen offers no second upgrade attempt.
                    mIsUpgrade = false;
                    pbUpgradeProgress.setVisibility(View.INVISIBLE);
                    tvUpgradeTip.setText(getResources().getString(R.string.upgrade_failer));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before the listener and toolbar setup use them, and
        // initData fills the fields that initViews displays.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_update);
        findViews();
        initClickListener();
        initToolBar();
        initData();
        initViews();
    }

    private void findViews(){
        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        tvCurrentVersion = (TextView) findViewById(R.id.tvCurrentVersion);
        tvNewestVersion = (TextView) findViewById(R.id.tvNewestVersion);
        btnUpdate = (ImageButton) findViewById(R.id.btnUpdate);
        tvUpgradeDesc = (TextView) findViewById(R.id.tvUpgradeDesc);
        tvDeviceSerialNum = (TextView) findViewById(R.id.tvDeviceSerialNum);
        pbUpgradeProgress = (ProgressBar) findViewById(R.id.pbUpgradeProgress);
        tvUpgradeTip = (TextView) findViewById(R.id.tvUpgradeTip);
    }

    private void initClickListener(){
        btnUpdate.setOnClickListener(this);
    }

    private void initViews(){
        //设置当前版本
        tvCurrentVersion.setText(mCurrentVersion);
        //设置最新版本
        tvNewestVersion.setText(mNewestVersion);
        //设置设备序列号
        tvDeviceSerialNum.setText(mDeviceCatorySerial);

        //设置升级描述
        tvUpgradeDesc.setText(mUpgradeDesc);

        //进度条设置
        pbUpgradeProgress.setProgress(0);
        pbUpgradeProgress.setMax(100);
        // The bar and the tip stay hidden until the user confirms an upgrade in onClick.
        pbUpgradeProgress.setVisibility(View.INVISIBLE);

        //升级提示设置
        tvUpgradeTip.setVisibility(View.INVISIBLE);

        if (isNeedUpgrade == DEVICE_VERSION_NEED_UPGRADE){
            btnUpdate.setVisibility(View.VISIBLE);
            tvUpgradeDesc.setVisibility(View.VISIBLE);
        }else {
            btnUpdate.setVisibility(View.GONE);
            tvUpgradeDesc.setVisibility(View.GONE);
        }

    }

    private void initToolBar(){
        // 设置後退鍵
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        // 設置H標題
        tvCustomToolBarTitle.setText(R.string.device_version);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Log.e(TAG, "onBackPressed");
        // While an upgrade runs, back is swallowed and only a toast is shown.
        if (mIsUpgrade){
            Toast.makeText(DeviceUpdateActivity.this, R.string.upgrade_cancel_failer, Toast.LENGTH_SHORT).show();
        }else{
            // The current version is returned as the result only when both versions were supplied;
            // after a successful upgrade it holds the newest version.
            if (mCurrentVersion != null && mNewestVersion != null){
                Intent intent = new Intent();
                intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", mCurrentVersion);
                setResult(RESULT_OK, intent);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mStatusThread != null) {
            // Stops the polling thread so it does not keep calling the SDK or posting to the
            // handler after the activity is gone.
            mStatusThread.interrupt();
        }
    }

    private void initData(){
        Intent intent = getIntent();
        // Requires the launching intent to carry extras; the camera info supplies deviceSerial for
        // the upgrade and status calls.
        mCameraInfo = intent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");

        Bundle bundle = intent.getExtras();
        mCurrentVersion = bundle.getString(UIConstant.INTENT_KEY_DEVICE_CURRENT_VERSION);
        mNewestVersion = bundle.getString(UIConstant.INTENT_KEY_DEVICE_NEWEST_VERSION);
        mDeviceCatorySerial = bundle.getString(UIConstant.INTENT_KEY_DEVICE_CATEGORY_SERIAL);
        mUpgradeDesc = bundle.getString(UIConstant.INTENT_KEY_DEVICE_UPGRADE_DESC);
        isNeedUpgrade = bundle.getInt(UIConstant.INTENT_KEY_DEVICE_NEED_UPGRADE, 0);
    }

    @Override
    public void onClick(View view) {
        //开始升级
        Log.e(TAG, "onclick to prepare upgreade");
        // The upgrade starts only after confirmation; cancelling the dialog does nothing.
        CustomPromptDialog imgdeleteDialog = new CustomPromptDialog(DeviceUpdateActivity.this, new DialogOnClickListener(){
            @Override
            public void onConfirm() {
                pbUpgradeProgress.setVisibility(View.VISIBLE);
                // Set before the task starts, so back presses are blocked from the start of the
                // upgrade.
                mIsUpgrade = true;
                tvUpgradeTip.setVisibility(View.VISIBLE);
                startUpgrade();
                tvUpgradeTip.setText(getResources().getString(R.string.upgrading));
                btnUpdate.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancel() {

            }

        });
        imgdeleteDialog.setPromptText(R.string.tip_device_upgrade_confirm);
        imgdeleteDialog.show();
    }

    private void startUpgrade(){
        // Any earlier task is cancelled first. A freshly constructed AsyncTask is always PENDING,
        // so the check passes and execute runs once per confirmation.
        if (mUpgradeDeviceTask != null && !mUpgradeDeviceTask.isCancelled()) {
            mUpgradeDeviceTask.cancel(true);
            mUpgradeDeviceTask = null;
        }
        mUpgradeDeviceTask = new UpgradeDeviceTask();
        if(mUpgradeDeviceTask.getStatus() == AsyncTask.Status.PENDING)
            mUpgradeDeviceTask.execute();
    }

    private void getUpgradeStatus(){
        // Runs on its own thread: one initial query, then a loop that sleeps a second between
        // queries until it sees success, failure or an interrupt.
        Thread statusThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "getUpgradeStatus");
                try {
                    mEZDeviceUpgradeStatus = DXOpenSDK.getInstance().getDeviceUpgradeStatus(mCameraInfo.deviceSerial);
                    if (mEZDeviceUpgradeStatus == null){
                        Log.e(TAG, "getUpgradeStatus mEZDeviceUpgradeStatus == null");
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    Log.e(TAG, "getDeviceUpgradeStatus 出现了异常");
                }

                // If the first query gives nothing, polling never starts and failure is reported.
                if(mEZDeviceUpgradeStatus == null){
                    myHandler.sendEmptyMessage(UIConstant.UPGRADE_PROGRESS_FAILER_KEY);
                    return;
                }

                // 轮询升级状态，异常时继续轮询
                while (true){
                    try {
                        Log.e(TAG, "getUpgradeStatus while循环");
                        // Decisions use the previous snapshot's status and progress, read before
                        // sleeping, while updateProgress reports the freshly fetched snapshot.
                        // Example: a previous status of 0 and a new snapshot of status 0 with
                        // progress 40 post (0, 40), and the bar moves to 40. A previous status of
                        // 1 with progress 100 posts success and ends the loop.
                        int progress = mEZDeviceUpgradeStatus.getUpgradeProgress();
                        int statusTemp = mEZDeviceUpgradeStatus.getUpgradeStatus();
                        Thread.sleep(1000);
                        EZDeviceUpgradeStatus latestStatus = DXOpenSDK.getInstance().getDeviceUpgradeStatus(mCameraInfo.deviceSerial);
                        // A null reply keeps the old snapshot and retries after the next sleep;
                        // SDK exceptions likewise only retry. The loop ends on status 1 with
                        // progress 100, on status 3, or on an interrupt; status 1 below 100 and
                        // any other status keep it polling.
                        if (latestStatus == null){
                            continue;
                        }
                        mEZDeviceUpgradeStatus = latestStatus;
                        if (statusTemp == 0){
                            // Passes the new status, so a change from 0 to 1 reaches the handler
                            // as success at once.
                            updateProgress(mEZDeviceUpgradeStatus.getUpgradeStatus());
                        }else if (statusTemp == 1){
                            if (progress == 100){
                                //升级成功
                                updateProgress(statusTemp);
                                break;
                            }
                        }else if (statusTemp==3){
                            //升级失败
                            myHandler.sendEmptyMessage(UIConstant.UPGRADE_PROGRESS_FAILER_KEY);
                            break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    } catch (BaseException e){
                        e.printStackTrace();
                    }
                }

            }
        });
        mStatusThread = statusThread;
        statusThread.start();
    }

    /**
     * Must run after mEZDeviceUpgradeStatus is non-null; it packs the given status as arg1 and the
     * snapshot's progress as arg2 for myHandler.
     */
    private void updateProgress(int statusTemp){
        int progress = mEZDeviceUpgradeStatus.getUpgradeProgress();
        Log.e(TAG,"status1 = " + statusTemp + " progress = " + progress);
        Message message = myHandler.obtainMessage(UIConstant.UPGRADE_PROGRESS_KEY, statusTemp, progress);
        myHandler.sendMessage(message);
    }

    /**
     * 升级设备async
     */
    private class UpgradeDeviceTask extends AsyncTask<Boolean, Void, Boolean> {
        /**
         * Holds the SDK error code when upgradeDevice throws; onPostExecute logs it.
         */
        private int mErrorCode = 0;

        public UpgradeDeviceTask() {}

        @Override
        protected Boolean doInBackground(Boolean... params) {
            // Runs off the main thread; the result is true only when upgradeDevice returns without
            // a BaseException.
            Log.e(TAG, "UpgradeDeviceTask doInBackground deviceSerial:" + mCameraInfo.deviceSerial);
            boolean ret = false;
            try {
                DXOpenSDK.getInstance().upgradeDevice(mCameraInfo.deviceSerial);
                ret = true;
            } catch (BaseException e) {
                mErrorCode = e.getErrorCode();
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Polling starts only if the upgrade request did not throw.
            if (!aBoolean) {
                Log.e(TAG, "upgradeDevice errorCode:" + mErrorCode);
                // A rejected request reports failure through the same handler path as a failed
                // poll.
                myHandler.sendEmptyMessage(UIConstant.UPGRADE_PROGRESS_FAILER_KEY);
                return;
            }
            getUpgradeStatus();
        }
    }
}
