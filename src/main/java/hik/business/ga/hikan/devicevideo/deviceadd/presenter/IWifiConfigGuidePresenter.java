package hik.business.ga.hikan.devicevideo.deviceadd.presenter;

/**
 * 配置导航页面presenter接口
 */
public interface IWifiConfigGuidePresenter {

    /**
     * 根据传递进来的error code更新view（界面）
     *
     * @param errorCode
     */
    void updateView(int errorCode);
}
