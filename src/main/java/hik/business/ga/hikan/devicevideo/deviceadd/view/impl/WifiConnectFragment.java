/*
 * Drives a device-add screen that probes a camera by serial number, then either adds it to the
 * account directly or sends Wi-Fi credentials to it and waits for it to come online before adding
 * it. onResume starts a 60-second Wi-Fi countdown with an animation and runs DeviceInfoTask off
 * the main thread; the probe result picks between addCamera, the validation-code dialog, the Wi-Fi
 * config thread or a failure view. The config thread reports progress through wifiConfigHandler,
 * which switches to a 30-second countdown once the device joins Wi-Fi and calls addCamera once it
 * registers. The wifiFirst and platFirst flags let each stage run once per attempt, and the retry
 * button clears them before probing again.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.view.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.wifi.configuration.DeviceDiscoveryListener;
import com.hikvision.wifi.configuration.DeviceInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.util.WifiUtil;
import hik.business.ga.hikan.common.widget.dialog.CustomValidateDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogOnClickListener;
import hik.business.ga.hikan.devicevideo.R;

/**
 * Must be built through newInstance, because initData reads every setting from the arguments
 * Bundle in onCreateView and would fail on a missing Bundle.
 */
public class WifiConnectFragment extends Fragment  implements View.OnClickListener{

    private static final String TAG = "WifiConnectFragment";

    /**
     * Keys posted by the WifiConnect callback to wifiConfigHandler; the connecting key is received
     * but only breaks out of the switch.
     */
    private static final int MSG_KEY_DEVICE_WIFI_CONNECTING = 11;
    private static final int MSG_KEY_DEVICE_WIFI_CONNECTED = 12;
    private static final int MSG_KEY_DEVICE_PLATFORM_REGISTED = 13;
    private AnimationDrawable animation = null;

    RelativeLayout rlToolBarBackClickArea;

    TextView tvCustomToolBarTitle;

    RelativeLayout rlToolBarMenuClickArea;

    ImageView ivConfig;

    TextView tvTimeCountDown;

    Button btnReTry;

    Button btnShare;

    TextView tvNextTime;

    TextView tvShareTips;

    Button btnComplete;

    TextView tvWifiConnect;

    Button btnHeardVoice;

    private String serialNo = null;
    private String wifiSSID = null;
    private String wifiPassword = null;
    private String validateCode = null;
    /**
     * An addCamera error with this code is handled exactly like success, including the
     * list-refresh broadcasts.
     */
    private static final int ERROR_CODE_CAMERA_IS_ADDED = 255;
    /**
     * Created in initData; its callbacks only post messages 0 and 1 to handler, so handler does
     * all the view work.
     */
    private DeviceDiscoveryListener deviceDiscoveryListener = null;
    private CustomValidateDialog vDialog = null;
    /**
     * FROM_TYPE argument: 0x201 makes initData take the validation code from the arguments, and
     * 0x202 makes each failure path clear validateCode so the next add attempt asks for it again
     * through the dialog.
     */
    private int type = 0x00;
    private CountDownTimer countDownTimer = null;
    /**
     * WIFI_CONNECT and CONFIG tell startCountDownTimer which duration field to reset when the
     * timer finishes; ticks are shown the same way for both.
     */
    private static final int WIFI_CONNECT = 4112;
    private static final int CONFIG = 0x1011;
    /**
     * Countdown lengths in seconds; cancelCountDownTimer and onFinish set them back to 60 and 30,
     * so every new timer uses these values.
     */
    private int wifiConnectTime = 60;
    private int configOrAddTime = 30;
    /**
     * Once set, later reports of the same stage are ignored until the retry button clears them;
     * onFinish only shows failure while at least one of the two is still false.
     */
    private boolean wifiFirst = false;
    private boolean platFirst = false;
    /**
     * False on the first probe because onResume has already started the animation and timer; after
     * a retry, DeviceInfoTask must restart them itself.
     */
    private boolean retryFlag = false;

