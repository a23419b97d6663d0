/*
 * Connects the device-list view to the shared DeviceListModel and to DXOpenSDK camera queries.
 * getDeviceList sends each request to the by-user or by-group fetch according to the model's
 * mMode. Each fetch sends null as the cursor on refresh and the last cached camera id on
 * load-more. On success it clears the list if this is a refresh, appends the page, updates the
 * more-data flag and tells the view; any error tells the view the fetch failed. The setMode
 * overloads change the mode and group in the model, then ask the view to start a refresh.
 */
package hik.business.ga.hikan.devicevideo.devicelist.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.devicevideo.devicelist.model.DeviceListModel;
import hik.business.ga.hikan.common.bean.GroupInfo;
import hik.business.ga.hikan.devicevideo.devicelist.presenter.IDeviceListPresenter;
import hik.business.ga.hikan.devicevideo.devicelist.view.IDeviceListFragment;

import java.util.List;

public class DeviceListPresenterImpl implements IDeviceListPresenter {

    private Context context;
    private IDeviceListFragment deviceListView;
    /**
     * A singleton, so every presenter instance shares the same list, mode and flags.
     */
    DeviceListModel deviceListInfo = DeviceListModel.getInstance();

    public DeviceListPresenterImpl(Context context, IDeviceListFragment deviceListView) {
        this.context = context;
        this.deviceListView = deviceListView;
    }

    @Override
    public void initTitleBar() {
        deviceListView.initTitleBar();
    }

    @Override
    public void openDrawer() {
        deviceListView.openDrawer();
    }

    @Override
    public List<DX_CameraInfo> getDeviceListData() {
        return deviceListInfo.getDeviceList();
    }

    /*-------------------获取设备列表-----------------------------*/
    /**
     * 获取设备列表
     * */
    @Override
    public void getDeviceList(boolean headerOrFooter) {
        // Any mMode other than the two constants sends no request and calls back neither success
        // nor failure.
        if (deviceListInfo.mMode == deviceListInfo.MODE_DEVICE_BY_USER){
            Log.e("DeviceListPresenter", "getDeviceList:  by user");
            getDeviceListByUser(headerOrFooter);
        }
        else if(deviceListInfo.mMode == deviceListInfo.MODE_DEVICE_BY_GROUPID){
            Log.e("DeviceListPresenter", "getDeviceList:  by groupId");
            getDeviceListByGroupId(headerOrFooter,deviceListInfo.mGroupId);
        }
    }

