/*
 * Runs the device-add flow as a series of fragments in one container, starting with the
 * configuration guide and moving forward as fragments call back into this activity. Intent extras
 * read in onCreate supply the serial and origin type, plus the validate code and device type for
 * QR scans only, and these are passed on to later fragments. Each forward step replaces the
 * current fragment and pushes it on the back stack. currentFragment tracks the depth so
 * onBackPressed can either pop one step or finish at the first.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;

import hik.business.ga.hikan.devicevideo.R;

/**
 * 添加设备的入口
 */

public class AddDeviceActivity extends AppCompatActivity implements WifiConfigGuideImpl.WifiGuideCallbacks, WifiPrepareFragmentImpl.WifiPrepareCallbacks, WifiSettingFragment.WifiSettingCallbacks {

    /**
     * 从二维码跳转过来，KEY_FROM_TYPE的值为FROM_QRCODE
     */
    public static final int FROM_QRCODE = 513;
    /**
     * 从手动输入跳转过来，KEY_FROM_TYPE的值为FROM_MANUAL
     */
    public static final int FROM_MANUAL = 514;

    /**
     * 序列号，参数key
     */
    public static final String KEY_SERIAL_NO = "SERIAL_NO";
    /**
     * 设备类型key
     */
    public static final String KEY_DEVICE_TYPE = "DEVICE_TYPE";
    /**
     * 来自哪里，参数key
     */
    public static final String KEY_FROM_TYPE = "FROM_TYPE";
    /**
     * 验证码，参数key
     */
    public static final String KEY_VALIDTATE_CODE = "VALIDATE_CODE";
    /**
     * 错误码，参数key
     */
    public static final String KEY_ERROR_CODE = "ERROR_CODE";
    /**
     * wifi的ssid，参数key
     */
    public static final String KEY_WIFI_SSID = "WIFI_SSID";
    /**
     * wifi的密码，参数key
     */
    public static final String KEY_WIFI_PWD = "WIFI_PWD";

    /**
     * FragmentManager
     */
    private FragmentManager fm;
    /**
     * 验证码
     */
    private String validateCode = null;
    /**
     * 序列号
     */
    private String serialNo;
    /**
     * 类型
     */
    private String deviceType;
    /**
     * 来自哪里
     */
    private int type = 0;
    /**
     * 当前fragment的下标索引值
     */
    private int currentFragment = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which adds the first fragment into a container
        // from this layout.
        setContentView(R.layout.activity_add_device);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            serialNo = intent.getStringExtra(KEY_SERIAL_NO);
            // A missing extra leaves type at 0, which matches neither origin constant, so the
            // QR-only fields below stay null.
            type = intent.getIntExtra(KEY_FROM_TYPE, 0);
            if (type == FROM_QRCODE) {
                validateCode = intent.getStringExtra(KEY_VALIDTATE_CODE);
                deviceType = intent.getStringExtra(KEY_DEVICE_TYPE);
            }
        }
        fm = getSupportFragmentManager();
    }

    /**
     * 初始化view
     */
    private void initView() {
        Fragment fragment = WifiConfigGuideImpl.newInstance(serialNo, type, validateCode,deviceType);
        // The first fragment also goes on the back stack. At depth 0 onBackPressed finishes the
        // activity instead of popping, so the back key does not leave an empty container.
        fm.beginTransaction().add(R.id.rlWifiConfigContainer, fragment).addToBackStack(null).commit();
        currentFragment = 0;
    }


    /**
     * 跳转到准备界面
     *
     * @param errorCode
     */
    @Override
    public void toWifiPrepare(int errorCode) {


        if (null == fm) {
            fm = getSupportFragmentManager();
        }
        Fragment fragment = WifiPrepareFragmentImpl.newInstance(errorCode);
        fm.beginTransaction().replace(R.id.rlWifiConfigContainer, fragment).addToBackStack(null).commit();
        // The depth is set to 1 rather than incremented, so after this step it is 1 whatever it
        // held before.
        currentFragment = 1;
    }

    @Override
    public void onBackPressed() {
        //表示当前在第一个fragment，则销毁activity
        switch (currentFragment) {
            case 0:
                finish();
                break;
            default:
                fm.popBackStack();
                currentFragment--;
                break;
        }

    }

    /**
     * 跳转到重置fragment
     */
    @Override
    public void toResetDevice() {
        if (null == fm) {
            fm = getSupportFragmentManager();
        }
        Fragment fragment = new WifiResetFragment();
        fm.beginTransaction().replace(R.id.rlWifiConfigContainer, fragment).addToBackStack(null).commit();
        currentFragment++;
    }

    /**
     * 跳转到配置wifi的fragment
     */
    @Override
    public void toWifiSetting() {
        if (null == fm) {
            fm = getSupportFragmentManager();
        }
        Fragment fragment = WifiSettingFragment.newInstance(serialNo);
        fm.beginTransaction().replace(R.id.rlWifiConfigContainer, fragment).addToBackStack(null).commit();
        currentFragment++;
    }

    /**
     * 跳转到wifi连接过Fragment
     *
     * @param serialNo
     * @param ssid
     * @param pwd
     */
    @Override
    public void toWifiConnect(String serialNo, String ssid, String pwd) {
        if (null == fm) {
            fm = getSupportFragmentManager();
        }
        // validateCode and type come from the launching intent, so validateCode is null here
        // unless the flow began from a QR scan.
        Fragment fragment = WifiConnectFragment.newInstance(serialNo, ssid, pwd, validateCode,type);
        fm.beginTransaction().replace(R.id.rlWifiConfigContainer, fragment).addToBackStack(null).commit();
        currentFragment++;
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
