/*
 * Probes a device by serial number and offers the next step for adding it: Wi-Fi connection,
 * adding it to the account, searching again or scanning again. Each onResume shows a loading
 * dialog and runs DeviceInfoTask on a shared executor. The task's probe info, or its SDK error
 * code, is mapped to a state constant and handed to a presenter that was built with this fragment
 * as its view. The add button sends serialNo and validateCode through DXOpenSDK.addCamera, first
 * asking for the code in a dialog when the arguments gave none. Arguments must come from
 * newInstance, and the host activity must implement WifiGuideCallbacks.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.view.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.util.YSThreadPoolExecutor;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.common.widget.dialog.CustomValidateDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogOnClickListener;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.deviceadd.presenter.IWifiConfigGuidePresenter;
import hik.business.ga.hikan.devicevideo.deviceadd.presenter.impl.WifiConfigGuidePresenterImpl;
import hik.business.ga.hikan.devicevideo.deviceadd.view.IWifiConfigGuide;
import hik.business.ga.hikan.devicevideo.deviceadd.zxing.CaptureActivity;

/**
 * Description:添加设备任务引导Fragment
 */

public class WifiConfigGuideImpl extends Fragment implements IWifiConfigGuide, View.OnClickListener {

    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarTitle;
    RelativeLayout rlToolBarMenuClickArea;
    TextView tvSerialNo;
    TextView tvWarning;
    Button btnConnectNet;
    Button btnAddDevice;
    Button btnReSearch;
    Button btnReScan;

    /**
     * Button states accepted by changeBtnView. Each state shows at most one of the four action
     * buttons, and NONE shows none.
     */
    public static final int CONNECT = 0x222;
    public static final int ADD = 0x223;
    public static final int NONE = 0x224;      //隐藏所有按钮
    public static final int SEARCH = 0x225;    //重新搜索
    public static final int SCAN = 0x226;      //重新扫码

    /**
     * Device states that DeviceInfoTask hands to presenter.updateView. That call also receives the
     * raw values 0 and 110018 unchanged, so these constants share its numeric space with them.
     */
    public static final int RE_OPERATION = 0x111;
    public static final int SELF_ADDED = 0x112;
    public static final int OFFLINE_ADD = 0x113;
    public static final int ONLINE_ADD = 0x114;
    public static final int DEVICE_BIND = 0x115;
    public static final int NET_ERROR = 0x116;
    public static final int DONT_SUPPORT_WIFI = 0x117;
    public static final int DEVICE_NOT_EXIT = 0x118;
    public static final int OTHER_ADDED = 0x119;

    public static final int UNKNOWN_ERROR = 0x120;

    /**
     * Implemented by the host activity. onAttach casts the activity to this type, so a host
     * without it fails with ClassCastException when the fragment attaches.
     */
    public interface WifiGuideCallbacks {
        void toWifiPrepare(int type);
    }

    private WifiGuideCallbacks callbacks = null;

    private static final String TAG = "WifiConfigGuideImpl";

    /**
     * Filled from the arguments in initData. validateCode is kept only for type 513, so for every
     * other type the add button first opens the code dialog.
     */
    private String serialNo = null;
    private String validateCode = null;  //验证码
    private String deviceType = null;
    /**
     * Last SDK error code handled by onPostExecute. It is stored only when the probe returned no
     * device info.
     */
    private int errorCode = 0;
    private int type;

    private IWifiConfigGuidePresenter presenter = null;
    /**
     * Current probe task, replaced on each onResume and each re-search. onDestroy cancels
     * whichever task the field holds last.
     */
    private DeviceInfoTask task = null;
    private EZProbeDeviceInfo deviceInfo = null;