    /**
     * 获取标准版默认登录用户的设备列表
     * @param headerOrFooter
     * true为下拉刷新，false为上拉加载更多
     */
    @Override
    public void getDeviceListByUser(final boolean headerOrFooter) {
        //定义当前摄像头id，上拉加载时用当前列表最末尾摄像头id，下拉刷新则传null
        Integer currId = null;
        // For example, a cached list whose last camera has id 123 sends 123 on load-more; a
        // refresh then overwrites the cursor with null to start from the top.
        if (deviceListInfo.getCount() != 0)
        {
            currId = new Integer(deviceListInfo.getLastDeviceId());
        }

        if (headerOrFooter == true)
        {
            currId = null;
        }

        Log.e("TAG", "headerOrFooter:" + headerOrFooter + "  currId:" + currId);

        DXOpenSDK.getInstance().getCameraList(currId, null, deviceListInfo.mPageSize, null, new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                //下拉刷新，清空原列表
                if (headerOrFooter){
                    // The list is cleared only once the new page arrives, so a failed refresh
                    // leaves the old list in place.
                    deviceListInfo.clear();
                }

                List<DX_CameraInfo> dataTmp = ((DX_CameraListRspModel)object).cameraList;
                if (dataTmp !=null && dataTmp.size() > 0)
                {
                    deviceListInfo.addAll(dataTmp);
                }

                //设置加载更多标志
                if (dataTmp != null){
                    deviceListInfo.setHasMoreDate(dataTmp.size());
                }
                deviceListView.handleGetDeviceListSuccess(headerOrFooter);
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                deviceListView.handleGetDeviceListFail(headerOrFooter);
            }

            @Override
            public void onSpecialError() {
                deviceListView.handleGetDeviceListFail(headerOrFooter);
            }
        });
    }


    /**
     * 获取指定分组下设备列表
     * @param headerOrFooter
     * true为下拉刷新，false为上拉加载更多
     * @param groupId
     * 分组id
     */
    @Override
    public void getDeviceListByGroupId(final boolean headerOrFooter, int groupId) {
        //设置分组
        Integer curGroupId = null;
        // -1 is sent as a null group id.
        if (groupId != -1) {
            curGroupId = new Integer(groupId);
        }
        /**设置一次请求数据量**/
        int pageSize = 20;
        // size stays 0, so the refresh branch below ends with a page size of 20.
        int size = 0;

        /**设置请求的设备id*/
        Integer currentId = null;

        /**如果是下拉*/
        if (headerOrFooter == true)
        {
            /**是下拉，则确定请求数量是20还是50*/
            if(size == 0)
            {
                pageSize = 20;
            }
            else if(size > 50)
            {
                pageSize = 50;
            }
            else
            {
                pageSize = 20;
            }

        }
        else/**是上拉，则传递上次的最后一个id*/
        {
            if (deviceListInfo.getCount() != 0)
            {
                // Load-more uses the last cached camera id as the cursor; with an empty list the
                // cursor stays null.
                currentId = new Integer(deviceListInfo.getLastDeviceId());
            }

            pageSize = 20;
        }

        // Requests this local pageSize, but setHasMoreDate on success compares against the model's
        // mPageSize (20 by default).
        DXOpenSDK.getInstance().getCameraListByGroup(currentId, pageSize, curGroupId,new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                if (headerOrFooter){
                    deviceListInfo.clear();
                }

                List<DX_CameraInfo> dataTmp = ((DX_CameraListRspModel)object).cameraList;
                if (dataTmp != null && dataTmp.size() > 0)
                {
                    deviceListInfo.addAll(dataTmp);
                }

                //设置加载更多标志
                if (dataTmp != null)
                {
                    deviceListInfo.setHasMoreDate(dataTmp.size());
                }
                deviceListView.handleGetDeviceListSuccess(headerOrFooter);
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                deviceListView.handleGetDeviceListFail(headerOrFooter);
            }

            @Override
            public void onSpecialError() {
                deviceListView.handleGetDeviceListFail(headerOrFooter);
            }
        });

    }
    /*------------------获取设备列表------------------------------*/

    /**
     * 设置分组模式
     * */
    @Override
    public void setMode() {
        //获取当前分组id
        String groupId = GroupInfo.getInstance().getGroupId();
        // Always switches to group mode, even when the stored id is "-1", which the group fetch
        // then sends as a null group. Integer.parseInt throws NumberFormatException for
        // non-numeric text.
        deviceListInfo.mMode = deviceListInfo.MODE_DEVICE_BY_GROUPID;
        if (groupId == null)
        {
            deviceListInfo.mGroupId = -1;
        }
        else
        {
            deviceListInfo.mGroupId = Integer.parseInt(groupId);
        }

        deviceListView.startRefresh();
    }

    /**
     * 设置分组模式，包括全部
     * @param groupID
     */
    @Override
    public void setMode(int groupID) {
        //-1表示全部，按用户查询
        String groupId = null;
        // -1 selects the by-user query; any other id selects the group query with that id, since
        // converting it to a string and back returns the same value.
        if (groupID != -1)
        {
            groupId = String.valueOf(groupID);
            deviceListInfo.mMode = deviceListInfo.MODE_DEVICE_BY_GROUPID;
        }
        else
        {
            deviceListInfo.mMode = deviceListInfo.MODE_DEVICE_BY_USER;
        }

        if (groupId == null)
        {
            deviceListInfo.mGroupId = -1;
        }
        else
        {
            deviceListInfo.mGroupId = Integer.parseInt(groupId);
        }

        // Both overloads end by asking the view to refresh, after mode and group id are already
        // set.
        deviceListView.startRefresh();
    }

    /**
     * 返回是否有加载更多标记
     * @return
     */
    @Override
    public boolean hasMoreData()
    {
        return deviceListInfo.mHasMoreData;
    }

    /**
     * 修改数据
     * @param camInfo
     */
    @Override
    public void ModifyCameraInfo(DX_CameraInfo camInfo)
    {
        // Edits and deletes act on the shared cache only; no server request is made.
        deviceListInfo.ModifyCameraInfo(camInfo);
    }

    /**
     * 删除数据
     * @param camInfo
     */
    @Override
    public void DeleteCameraInfo(DX_CameraInfo camInfo)
    {
        deviceListInfo.DeleteCameraInfo(camInfo);
    }
}
