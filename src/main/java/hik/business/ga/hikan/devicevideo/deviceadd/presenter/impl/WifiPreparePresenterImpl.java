package hik.business.ga.hikan.devicevideo.deviceadd.presenter.impl;

import hik.business.ga.hikan.devicevideo.deviceadd.presenter.IWifiPreparePresenter;
import hik.business.ga.hikan.devicevideo.deviceadd.view.IWifiPrepareFragment;
import hik.business.ga.hikan.devicevideo.deviceadd.view.impl.AddDeviceActivity;

/**
 * Wi-Fi配置的准备工作界面的presenter实现类
 */

public class WifiPreparePresenterImpl implements IWifiPreparePresenter {

    /**
     * IWifiPrepareFragment
     */
    private IWifiPrepareFragment wifiView;

    /**
     * Wi-Fi配置的准备工作界面的presenter实现类构造方法
     *
     * @param wifiView
     */
    public WifiPreparePresenterImpl(IWifiPrepareFragment wifiView) {
        this.wifiView = wifiView;

    }

    /**
     * 根据传递进来的error code更新view（界面）
     *
     * @param errorCode
     */
    @Override
    public void updateView(int errorCode) {
        // errorCode is not read; every call sets button state FROM_QRCODE, whatever code is passed.
        this.wifiView.changeBtnVisibility(AddDeviceActivity.FROM_QRCODE);

    }
}
