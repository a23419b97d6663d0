package hik.business.ga.hikan.devicevideo.deviceadd.view;

/**
 * 配置导航页面fragment接口类
 */
public interface IWifiConfigGuide {

    /**
     * 根据错误码来设置按钮样式
     *
     * @param btnState
     */
    void changeBtnView(int btnState);

    /**
     * 设置警告语
     *
     * @param sWarning
     */
    void setWarning(String sWarning);

    /**
     * 根据label id设置警告语
     *
     * @param id
     */
    void setWarning(int id);
}