    /**
     * Created lazily by showLoadingDialog and then reused. Every dismissal path null-checks it
     * because it may never have been created.
     */
    private CustomLoadingDialog dialog = null;
    private CustomValidateDialog vDialog = null;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnConnectNet) {
            //连接设备网络按钮
            if (callbacks != null) {
                callbacks.toWifiPrepare(type);
            }
        } else if (id == R.id.btnAddDevice) {
            //无设备验证码，添加设备，需要先输入验证码
            if (validateCode == null) {
                // No code yet. The dialog's confirm handler reads the input, shows the loading
                // dialog and calls addCamera itself.
                showDialog();
            } else {
                showLoadingDialog();
                addCamera();
            }
        } else if (id == R.id.rlToolBarBackClickArea) {
            getActivity().onBackPressed();
        } else if (id == R.id.btnReSearch) {
            // Re-search repeats the same probe that onResume runs, with the same loading dialog.
            showLoadingDialog();
            task = new DeviceInfoTask();
            task.executeOnExecutor(YSThreadPoolExecutor.EXECUTOR);
        } else if (id == R.id.btnReScan) {
            // Type 513 restarts with CaptureActivity and any other type with
            // ManualSerialNoActivity. The new screen is started before this fragment is left
            // through onBackPressed.
            if (type == 513) {
                startActivity(new Intent(getActivity(), CaptureActivity.class));
            } else {
                startActivity(new Intent(getActivity(), ManualSerialNoActivity.class));
            }
            getActivity().onBackPressed();
        }
    }

    @Override
    public void setWarning(int res) {
        // Both overloads make the warning visible before setting its text. Only changeBtnView(ADD)
        // hides it again; the other states leave it as it is.
        tvWarning.setVisibility(View.VISIBLE);
        tvWarning.setText(res);
    }

    @Override
    public void setWarning(String warning) {
        tvWarning.setVisibility(View.VISIBLE);
        tvWarning.setText(warning);
    }

    @Override
    public void changeBtnView(int status) {
        // Each known state sets all four buttons, so nothing from the previous state stays
        // visible. An unknown status changes nothing. Example: SEARCH shows btnReSearch and hides
        // the connect, add and rescan buttons.
        switch (status) {
            case CONNECT:
                btnConnectNet.setVisibility(View.VISIBLE);
                btnAddDevice.setVisibility(View.GONE);
                btnReSearch.setVisibility(View.GONE);
                btnReScan.setVisibility(View.GONE);
                break;

            case ADD:
                btnAddDevice.setVisibility(View.VISIBLE);
                btnConnectNet.setVisibility(View.GONE);
                tvWarning.setVisibility(View.GONE);
                btnReSearch.setVisibility(View.GONE);
                btnReScan.setVisibility(View.GONE);
                break;

            case NONE:
                btnAddDevice.setVisibility(View.GONE);
                btnConnectNet.setVisibility(View.GONE);
                btnReSearch.setVisibility(View.GONE);
                btnReScan.setVisibility(View.GONE);
                break;

            case SEARCH:
                btnReSearch.setVisibility(View.VISIBLE);
                btnConnectNet.setVisibility(View.GONE);
                btnAddDevice.setVisibility(View.GONE);
                btnReScan.setVisibility(View.GONE);
                break;

            case SCAN:
                btnReScan.setVisibility(View.VISIBLE);
                btnReSearch.setVisibility(View.GONE);
                btnConnectNet.setVisibility(View.GONE);
                btnAddDevice.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callbacks = (WifiGuideCallbacks) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData must run first because initView reads serialNo and deviceType. findViews must
        // run before initClickListener and initView, which both use the found views.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wifi_guide, null);
        initData();
        findViews(view);
        initClickListener();
        initView();
        return view;
    }

    private void findViews(View view) {
        rlToolBarBackClickArea = view.findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarTitle = view.findViewById(R.id.tvCustomToolBarTitle);
        rlToolBarMenuClickArea = view.findViewById(R.id.rlToolBarMenuClickArea);
        tvSerialNo = view.findViewById(R.id.tvSerialNo);
        tvWarning = view.findViewById(R.id.tvWarning);
        btnConnectNet = view.findViewById(R.id.btnConnectNet);
        btnAddDevice = view.findViewById(R.id.btnAddDevice);
        btnReSearch = view.findViewById(R.id.btnReSearch);
        btnReScan = view.findViewById(R.id.btnReScan);
    }

    private void initClickListener() {
        btnConnectNet.setOnClickListener(this);
        btnAddDevice.setOnClickListener(this);
        rlToolBarBackClickArea.setOnClickListener(this);
        btnReSearch.setOnClickListener(this);
        btnReScan.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        /*
         * 页面执行首先获取设备信息以获取当前设备的添加状态
         */
        showLoadingDialog();
        // Probing on every resume means coming back to this screen from another one refreshes the
        // device state.
        task = new DeviceInfoTask();
        task.executeOnExecutor(YSThreadPoolExecutor.EXECUTOR);
    }

    @Override
    public void onDestroy() {
        // cancel(true) keeps AsyncTask from delivering onPostExecute, which touches the views, the
        // presenter and getActivity(), after the fragment is destroyed.
        if (task != null) {
            task.cancel(true);
        }
        super.onDestroy();
    }

    private void initData() {
        Bundle args = getArguments();
        // The arguments are used without a null check, so the fragment must be created through
        // newInstance.
        serialNo = args.getString("SERIAL_NO");

        type = args.getInt("FROM_TYPE");
        // Only type 513 reads the code and device type from the arguments. Any other type forces
        // validateCode to null and leaves deviceType null, so initView shows the serial number
        // alone.
        if (type == 513) {
            validateCode = args.getString("VALIDATE_CODE");
            deviceType = args.getString("DEVICE_TYPE");
        } else {
            validateCode = null;
        }
        presenter = new WifiConfigGuidePresenterImpl(this);
    }

    private void initView() {
        tvCustomToolBarTitle.setText(R.string.add_device);
        rlToolBarMenuClickArea.setVisibility(View.GONE);

        //有设备类型时显示“类型 (序列号)”，否则只显示序列号
        if (deviceType != null && deviceType.trim().length() != 0) {
            // Example: deviceType "X1" and serialNo "A123" display as "X1 (A123)".
            tvSerialNo.setText(deviceType + " (" + serialNo + ")");
        } else {
            tvSerialNo.setText(serialNo);
        }
    }

    /**
     * Puts all four values into the arguments even when they are null. initData reads them back
     * under the same keys.
     */
    public static Fragment newInstance(String serialNo, int type, String validateCode, String deviceType) {
        Bundle args = new Bundle();
        args.putString("SERIAL_NO", serialNo);
        args.putInt("FROM_TYPE", type);
        args.putString("VALIDATE_CODE", validateCode);
        args.putString("DEVICE_TYPE", deviceType);
        Fragment fragment = new WifiConfigGuideImpl();
        fragment.setArguments(args);
        return fragment;
    }

    private DialogOnClickListener listener = new DialogOnClickListener() {
        @Override
        public void onConfirm() {
            showLoadingDialog();
            // The typed code is kept in the field, so a later tap on the add button reuses it
            // without the dialog, unless an add error for type 514 clears it.
            validateCode = vDialog.etValidateCode.getInputText();
            addCamera();
        }

        // Cancelling leaves validateCode null, so the next add tap opens the dialog again.
        @Override
        public void onCancel() {

        }
    };

    private void showDialog() {
        // A new dialog is created on each call. The listener reads its input through vDialog, so
        // this field always refers to the dialog most recently shown.
        vDialog = new CustomValidateDialog(getActivity(), listener);
        vDialog.show();
    }


    private void addCamera() {

        // Captured before the request, so the broadcast and the error toast still have a context
        // if the fragment is detached when the callback runs.
        final Context appContext = getActivity().getApplicationContext();
        // Every outcome of this callback (success, error or special error) dismisses the loading
        // dialog first.
        DXOpenSDK.getInstance().addCamera(serialNo, validateCode, new BaseHttpCallBack(getActivity()) {
            @Override
            public void onBaseSuccess(int statusCode, Object result) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                /**
                 * 添加成功之后发送刷新摄像头列表广播
                 */

                Intent intentRefresh = new Intent("broad_cast_refresh_camera_list");

                intentRefresh.putExtra("intent_key_refresh_device_list_option", UIConstant.REFRESH_DEVICE_LIST_OPTION_ADD);
                appContext.sendBroadcast(intentRefresh);
                // The user has left this screen: the lists are refreshed, but the portal is not opened.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.add_success), Toast.LENGTH_SHORT).show();

                Intent intent = new Intent();
                // The portal activity is looked up by class name at run time. If it cannot be
                // found, the result is ActivityNotFoundException, which is shown as a toast.
                intent.setClassName(getActivity(), "hik.business.ga.hikan.login.PortalActivity");

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast(getActivity(), "主界面activity未找到!");
                }

            }

            @Override
            public void onBaseError(int errCode, String msg) {
                Log.e(TAG, "addCamera() onError  errCode=" + errCode);
                if (dialog != null) {
                    dialog.dismiss();
                }

                // For type 514 the failed code is dropped, so the next add tap asks for it again.
                // For type 513 the code from the arguments is kept and reused.
                if (type == 514) {
                    validateCode = null;
                }
                ToastUtil.showToast(appContext, msg);
            }

            @Override
            public void onSpecialError() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Same cleanup as onBaseError but with no log line or toast here.
                if (type == 514) {
                    validateCode = null;
                }
            }
        });

    }

    private void showLoadingDialog() {
        // One instance per fragment is created here and reused; the prompt text is reset on every
        // show.
        if (dialog == null) dialog = new CustomLoadingDialog(getActivity());
        dialog.setPromptText("请稍候");
        dialog.show();
    }

    /**
     * 异步任务
     * 获取当前设备的状态
     */

    class DeviceInfoTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // The returned Integer matters only when deviceInfo is null: it is 149999 for a null
            // probe result, or the BaseException code on failure. The 120018 for a found device is
            // not consulted, because onPostExecute checks deviceInfo first.
            Integer errorCode;
            try {
                // deviceInfo is a field written here on the worker thread and read in
                // onPostExecute. A failed probe resets it to null, so info from an earlier run
                // cannot decide the result.
                deviceInfo = DXOpenSDK.getInstance().probeDeviceInfo(serialNo);
                if (deviceInfo != null) {
                    errorCode = 120018;
                } else {
                    errorCode = 149999;
                }
            } catch (BaseException e) {
                deviceInfo = null;
                errorCode = e.getErrorCode();
                e.printStackTrace();
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Object result) {

            // Probe info takes priority over error codes. Status 1 gives ONLINE_ADD; otherwise the
            // Wi-Fi support value gives OFFLINE_ADD when it is above 0 and DONT_SUPPORT_WIFI when
            // it is 0 or less.
            if (deviceInfo != null && deviceInfo.getStatus() == 1) {
                //设备在线
                presenter.updateView(ONLINE_ADD);
            } else if (deviceInfo != null && deviceInfo.getSupportWifi() > 0) {
                //设备离线
                presenter.updateView(OFFLINE_ADD);
            } else if (deviceInfo != null && deviceInfo.getSupportWifi() <= 0) {
                //设备不支持配网
                presenter.updateView(DONT_SUPPORT_WIFI);
            } else { //若deviceInfo为null 则获取设备信息失败
                // Unboxes the Integer returned by doInBackground. Example: a probe that throws
                // code 120002 leads to DEVICE_NOT_EXIT, and a null probe result (149999) leads to
                // NET_ERROR.
                errorCode = (int) result;
                Log.e(TAG, "errorCode:" + errorCode);

                switch (errorCode) {
                    // These codes leave the screen by popping the fragment back stack, which needs
                    // the fragment to still be attached to its activity.
                    case 111111:
                    case 120014:
                        //返回上一个fragment
                        getActivity().getSupportFragmentManager().popBackStack();
                        break;

                    case 120002:
                        presenter.updateView(DEVICE_NOT_EXIT);
                        break;


                    //设备已被他人绑定
                    case 120018:
                    case 120022:
                    case 120024:
                        presenter.updateView(OTHER_ADDED);
                        break;

                    //当前用户已经绑定该设备
                    case 120017:
                    case 120020:
                        presenter.updateView(SELF_ADDED);
                        break;

                    //网络异常
                    case 10000:
                    case 149999:
                    case 150000:
                        presenter.updateView(NET_ERROR);
                        break;

                    case 0:
                        // Codes 0 and 110018 go to the presenter as raw values rather than as one
                        // of this class's state constants.
                        presenter.updateView(0);
                        break;

                    case 110018:
                        presenter.updateView(110018);
                        break;

                    case 120021:
                        presenter.updateView(ONLINE_ADD);
                        break;

                    case 120023:
                    case 120029:
                        presenter.updateView(OFFLINE_ADD);
                        break;

                    case 120031:
                        presenter.updateView(DEVICE_BIND);
                        break;


                    case 110004:
                        //不做处理
                        break;

                    default:
                        // Any code not listed here becomes UNKNOWN_ERROR; only 110004 leaves the
                        // view unchanged.
                        presenter.updateView(UNKNOWN_ERROR);
                        break;
                }

            }

            // Dismisses the loading dialog 200 ms after the update on every path, including the
            // back-stack pop. new Handler() binds to the main looper because onPostExecute runs on
            // it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }, 200);


        }
    }

}
