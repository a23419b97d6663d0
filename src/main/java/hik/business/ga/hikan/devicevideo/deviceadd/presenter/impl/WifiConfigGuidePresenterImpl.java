/*
 * Turns a numeric status code into two calls on the guide view given to the constructor: first a
 * warning text, then a button state taken from the constants on WifiConfigGuideImpl. The view is
 * held for the life of the presenter and used by every updateView call, so it must be set before
 * updateView runs. A code with no case leaves the view as it was.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.presenter.impl;

import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.deviceadd.presenter.IWifiConfigGuidePresenter;
import hik.business.ga.hikan.devicevideo.deviceadd.view.IWifiConfigGuide;
import hik.business.ga.hikan.devicevideo.deviceadd.view.impl.WifiConfigGuideImpl;

/**
 * Wi-Fi配置导航界面presenter实现类
 */

public class WifiConfigGuidePresenterImpl implements IWifiConfigGuidePresenter {

    /**
     * wifi配置导航界面回调
     */
    private IWifiConfigGuide wifiGuideView = null;

    /**
     * WifiConfigGuidePresenterImpl构造方法
     *
     * @param view
     */
    public WifiConfigGuidePresenterImpl(IWifiConfigGuide view) {
        // updateView uses this field with no null check, so a null view here makes any matched
        // code throw a NullPointerException.
        this.wifiGuideView = view;
    }

    /**
     * 根据传递进来的error code更新view（界面）
     *
     * @param errorCode
     */
    @Override
    public void updateView(int errorCode) {
        // The cases map to five button outcomes. Code 0 gives SCAN and only ONLINE_ADD gives ADD.
        // OFFLINE_ADD and DEVICE_NOT_EXIT give CONNECT, NET_ERROR and DONT_SUPPORT_WIFI give
        // SEARCH, and every other listed case gives NONE.
        switch (errorCode) {
            case 0://默认值
                this.wifiGuideView.setWarning(R.string.illegal_device_serial);
                this.wifiGuideView.changeBtnView(WifiConfigGuideImpl.SCAN);
                break;
            case WifiConfigGuideImpl.RE_OPERATION://设备不存在
                this.wifiGuideView.setWarning(R.string.invalid_serial_number);
                this.wifiGuideView.changeBtnView(WifiConfigGuideImpl.NONE);
                break;
            case WifiConfigGuideImpl.SELF_ADDED://已经被自己账号添加过了
                this.wifiGuideView.setWarning(R.string.device_is_added_by_self);
                this.wifiGuideView.changeBtnView(WifiConfigGuideImpl.NONE);
                break;
            case WifiConfigGuideImpl.OFFLINE_ADD://设备离线
                this.wifiGuideView.setWarning(R.string.device_offline);
                this.wifiGuideView.changeBtnView(WifiConfigGuideImpl.CONNECT);
                break;
            case WifiConfigGuideImpl.ONLINE_ADD://无警告语
                // The empty-string overload clears any warning left by an earlier call, because
                // ONLINE_ADD is the one case shown with no message.
                this.wifiGuideView.setWarning("");
                this.wifiGuideView.changeBtnView(WifiConfigGuideImpl.ADD);
                break;
            case WifiConfigGuideImpl.DEVICE_BIND:
                this.wifiGuideView.setWarning(R.string.device_bind);
                this.wifiGuideView.changeBtnView(WifiConfigGuideImpl.NONE);
                break;
            case WifiConfigGuideImpl.NET_ERROR://客户端向dx server查询设备信息时异常
                this.wifiGuideView.setWarning(R.string.net_error_tips);
                this.wifiGuideView.changeBtnView(WifiConfigGuideImpl.SEARCH);
                break;
            case WifiConfigGuideImpl.DONT_SUPPORT_WIFI://设备不支持AP配网
                this.wifiGuideView.setWarning(R.string.not_support_wifi);
                this.wifiGuideView.changeBtnView(WifiConfigGuideImpl.SEARCH);
                break;
            case WifiConfigGuideImpl.DEVICE_NOT_EXIT://设备不存在或离线
                this.wifiGuideView.setWarning(R.string.connect_register);
                this.wifiGuideView.changeBtnView(WifiConfigGuideImpl.CONNECT);
                break;
            case WifiConfigGuideImpl.OTHER_ADDED://设备被其他用户绑定
                this.wifiGuideView.setWarning(R.string.device_is_added_by_others);
                this.wifiGuideView.changeBtnView(WifiConfigGuideImpl.NONE);
                break;
            case WifiConfigGuideImpl.UNKNOWN_ERROR:
                this.wifiGuideView.setWarning("未知错误");
                this.wifiGuideView.changeBtnView(WifiConfigGuideImpl.NONE);
                break;
            // This case is matched by a literal value rather than a WifiConfigGuideImpl constant.
            // Case labels must be distinct, so the compiler rejects the switch if any constant
            // above has this value.
            case 110018://AccessToken和AppKey不匹配
                this.wifiGuideView.setWarning(R.string.accesstoken_mismatch_appkey);
                this.wifiGuideView.changeBtnView(WifiConfigGuideImpl.NONE);
                break;
            // An unmapped code changes neither the warning nor the button, so the screen keeps
            // whatever the previous call set.
            default:
                break;
        }
    }


}
