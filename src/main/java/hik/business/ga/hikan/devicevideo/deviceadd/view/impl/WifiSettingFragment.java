/*
 * Collects the Wi-Fi name and password for the device whose serial number arrives in the fragment
 * arguments, then hands all three to the host activity through WifiSettingCallbacks. onCreateView
 * reads the serial number and builds the form. onResume prefills the name from the current
 * connection or offers to open the system Wi-Fi settings, then registers a receiver that keeps the
 * name field in step with connect and disconnect broadcasts until onPause unregisters it. Tapping
 * next hides the keyboard, checks that a name was entered, strips surrounding quotes and calls
 * toWifiConnect.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.view.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import hik.business.ga.hikan.common.util.WifiUtil;
import hik.business.ga.hikan.common.widget.InputEdit;
import hik.business.ga.hikan.common.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogOnClickListener;
import hik.business.ga.hikan.devicevideo.R;

/**
 * <Wifi配置界面>
 */
public class WifiSettingFragment extends Fragment implements View.OnClickListener{

  RelativeLayout rlToolBarBackClickArea;

  TextView tvCustomToolBarTitle;

  RelativeLayout rlToolBarMenuClickArea;

  InputEdit etSSID;

  InputEdit etPWD;

  Button btnNext;

  private String wifiSSID = null;
  private String wifiPassword = null;
  private String serialNo = null;
  /**
   * Created in onResume and set back to null in onPause, so it is non-null only while the fragment
   * is resumed.
   */
  private WifiBroadcastReceiver receiver = null;

