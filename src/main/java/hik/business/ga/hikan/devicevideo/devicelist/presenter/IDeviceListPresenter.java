/*
 * Contract between the device-list view and its presenter: fetching and paging cameras, switching
 * between user and group queries, and editing or deleting cached entries.
 */
package hik.business.ga.hikan.devicevideo.devicelist.presenter;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.List;

public interface IDeviceListPresenter {
    void openDrawer();
    void initTitleBar();
    List<DX_CameraInfo> getDeviceListData();
    /**
     * headerOrFooter is true for a pull-to-refresh and false for loading the next page.
     */
    void getDeviceList(boolean headerOrFooter);
    void getDeviceListByUser(boolean headerOrFooter);
    void getDeviceListByGroupId(boolean headerOrFooter, int groupId);
    void setMode();
    void setMode(int groupId);
    boolean hasMoreData();
    void ModifyCameraInfo(DX_CameraInfo camInfo);
    void DeleteCameraInfo(DX_CameraInfo camInfo);

}
