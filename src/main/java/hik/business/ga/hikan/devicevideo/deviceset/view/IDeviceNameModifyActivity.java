package hik.business.ga.hikan.devicevideo.deviceset.view;

/**
 * 设备名称修改界面逻辑接口
 */

public interface IDeviceNameModifyActivity {

    /**
     * 修改设备名称成功回调
     */
    void onRenameCameraSuccess();

    /**
     * 显示加载对话框
     */
    void showLoadingDialog();

    /**
     * 取消加载对话框
     */
    void dismissLoadingDialog();

    /**
     * 显示Toast
     * @param msg
     */
    void showToast(String msg);
}
