/*
 * Shows the state of a camera's SD card storage and lets the user format it. onCreate reads a
 * DX_CameraInfo from the Intent, closing the page if it is absent, and starts SDCardStatusTask.
 * That task fetches the status list off the UI thread, then sets the label, the row's visibility
 * and whether the row can be tapped. Tapping the enabled row runs SDCardFormatTask, which formats
 * each disk whose status is not 0. On success, getSDCardFormattingStatus polls once per second on
 * its own thread and posts results to formatStatusHandler, which updates the label on the main
 * thread. onDestroy stops the poller and drops pending messages.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.util.DeviceUtil;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZStorageStatus;

import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.util.YSThreadPoolExecutor;
import hik.business.ga.hikan.common.widget.dialog.WaitDialog;
import hik.business.ga.hikan.devicevideo.R;

import java.util.List;

public class DeviceStorageStateActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    TextView tvSdCardState;
    LinearLayout activityDeviceStorageState;
    LinearLayout llSdCardStorageState;
    /**
     * These are compared with EZStorageStatus.getStatus(). Every check treats 0 as done, and 0 and
     * 3 also serve as the handler's message codes.
     */
    private static final int SDCARD_STATUS_FORMAT = 0;
    private static final int SDCARD_STATUS_STORAGE_WRONG = 1;

    private static final int SDCARD_STATUS_ON_FORMATTING = 3;
    private static final int SDCARD_FORMATING_PROGRESS = 4;

    private DX_CameraInfo mCameraInfo = null;
    /**
     * Set only when SDCardStatusTask gets a non-empty list; while it is null, onClick will not
     * start formatting.
     */
    private List<EZStorageStatus> list;


    /**
     * Written by SDCardFormatTask on its background thread and read in its onPostExecute to build
     * the error toast.
     */
    private int errCode = 0;
    private String excepMessage = null;

    /**
     * Points to the current poller. Its loop runs only while this field still refers to that
     * thread, so clearing or replacing the field ends it. The field is volatile so the poller sees
     * onDestroy's write.
     */
    private volatile Thread formatStatusThread = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_storage_state);
        findViews();
        initClickListener();
        initToolBar();
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The field is cleared before interrupting so the loop's identity check fails even if the
        // interrupt arrives outside sleep. Removing handler messages stops queued progress updates
        // from touching views after destroy.
        Thread thread = formatStatusThread;
        formatStatusThread = null;
        if (thread != null) {
            thread.interrupt();
        }
        formatStatusHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void findViews() {
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        tvSdCardState = (TextView) findViewById(R.id.tvSdCardState);
        activityDeviceStorageState = (LinearLayout) findViewById(R.id.activity_device_storage_state);
        llSdCardStorageState = (LinearLayout) findViewById(R.id.llSdCardStorageState);
    }

    private void initClickListener() {
        llSdCardStorageState.setOnClickListener(this);
    }


    private void initViews() {
        // This must run after initClickListener, because setOnClickListener makes a view
        // clickable. Only SDCardStatusTask's "not formatted" branch enables the row again.
        llSdCardStorageState.setClickable(false);
    }

    private void initData() {

        // The return below keeps the status task, which dereferences mCameraInfo, from starting
        // when the extra is missing.
        mCameraInfo = (DX_CameraInfo) getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");

        if (mCameraInfo == null) {
            finish();
            return;
        }

        // The task runs on the shared YSThreadPoolExecutor rather than AsyncTask's default serial
        // executor.
        new SDCardStatusTask().executeOnExecutor(YSThreadPoolExecutor.EXECUTOR);//去获取SD卡信息

    }

    private void initToolBar() {
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.storage_state);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves like the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.llSdCardStorageState) {
            // When DeviceUtil.getMobileNetworkState returns false, the tap only shows a toast.
            if (!DeviceUtil.getMobileNetworkState(this)) {
                Toast.makeText(this, getString(R.string.net_error_tips), Toast.LENGTH_SHORT).show();
            } else {
                // Formatting needs the status list saved by SDCardStatusTask; with none, the tap
                // does nothing.
                if (list != null && list.size() != 0) {
                    new SDCardFormatTask().executeOnExecutor(YSThreadPoolExecutor.EXECUTOR);//格式化sd卡
                }
            }
        }
    }

    //格式化进度
    private Handler formatStatusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler was created with the no-argument constructor while the activity was
            // built, so these cases run on the main thread even though the poller sends from a
            // background thread.
            switch (msg.what) {
                case SDCARD_STATUS_FORMAT:
                    llSdCardStorageState.setClickable(false);
                    tvSdCardState.setText(R.string.sdCard_on_use);
                    break;
                case SDCARD_STATUS_ON_FORMATTING:
                    // arg1 carries the first disk's format rate, so a rate of 45 shows 45 followed
                    // by a percent sign.
                    tvSdCardState.setText("\u683c\u5f0f\u5316\u8fdb\u5ea6:" + msg.arg1 + "%");
                    // At 100 the progress text is replaced by the in-use text. The poller itself
                    // stops only once every status reads 0.
                    if (msg.arg1 == 100) {//格式化成功
                        llSdCardStorageState.setClickable(false);
                        tvSdCardState.setText(R.string.sdCard_on_use);

                    }
                    break;
            }
        }
    };

    //格式化SD卡
    private class SDCardFormatTask extends AsyncTask<Void, Void, Integer> {
        private Dialog mWaitDialog;

        @Override
        protected void onPreExecute() {
            // A non-cancelable dialog keeps the page blocked until the format calls return.
            mWaitDialog = new WaitDialog(DeviceStorageStateActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
            mWaitDialog.setCancelable(false);
            mWaitDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // onPostExecute reads 1 as success, 0 as failure and 2 as an exception. Disks already
            // at status 0 are skipped, and if all are skipped, 0 is returned.
            int result = 0;
            try {
                for (EZStorageStatus storageStatus : list) {
                    if (storageStatus.getStatus() != SDCARD_STATUS_FORMAT) {

                        //返回单个硬盘的格式化结果
                        boolean formatSuccess = DXOpenSDK.getInstance().formatStorage(mCameraInfo.deviceSerial, storageStatus.getIndex());
                        if (!formatSuccess) {
                            result = 0;
                        } else {
                            result = 1;
                        }
                    }
                }
            } catch (BaseException e) {
                // An exception ends the loop at that disk. Its code and message are stored in the
                // activity fields for the toast.
                e.printStackTrace();
                errCode = e.getErrorCode();
                excepMessage = e.getMessage();
                result = 2;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer aBoolean) {
            // On 1 the row is disabled and the poller starts. On 0 a generic failure toast shows.
            // Any other value shows the saved message followed by the error code.
            mWaitDialog.dismiss();
            if (aBoolean == 1) {
                llSdCardStorageState.setClickable(false);
                getSDCardFormattingStatus();
            } else if (aBoolean == 0) {
                Toast.makeText(DeviceStorageStateActivity.this, getResources().getString(R.string.sdCard_format_fail), Toast.LENGTH_SHORT).show();
            } else {
                ToastUtil.showToast(DeviceStorageStateActivity.this, excepMessage + " " + errCode);
            }
        }
    }

    private class SDCardStatusTask extends AsyncTask<Void, Void, List<EZStorageStatus>> {
        /**
         * This is separate from the activity's errCode field of the same name, and stays 0 unless
         * getStorageStatus throws.
         */
        private int errCode = 0;

        @Override
        protected List<EZStorageStatus> doInBackground(Void... params) {
            List<EZStorageStatus> statusList = null;
            try {
                statusList = DXOpenSDK.getInstance().getStorageStatus(mCameraInfo.deviceSerial);
            } catch (BaseException e) {
                e.printStackTrace();
                errCode = e.getErrorCode();
                Log.e("TAG", "errCode:" + errCode);
            }
            return statusList;
        }

        @Override
        protected void onPostExecute(List<EZStorageStatus> result) {
            super.onPostExecute(result);
            if (errCode == 120007) { //异常码--120007：代表该设备不支持存储
                llSdCardStorageState.setVisibility(View.GONE);
            } else {
                // Null also covers any exception other than 120007, so such failures show as "no
                // card".
                if (result == null || result.size() == 0) {
                    llSdCardStorageState.setVisibility(View.VISIBLE);
                    tvSdCardState.setText(R.string.sdCard_not_exist);
                } else {
                    // "formatted" is true only when every entry is 0; the other branches look only
                    // at the first entry. For example, statuses [0, 3] are not all 0, the first is
                    // neither 1 nor 3, so the row becomes tappable with the not-formatted label.
                    boolean formatted = true;
                    for (EZStorageStatus status : result) {
                        if (status.getStatus() != SDCARD_STATUS_FORMAT) {
                            formatted = false;
                            break;
                        }
                    }

                    EZStorageStatus storageStatus = result.get(0);

                    if (formatted) { //已格式化
                        llSdCardStorageState.setClickable(false);
                        tvSdCardState.setText(R.string.sdCard_on_use);
                    } else if (storageStatus.getStatus() == SDCARD_STATUS_STORAGE_WRONG) {
                        tvSdCardState.setText(R.string.sdCard_medium_wrong);

                    } else if (storageStatus.getStatus() == SDCARD_STATUS_ON_FORMATTING) {
                        // Shows the first disk's rate once; no poller is started from here, and
                        // the row stays untappable.
                        tvSdCardState.setText(getString(R.string.sdCard_on_formatting) + ":" + storageStatus.getFormatRate() + "%");
                    } else {
                        // This is the only branch that enables tapping the row.
                        llSdCardStorageState.setClickable(true);
                        tvSdCardState.setText(R.string.sdCard_not_format);
                    }

                    // The list is saved only in this non-empty branch, which is what onClick
                    // checks before formatting.
                    list = result;
                    llSdCardStorageState.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void getSDCardFormattingStatus() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls once per second on a new thread. The loop ends when a non-empty list
                // has every disk at status 0, or when the page is destroyed. A null or empty list,
                // or an exception, leads to another round.
                while (formatStatusThread == Thread.currentThread() && !Thread.currentThread().isInterrupted()) {
                    try {
                        List<EZStorageStatus> storageStatusList = DXOpenSDK.getInstance().getStorageStatus(mCameraInfo.deviceSerial);
                        boolean allFormatted = true;
                        if (storageStatusList != null && storageStatusList.size() > 0) {
                            for (EZStorageStatus status : storageStatusList) {
                                if (status.getStatus() != SDCARD_STATUS_FORMAT) {
                                    allFormatted = false;
                                    break;
                                }
                            }
                            if (allFormatted) {
                                Message message = formatStatusHandler.obtainMessage();
                                message.what = SDCARD_STATUS_FORMAT;
                                formatStatusHandler.sendMessage(message);
                                // Break right after the final message, so the completed state is
                                // posted once and the sleep is skipped.
                                break;
                            } else {
                                Message formatting = formatStatusHandler.obtainMessage();
                                formatting.what = SDCARD_STATUS_ON_FORMATTING;
                                // Progress always comes from the first entry of the list.
                                formatting.arg1 = storageStatusList.get(0).getFormatRate();
                                formatStatusHandler.sendMessage(formatting);
                            }
                        }
                        // When onDestroy interrupts the thread during this sleep,
                        // InterruptedException is thrown, and the catch below leaves the loop.
                        Thread.sleep(1000);
                    } catch (BaseException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        });
        // The field is assigned before start so the loop's identity check passes on the first
        // round. A later call replaces it, which ends the earlier poller at its next check.
        formatStatusThread = thread;
        thread.start();
    }
}