    /**
     * Created during fragment construction, so it uses that thread's Looper; what 0 carries a
     * DeviceInfo from the discovery listener, and what 1 reports a listener error.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
                Log.e(TAG, "msg.what==0");
                // Reports without a state, or for a serial other than the one being added, are
                // dropped, so a nearby device cannot advance this screen.
                if (deviceInfo == null || deviceInfo.getState() == null || serialNo == null || !serialNo.equals(deviceInfo.getSerialNo()))
                    return;
                // Compares the state enum by its name string, so only the constants named WIFI and
                // PLAT have any effect.
                if ("WIFI".equals(deviceInfo.getState().name())) {
                    if (wifiFirst) {
                        //wifi配置已处理完毕 无需再处理
                    } else {
                        wifiFirst = true;
                        stopAnimation();
                        startAnimation(R.drawable.config_set_anim);
                        // The running countdown is cancelled before the new one starts; for
                        // example the 60-second Wi-Fi timer stops and a 30-second timer showing 30
                        // takes its place.
                        cancelCountDownTimer();
                        tvWifiConnect.setText(R.string.plat_wait);
                        startCountDownTimer(configOrAddTime, CONFIG);
                    }
                } else if ("PLAT".equals(deviceInfo.getState().name())) {
                    if (platFirst) {
                        //正在执行或已处理完毕 无需再处理
                    } else {
                        platFirst = true;
                        stopAnimation();
                        // The device is already registered, so the credential broadcast is stopped
                        // on a background thread before adding.
                        stopWifiConfigOnThread();
                        cancelCountDownTimer();
                        // With no code yet, adding waits for the dialog; its confirm handler
                        // starts the timer and calls addCamera itself.
                        if (validateCode == null) {
                            showDialog();
                        } else {
                            startAnimation(R.drawable.add_device_anim);
                            startCountDownTimer(configOrAddTime, CONFIG);
                            tvWifiConnect.setVisibility(View.GONE);
                            addCamera();
                        }
                    }

                }

            } else if (msg.what == 1) {
                Log.e(TAG, "出现错误 msg.what==1");
                stopAnimation();
                cancelCountDownTimer();
                showResult(false);
                // Clearing the code makes the next PLAT report or probe show the dialog instead of
                // reusing a code that may have been wrong.
                if (type == 0x202) {
                    validateCode = null;
                }
            }
        }
    };

    /**
     * The config callback runs outside the main thread, so it only posts keys here and this
     * handler updates the views; its two branches repeat the WIFI and PLAT steps of handler.
     */
    private Handler wifiConfigHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_KEY_DEVICE_WIFI_CONNECTING:
                    break;
                case MSG_KEY_DEVICE_WIFI_CONNECTED:
                    // 设备连接上了Wi-Fi
                    if (wifiFirst) {
                        //wifi配置已处理完毕 无需再处理
                    } else {
                        wifiFirst = true;
                        stopAnimation();
                        startAnimation(R.drawable.config_set_anim);
                        cancelCountDownTimer();
                        tvWifiConnect.setText(R.string.plat_wait);
                        startCountDownTimer(configOrAddTime, CONFIG);
                    }
                    break;
                case MSG_KEY_DEVICE_PLATFORM_REGISTED:
                    // 设备注册上了萤石云
                    if (platFirst) {
                        //正在执行或已处理完毕 无需再处理
                    } else {
                        platFirst = true;
                        stopAnimation();
                        stopWifiConfigOnThread();
                        cancelCountDownTimer();
                        if (validateCode == null) {
                            showDialog();
                        } else {
                            startAnimation(R.drawable.add_device_anim);
                            startCountDownTimer(configOrAddTime, CONFIG);
                            tvWifiConnect.setVisibility(View.GONE);
                            addCamera();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Written by DeviceInfoTask.doInBackground and read in onPostExecute; a null value there means
     * the probe failed and the result holds an error code.
     */
    private EZProbeDeviceInfo deviceInfo=null;

    /**
     * Holds the last probe error code only for the switch and log in onPostExecute.
     */
    private int errorCode=0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wifi_connect, container, false);
        // initData touches no views, but it must run before onResume, which reads serialNo for the
        // probe.
        initData();
        findViews(v);
        initClickListener();
        return v;
    }

    private void findViews(View v)
    {
        rlToolBarBackClickArea = (RelativeLayout) v.findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarTitle = (TextView) v.findViewById(R.id.tvCustomToolBarTitle);
        rlToolBarMenuClickArea=(RelativeLayout) v.findViewById(R.id.rlToolBarMenuClickArea);
        ivConfig=(ImageView) v.findViewById(R.id.ivConfig);
        tvTimeCountDown=(TextView) v.findViewById(R.id.tvTimeCountDown);
        btnReTry=(Button)v.findViewById(R.id.btnReTry);
        btnShare = (Button)v.findViewById(R.id.btnShare);
        tvNextTime= (TextView)v.findViewById(R.id.tvNextTime);
        tvShareTips= (TextView)v.findViewById(R.id.tvShareTips);
        btnComplete= (Button)v.findViewById(R.id.btnComplete);
        tvWifiConnect=(TextView)v.findViewById(R.id.tvWifiConnect);
        btnHeardVoice=(Button)v.findViewById(R.id.btnHeardVoice);

    }

