/*
 * Keeps one shared, in-memory list of cameras together with the paging state that presenters read
 * and change: page size, query mode, group id and the "more data" flag. A refresh clears the list,
 * and each fetched page is appended with addAll. The last camera's id serves as the cursor for the
 * next page. setHasMoreDate sets the flag from the size of the page just returned, and edit and
 * delete calls find entries by cameraId.
 */
package hik.business.ga.hikan.devicevideo.devicelist.model;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceListModel {

	/**
	 * 设备列表分页方式
	 * */
	//获取标准版登录的所有摄像头
	public static final int MODE_DEVICE_BY_USER = 1;
	 //获取标准版指定分组下的摄像头
	public static final int MODE_DEVICE_BY_GROUPID = 2;

	
	/**
	 * Also the threshold setHasMoreDate compares a page's size against.
	 */
	public int mPageSize = 20;// 每页数量，默认20
	public int mMode = MODE_DEVICE_BY_USER;// 当前查询设备列表模式
	public int mGroupId = 1;// 当前分组id
	public boolean mHasMoreData = false;// 是否有更多数据页
	
	//定义数据源
	private List<DX_CameraInfo> deviceList = new ArrayList<DX_CameraInfo>();

	/*-----------------------------单例----------------------------------*/
	private DeviceListModel()
	{
		
	}

	/**
	 * Holder idiom: INSTANCE is built the first time getInstance runs, and JVM class
	 * initialisation makes that creation happen once.
	 */
	private static class DeviceListModelHolder
	{
		private static final DeviceListModel INSTANCE = new DeviceListModel();
	}

	public static DeviceListModel getInstance()
	{
		return DeviceListModelHolder.INSTANCE;
	}
	/*----------------------单例--------------------------------------*/
	
	
	/*----------------------对外接口--------------------------------------*/
	public List<DX_CameraInfo> getDeviceList()
	{
		return deviceList;
	}

	/**
	 * Replaces the reference itself, so later clear, addAll, edit and delete calls work on the
	 * list passed in; getCount and getLastDeviceId treat a null list as empty.
	 */
	public void setDeviceList(List<DX_CameraInfo> deviceList){
		this.deviceList = deviceList;
	}
	
	public int getCount(){
		int count = 0;
		if (deviceList != null)
		{
			count = deviceList.size();
		}
		return count;
	}
	
	/**
	 * Returns -1 for an empty list; otherwise returns the id of the last appended camera, which
	 * callers send as the load-more cursor.
	 */
	public int getLastDeviceId(){
		int id = -1;
		if ((deviceList != null) && (deviceList.size() > 0))
		{
			id = deviceList.get(deviceList.size()-1).cameraId;
		}
		return id;
	}
	
	public void clear(){
		deviceList.clear();
	}
	
	public void addAll(List<DX_CameraInfo> devlist){
		deviceList.addAll(devlist);
	}

	/**
	 * Scans the whole list and replaces every entry whose cameraId matches, so duplicates are all
	 * replaced and an unknown id changes nothing.
	 */
	public void ModifyCameraInfo(DX_CameraInfo camInfo){
		int count = getCount();
		for (int i = 0; i < count; i++)
		{
			DX_CameraInfo camTmp = deviceList.get(i);
			if (camTmp.cameraId == camInfo.cameraId)
			{
				deviceList.set(i, camInfo);
			}
		}
	}

	/**
	 * 返回数据有多少条，判断是否有数据可加载，没有置标志
	 * @param dataSize
     */
	public void setHasMoreDate(int dataSize){
		// A full page implies more may follow: with mPageSize 20, a page of 20 sets true even if
		// nothing is left, and a page of 15 sets false.
		if ( dataSize < mPageSize)
		{
			mHasMoreData = false;
		}
		else
		{
			mHasMoreData = true;
		}
	}


	public void DeleteCameraInfo(DX_CameraInfo camInfo)
	{
		int count = getCount();
		for (int i = 0; i < count; i++)
		{
			DX_CameraInfo camTmp = deviceList.get(i);
			if (camTmp.cameraId == camInfo.cameraId)
			{
				// Only the first match is removed; the break keeps the loop from going on with a
				// stale count after the list shrinks.
				deviceList.remove(i);
				break;
			}
		}
	}
	/*----------------------对外接口--------------------------------------*/
	


}