  private WifiSettingCallbacks callbacks = null;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The host activity must implement WifiSettingCallbacks; any other activity makes this cast
    // throw ClassCastException.
    callbacks = (WifiSettingCallbacks) activity;
  }

  @Override
  public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wifi_setting, null);
    initData();
    // findViews must run before initClickListener and initView, because both use the view fields
    // it fills in.
    findViews(v);
    initClickListener();
    initView();
    return v;
  }

  @Override
  public void onResume() {
    super.onResume();
    //获取wifi状态
    IntentFilter filter;
    // Only results 65 and 66 prefill the name, and 67 offers the settings dialog; any other result
    // leaves the field unchanged.
    int wifiState = WifiUtil.getInstance(getActivity()).checkWifiState();
    switch (wifiState) {
      case 65:
      case 66:
        WifiInfo wifiInfo = WifiUtil.getInstance(getActivity()).getWifiConnectionInfo();
        // WifiInfo.getSSID usually returns the name wrapped in double quotes; onClick strips them
        // before the callback.
        wifiSSID = wifiInfo.getSSID();
        if (wifiSSID != null && wifiSSID.length() != 0) {
          etSSID.setInputEditText(wifiSSID);
        }
        break;
      case 67:
        showWifiDialog();
        break;
    }
    //添加wifi状态监听器
    receiver = new WifiBroadcastReceiver();
    filter = new IntentFilter();
    filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    getActivity().registerReceiver(receiver, filter);
  }

  @Override
  public void onPause() {
    super.onPause();
    // This must pair with the registration in onResume; unregistering a receiver that is not
    // registered throws IllegalArgumentException.
    getActivity().unregisterReceiver(receiver);
    receiver = null;
  }

  /**
   * <初始化数据>
   */
  private void initData() {
    // getArguments is null unless arguments were set, as newInstance does; serialNo is null if the
    // key is absent.
    serialNo = getArguments().getString("SERIAL_NO");
  }

  /**
   * <查找组件>
   *
   * @param view 根布局
   */
  private void findViews(View view) {
    rlToolBarBackClickArea = (RelativeLayout) view.findViewById(R.id.rlToolBarBackClickArea);
    tvCustomToolBarTitle = (TextView) view.findViewById(R.id.tvCustomToolBarTitle);
    rlToolBarMenuClickArea = (RelativeLayout) view.findViewById(R.id.rlToolBarMenuClickArea);
    etSSID = (InputEdit) view.findViewById(R.id.etSSID);
    etPWD = (InputEdit) view.findViewById(R.id.etPWD);
    btnNext = (Button) view.findViewById(R.id.btnNext);
  }

  /**
   * <初始化点击监听器>
   */
  private void initClickListener() {
    rlToolBarBackClickArea.setOnClickListener(this);
    btnNext.setOnClickListener(this);
  }

  /**
   * <初始化view>
   */
  private void initView() {
    rlToolBarMenuClickArea.setVisibility(View.GONE);
    tvCustomToolBarTitle.setText(R.string.wifi_connect);

    //InputEdit左侧图标
    etSSID.setLeftImgView(R.drawable.wifi_focused, R.drawable.wifi_focused);
    etPWD.setLeftImgView(R.drawable.password_login_over, R.drawable.password_login_over);
    //提示文字
    etSSID.setHintContent(R.string.wifi_net_tv);
    etPWD.setHintContent(R.string.wifi_pwd_tv);
  }

  @Override
  public void onClick(View view) {
    int viewId = view.getId();
    if (viewId == R.id.rlToolBarBackClickArea) {//返回
      getActivity().onBackPressed();
    } else if (viewId == R.id.btnNext) {//下一步
      hideSoftInput();
      // A null or empty name shows a toast and stops before the callback is reached.
      if (etSSID.getInputText() == null || etSSID.getInputText().toString().length() == 0) {
        Toast.makeText(getActivity(), getString(R.string.choose_wifi), Toast.LENGTH_SHORT).show();
        return;
      }
      //跳转到wifi连接界面
      if (callbacks != null) {
        //去除wifi名前后的双引号
        wifiSSID = etSSID.getInputText().toString();
        // For example, "Home" with its quotes becomes Home; a name that is a single quote
        // character is left alone because of the length check.
        if (wifiSSID.length() >= 2 && wifiSSID.startsWith("\"") && wifiSSID.endsWith("\"")) {
          wifiSSID = wifiSSID.substring(1, wifiSSID.length() - 1);
        }
        wifiPassword = etPWD.getInputText().toString();
        callbacks.toWifiConnect(serialNo, wifiSSID, wifiPassword);
      }
    }
  }

  /**
   * Only NETWORK_STATE_CHANGED_ACTION is handled; the other two registered actions reach this
   * method and are ignored, as are states other than connected and disconnected.
   */
  class WifiBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
          WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
          WifiInfo wifiInfo = wifiManager.getConnectionInfo();
          wifiSSID = wifiInfo.getSSID();
          etSSID.editRequestFocus();
          // The quoted SSID is shown as is; the quotes are removed only when next is tapped.
          etSSID.setInputEditText(wifiInfo.getSSID());
        } else if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
          // On disconnect the field is cleared, so the user must pick a network again before next
          // succeeds.
          etSSID.setInputEditText(null);
        }
      }
    }
  }

  /**
   * <弹出WiFi对话框>
   */
  private void showWifiDialog() {
    CustomPromptDialog dialog = new CustomPromptDialog(getActivity(), new DialogOnClickListener() {

      @Override
      public void onConfirm() {
        // Confirm opens the system Wi-Fi settings screen; cancel only closes the dialog.
        Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
        startActivity(wifiSettingsIntent);
      }

      @Override
      public void onCancel() {

      }
    });
    dialog.show();
    // The prompt text is set after show, once the dialog is displayed.
    dialog.setPromptText("是否配置WIFI");
  }

  private void hideSoftInput() {
    InputMethodManager imm =
        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // The keyboard is toggled only when the input method manager reports an active input.
    if (imm.isActive()) {
      if (imm != null) {
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }

  public static Fragment newInstance(String serialNo) {
    Bundle args = new Bundle();
    // Stored under the same key that initData reads back.
    args.putString("SERIAL_NO", serialNo);
    Fragment fragment = new WifiSettingFragment();
    fragment.setArguments(args);
    return fragment;
  }


  /**
   * Implemented by the host activity, which receives the serial number, unquoted SSID and
   * password.
   */
  interface WifiSettingCallbacks {

    /**
     * <跳转到wifi连接界面>
     *
     * @param serialNo 设备序列号
     * @param wifiName wifi名称
     * @param wifiPwd wifi密码
     */
    void toWifiConnect(String serialNo, String wifiName, String wifiPwd);
  }
}