    private void initClickListener()
    {
            rlToolBarBackClickArea.setOnClickListener(this);
            btnReTry.setOnClickListener(this);
            btnShare.setOnClickListener(this);
            btnComplete.setOnClickListener(this);
            tvNextTime.setOnClickListener(this);
            btnHeardVoice.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels any timer left from an earlier resume before initView starts a fresh 60-second
        // one, so two timers never write to the same label.
        cancelCountDownTimer();
        initView();
        new DeviceInfoTask().execute();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the credential broadcast and the countdown when the screen is hidden; onResume
        // restarts the whole flow with a new probe.
        stopWifiConfigOnThread();
        cancelCountDownTimer();
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Calls toggleSoftInput with HIDE_NOT_ALWAYS after the dialog's code entry so the
            // keyboard does not stay over the result view.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The drawable resource must be an animation list, since the background is cast to
     * AnimationDrawable; the object is kept in the field so stopAnimation can stop the current
     * loop.
     */
    private void startAnimation(int rid) {
        // The null check covers calls made before findViews has bound the image.
        if (ivConfig != null) {
            ivConfig.setBackgroundResource(rid);
            animation = (AnimationDrawable) ivConfig.getBackground();
            animation.setOneShot(false);
            animation.start();
        }
    }
    private void stopAnimation() {
        if (animation != null) {
            animation.stop();
        }
    }
    /**
     * Success and the already-added error both finish the screen as a success and send two
     * broadcasts so the device lists refresh; other errors show the failure view with a retry
     * button.
     */
    private void addCamera() {
        // The application context is taken once up front, so the callbacks can still send
        // broadcasts and toasts without calling getActivity again.
        final Context appContext = getActivity().getApplicationContext();
        DXOpenSDK.getInstance().addCamera(serialNo, validateCode, new BaseHttpCallBack(getActivity()) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                cancelCountDownTimer();
                stopAnimation();
                showResult(true);
                // Two separate refresh broadcasts are sent, the second with the add option as an
                // extra.
                appContext.sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
                Intent intent = new Intent("broad_cast_refresh_camera_list");
                intent.putExtra("intent_key_refresh_device_list_option", UIConstant.REFRESH_DEVICE_LIST_OPTION_ADD);
                appContext.sendBroadcast(intent);
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                Log.e(TAG, "addCamera() onError  errCode=" + errCode);
                cancelCountDownTimer();
                stopAnimation();
                if (errCode == ERROR_CODE_CAMERA_IS_ADDED) {
                    // 该设备已被当前账号添加
                    showResult(true);
                    // 通知列表添加摄像头
                    appContext.sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
                    // 刷新首页设备、通道列表
                    Intent intent = new Intent("broad_cast_refresh_camera_list");
                    intent.putExtra("intent_key_refresh_device_list_option", UIConstant.REFRESH_DEVICE_LIST_OPTION_ADD);
                    appContext.sendBroadcast(intent);
                } else {
                    showResult(false);
                    if (type == 0x202) {
                        validateCode = null;
                    }
                    // The toast carries the server's error message so the user sees why adding
                    // failed.
                    ToastUtil.showToast(appContext, "添加设备：" + errMsg);
                }
            }

            @Override
            public void onSpecialError() {
                // This path shows failure like onBaseError but without a toast.
                cancelCountDownTimer();
                stopAnimation();
                showResult(false);
                if (type == 0x202) {
                    validateCode = null;
                }
            }
        });
    }

    /**
     * Only switches views: success hides retry and share and shows the complete button, while
     * failure shows the retry button.
     */
    private void showResult(boolean success)
    {
        tvWifiConnect.setVisibility(View.GONE);
        if (success) {
            ivConfig.setBackgroundResource(R.drawable.add_success);
            btnReTry.setVisibility(View.GONE);
            btnShare.setVisibility(View.GONE);
            tvNextTime.setVisibility(View.GONE);
            tvShareTips.setVisibility(View.GONE);
            btnComplete.setVisibility(View.VISIBLE);
            tvCustomToolBarTitle.setText(R.string.add_complete);
        } else {
            ivConfig.setBackgroundResource(R.drawable.add_device_failed);
            btnShare.setVisibility(View.GONE);
            btnComplete.setVisibility(View.GONE);
            tvNextTime.setVisibility(View.GONE);
            tvShareTips.setVisibility(View.GONE);
            btnReTry.setVisibility(View.VISIBLE);
        }
    }
    private void showShare() {
        btnComplete.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.wifi_share);
        ivConfig.setBackgroundResource(R.drawable.finish_share);
        btnShare.setVisibility(View.VISIBLE);
        tvNextTime.setVisibility(View.VISIBLE);
        tvShareTips.setVisibility(View.VISIBLE);
    }
    private void initData() {
        Bundle args=getArguments();
        // Serial, SSID and password come from the keys written by newInstance; a missing key
        // yields null, and a null serialNo makes handler drop every discovery report.
        serialNo =args.getString("SERIAL_NO");
        wifiSSID =args.getString("WIFI_SSID");
        wifiPassword=args.getString("WIFI_PWD");
        type=args.getInt("FROM_TYPE");
        // Any type other than 0x201 starts with no code, so adding goes through the dialog.
        if (type == 0x201) {
            validateCode=args.getString("VALIDATE_CODE");
        } else {
            validateCode = null;
        }
        deviceDiscoveryListener = new DeviceDiscoveryListener() {
            @Override
            public void onDeviceLost(DeviceInfo deviceInfo) {

            }

            @Override
            public void onDeviceFound(DeviceInfo deviceInfo) {
                // Message what 0x0000 and 0x0001 match the two branches checked in
                // handler.handleMessage.
                Message msg = new Message();
                msg.what = 0x0000;
                msg.obj = deviceInfo;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(String s, int i) {
                handler.sendEmptyMessage(0x0001);
            }
        };
    }

    /**
     * Confirm starts a 30-second countdown and addCamera with the typed code; cancel shows the
     * failure view so the user can retry.
     */
    private void showDialog() {
        vDialog = new CustomValidateDialog(getActivity(), new DialogOnClickListener() {
            @Override
            public void onConfirm() {
                validateCode = vDialog.etValidateCode.getInputText();
                startCountDownTimer(configOrAddTime, CONFIG);
                tvWifiConnect.setVisibility(View.GONE);
                hideSoftInput();
                startAnimation(R.drawable.add_device_anim);
                addCamera();
            }

            @Override
            public void onCancel() {
                showResult(false);
            }
        });
        vDialog.show();
    }

    private void startCountDownTimer(final int timeSeconds, final int checkWhich) {
        tvWifiConnect.setVisibility(View.VISIBLE);
        tvTimeCountDown.setVisibility(View.VISIBLE);
        tvTimeCountDown.setText(String.valueOf(timeSeconds));
        // Counts down timeSeconds * 1000 ms in 1000 ms steps; with 30 the label starts at 30 and
        // each tick shows millisUntilFinished / 1000, truncated, such as 29 for 29 400 ms.
        countDownTimer = new CountDownTimer((long) timeSeconds * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (checkWhich == WIFI_CONNECT) {
                    tvTimeCountDown.setText(String.valueOf(millisUntilFinished / 1000));
                } else if (checkWhich == CONFIG) {
                    tvTimeCountDown.setText(String.valueOf(millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {

                if (checkWhich == WIFI_CONNECT) {
                    tvTimeCountDown.setVisibility(View.GONE);
                    wifiConnectTime = 60;
                } else if (checkWhich == CONFIG) {
                    tvTimeCountDown.setVisibility(View.GONE);
                    configOrAddTime = 30;
                }
                // A timeout only counts as failure while the device has not both joined Wi-Fi and
                // registered; the image changes and retry appears.
                if (!(wifiFirst && platFirst)) {
                    stopAnimation();
                    ivConfig.setBackgroundResource(R.drawable.wifi_connect_failed);
                    btnReTry.setVisibility(View.VISIBLE);
                }
            }
        };
        countDownTimer.start();
    }
    private void cancelCountDownTimer() {
        // Hides the waiting text and digits, resets both durations and cancels the current timer,
        // if any.
        tvWifiConnect.setVisibility(View.GONE);
        tvTimeCountDown.setVisibility(View.GONE);
        wifiConnectTime = 60;
        configOrAddTime = 30;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void initView() {
        tvCustomToolBarTitle.setText(R.string.please_wait);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        // The countdown starts before the probe runs, so the first attempt is timed from the
        // moment the screen resumes.
        startCountDownTimer(wifiConnectTime, WIFI_CONNECT);
        startAnimation(R.drawable.wifi_connect_anim);
    }

    public WifiConnectFragment() {

    }

    public static WifiConnectFragment newInstance(String serialNo,String ssid,String pwd,String validateCode,int type) {
        Bundle args = new Bundle();
        args.putString("SERIAL_NO",serialNo);
        args.putString("WIFI_SSID", ssid);
        args.putString("WIFI_PWD",pwd);
        args.putString("VALIDATE_CODE",validateCode);
        args.putInt("FROM_TYPE",type);
        WifiConnectFragment fragment = new WifiConnectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        int viewId=view.getId();
        if(viewId==R.id.rlToolBarBackClickArea){
            // Passes back navigation to the host activity rather than popping the fragment here.
            getActivity().onBackPressed();
        }else if(viewId==R.id.btnHeardVoice){
            // Probes again without clearing wifiFirst or platFirst, unlike the retry button.
            stopAnimation();
            cancelCountDownTimer();
            btnReTry.setVisibility(View.GONE);
            new DeviceInfoTask().execute();
        }else if(viewId==R.id.btnReTry){
            // Clearing both flags lets handler and wifiConfigHandler act on WIFI and PLAT reports
            // again for the new attempt.
            retryFlag = true;
            wifiFirst = false;
            platFirst = false;
            btnReTry.setVisibility(View.GONE);
            int wifiState = WifiUtil.getInstance(getActivity()).checkWifiState();
            // When checkWifiState returns 0x043 only the toast is shown and no probe runs, so the
            // retry button stays hidden.
            if (wifiState == 0x043) {
                //未连接wifi
                Toast.makeText(getActivity(), "请重新连接WIFI", Toast.LENGTH_SHORT).show();
            } else {
                new DeviceInfoTask().execute();
            }
        } else if (viewId == R.id.btnShare || viewId == R.id.tvNextTime) {
            // Share and next time both go to the portal activity by class name in a new task; the
            // current activity finishes even if that activity is not found.
            Intent intent = new Intent();
            intent.setClassName(getActivity(), "hik.business.ga.hikan.login.PortalActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast(getActivity(), "主界面activity未找到!");
            }
            getActivity().finish();
        }else if (viewId == R.id.btnComplete) {
            Intent intent = new Intent();
            intent.setClassName(getActivity(), "hik.business.ga.hikan.login.PortalActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast(getActivity(), "主界面activity未找到!");
            }
            getActivity().finish();

        }
    }

    /**
     * Sets the waiting text on the main thread, then runs the SDK calls on a new WifiConnect
     * thread.
     */
    private void startWifiConfigOnThread() {
        tvWifiConnect.setText(R.string.wifi_wait);
        new WifiConnect().start();
    }

    private void stopWifiConfigOnThread() {
        // stopConfigWiFi runs on a background thread, so callers on the main thread do not wait
        // for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DXOpenSDK.getInstance().stopConfigWiFi();
            }
        }).start();
    }

    /**
     * The result encodes the probe outcome: 0 when device info is returned, 1 when it is null,
     * otherwise the error code from BaseException.
     */
    class DeviceInfoTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            Integer result = 0;
            try {
                deviceInfo = DXOpenSDK.getInstance().probeDeviceInfo(serialNo);
                if (deviceInfo != null) {
                    Log.e(TAG,"doInBackground deviceInfo is not null");
                    result = 0;
                } else {
                    Log.e(TAG,"doInBackground deviceInfo is null");
                    result = 1;
                }

            } catch (BaseException e) {
                e.printStackTrace();
                deviceInfo = null;
                result = e.getErrorCode();
                Log.e(TAG, "doInBackground result");
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            // The user has left this screen while the probe ran.
            if (getActivity() == null) {
                return;
            }
            if (deviceInfo != null) {
                Log.e(TAG,"onPostExecute deviceInfo is not null");
                // Status 1 sends the device straight to adding, since no Wi-Fi setup is needed;
                // otherwise only a device reporting Wi-Fi support gets the credential broadcast,
                // and if neither holds no branch runs.
                if (deviceInfo.getStatus() == 1) {
                    cancelCountDownTimer();
                    if (validateCode == null) {
                        showDialog();
                    } else {
                        startCountDownTimer(configOrAddTime, CONFIG);
                        tvWifiConnect.setVisibility(View.GONE);
                        startAnimation(R.drawable.add_device_anim);
                        addCamera();
                    }
                } else if (deviceInfo.getSupportWifi() > 0) {
                    cancelCountDownTimer();
                    startCountDownTimer(wifiConnectTime, WIFI_CONNECT);
                    startAnimation(R.drawable.wifi_connect_anim);
                    startWifiConfigOnThread();
                }
            } else {
                // The result is boxed as Integer by doInBackground, so this cast unboxes the code
                // stored there.
                errorCode = (int) result;
                Log.e(TAG,"onPostExecute deviceInfo is null errorCode ="+errorCode);
                switch (errorCode) {
                    case 120002:
                    case 120023:
                        // These codes go on to Wi-Fi configuration; on a retry the animation and
                        // 60-second timer are restarted first.
                        if (retryFlag) {
                            startAnimation(R.drawable.wifi_connect_anim);
                            startCountDownTimer(wifiConnectTime, WIFI_CONNECT);
                        }
                        startWifiConfigOnThread();
                        break;
                    case 10000:
                    case 149999:
                    case 150000:
                        // These codes are reported as network errors and end on the failure view
                        // with retry.
                        ToastUtil.showToast(getActivity(), "网络异常： " + errorCode);
                        showResult(false);
                        break;
                    case 120017:
                    case 120020:
                    case 120029:
                        if (retryFlag) {
                            startAnimation(R.drawable.wifi_connect_anim);
                            startCountDownTimer(wifiConnectTime, WIFI_CONNECT);
                        }
                        startWifiConfigOnThread();
                        break;
                    case 120024:
                    case 120018:
                    case 120022:
                        // These codes show the failed image without the retry button, so the user
                        // can only leave through navigation.
                        ivConfig.setBackgroundResource(R.drawable.add_device_failed);
                        btnShare.setVisibility(View.GONE);
                        btnComplete.setVisibility(View.GONE);
                        tvNextTime.setVisibility(View.GONE);
                        tvShareTips.setVisibility(View.GONE);
                        ToastUtil.showToast(getActivity(), "用户未拥有该设备或已被其他用户添加： " + errorCode);
                        break;
                    case 120021:
                        // This code goes straight to adding, through the dialog when no code is
                        // held, like an online probe result.
                        cancelCountDownTimer();
                        stopAnimation();
                        if (validateCode == null) {
                            showDialog();
                        } else {
                            startAnimation(R.drawable.add_device_anim);
                            startCountDownTimer(configOrAddTime, CONFIG);
                            tvWifiConnect.setVisibility(View.GONE);
                            addCamera();
                        }
                        break;
                    default:
                        // Any code not listed above is shown as unknown and ends on the failure
                        // view.
                        ToastUtil.showToast(getActivity(), "未知错误： " + errorCode);
                        showResult(false);
                        break;
                }
            }
        }
    }

    /**
     * Stops any earlier configuration before starting a new one, so repeated retries do not leave
     * two configurations running.
     */
    class WifiConnect extends Thread {
        @Override
        public void run() {
            //停止配网
            DXOpenSDK.getInstance().stopConfigWiFi();
            // The callback maps the three listed SDK states to handler keys and ignores every
            // other state.
            DXOpenSDK.getInstance().startConfigWifi(
                    getActivity(),
                    serialNo,
                    wifiSSID,
                    wifiPassword,
                    new EZOpenSDKListener.EZStartConfigWifiCallback() {

                        @Override
                        public void onStartConfigWifiCallback(String deviceSerial, EZConstants.EZWifiConfigStatus ezWifiConfigStatus) {

                            Log.e(TAG, "StartConfigWifi:" + ezWifiConfigStatus);
                            switch (ezWifiConfigStatus) {
                                case DEVICE_WIFI_CONNECTING:
                                    wifiConfigHandler.sendEmptyMessage(MSG_KEY_DEVICE_WIFI_CONNECTING);
                                    break;
                                case DEVICE_WIFI_CONNECTED:
                                    wifiConfigHandler.sendEmptyMessage(MSG_KEY_DEVICE_WIFI_CONNECTED);
                                    break;
                                case DEVICE_PLATFORM_REGISTED:
                                    wifiConfigHandler.sendEmptyMessage(MSG_KEY_DEVICE_PLATFORM_REGISTED);
                                    break;
                            }
                        }
                    });
        }
    }
}
