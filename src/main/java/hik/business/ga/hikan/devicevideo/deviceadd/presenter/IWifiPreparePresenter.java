package hik.business.ga.hikan.devicevideo.deviceadd.presenter;

/**
 * Wi-Fi配置的准备工作界面的presenter接口
 */

public interface IWifiPreparePresenter {

    /**
     * 根据传递进来的error code更新view（界面）
     *
     * @param errorCode
     */
    void updateView(int errorCode);
}
