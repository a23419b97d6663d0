/*
 * Callbacks a device list screen implements so its presenter can set up the title bar, open the
 * drawer and report load results.
 */
package hik.business.ga.hikan.devicevideo.devicelist.view;

public interface IDeviceListFragment {
    //初始化标题
    void initTitleBar();
    // 打开抽屉
    void openDrawer();
    // 刷新列表
    void startRefresh();
    // 获取设备列表成功
    void handleGetDeviceListSuccess(boolean isRefresh);
    // 获取设备列表失败
    void handleGetDeviceListFail(boolean isRefresh);
    // 拉取设备列表
    void startGetDeviceList();
}
