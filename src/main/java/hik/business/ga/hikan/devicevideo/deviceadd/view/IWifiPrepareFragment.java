package hik.business.ga.hikan.devicevideo.deviceadd.view;

/**
 * Wi-Fi配置准备工作界面的view操作接口
 */

public interface IWifiPrepareFragment {

    /**
     * 改变按钮的状态
     *
     * @param btnState
     */
    void changeBtnVisibility(int btnState);

    /**
     * 设置提示语
     *
     * @param idLabel
     */
    void setTvTips(int idLabel);
}
