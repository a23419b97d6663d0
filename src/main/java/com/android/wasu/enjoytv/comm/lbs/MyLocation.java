/*
 * Wraps an AMap location client to get the device position. The constructor builds the client with
 * the application context and sets options for high-accuracy, address-resolving, repeating fixes
 * every 3000 ms. enableLocation registers this object as the listener and starts the client.
 * onLocationChanged stops the client on the first callback, so each enableLocation call delivers
 * one result to the MyLocationListener. On success, getLocationStr formats the fix for the log and
 * stores its city code in ConstantValues. disableLocation destroys the client, so enableLocation,
 * which dereferences the client without a check, must not follow it.
 */
package com.android.wasu.enjoytv.comm.lbs;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.constant.ConstantValues;

public class MyLocation implements AMapLocationListener {
    private MyLocationListener listener;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    public MyLocation(MyLocationListener listener) {
        this.listener = listener;
        locationOption = new AMapLocationClientOption();
        locationClient = new AMapLocationClient(WasuApplication.getContext());
        // Must run after locationOption is created. The options only reach the client when
        // enableLocation passes them in.
        initOption();
    }

    /**
     * 开始获取定位信息
     */
    public void enableLocation() {
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 初始化定位参数
     */
    private void initOption() {
        //设置定位模式 可选定位模式：Battery_Saving 、Device_Sensors
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //需要获取地址信息
        locationOption.setNeedAddress(true);
        //设置单次还是多次定位
        locationOption.setOnceLocation(false);
        //设置是否优先返回GPS定位结果
        locationOption.setGpsFirst(false);
        //设置是否开启定位缓存机制
        locationOption.setLocationCacheEnable(true);
        // Sets 3000 ms between repeated fixes. onLocationChanged stops the client after the first
        // result, so later fixes arrive only after another enableLocation call.
        locationOption.setInterval(3000);
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // The null check makes this a no-op once disableLocation has released the client.
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * Releases the client and drops both references. Repeated calls are ignored because of the
     * null check.
     */
    public void disableLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Stops before handling the result, which turns the repeating request into one fix per
        // start.
        stopLocation();
        if (null != aMapLocation) {
            // An error code of 0 means the fix succeeded, as the comment in getLocationStr also
            // notes.
            if (aMapLocation.getErrorCode() == 0) {
                if (listener != null) {
                    listener.locationFinish(aMapLocation);
                }
                // Called for its side effects: it logs the formatted fix and stores the city code.
                // The returned string is discarded.
                getLocationStr(aMapLocation);
            } else {
                if (listener != null) {
                    listener.locationFail();
                }
                Log.e("MyLocation", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        } else {
            // A null result counts as a failure, but unlike a non-zero error code it is not
            // logged.
            if (listener != null) {
                listener.locationFail();
            }
        }
    }

    /**
     * 根据定位结果返回定位信息的字符串
     */
    public synchronized static String getLocationStr(AMapLocation location) {
        // A null location returns null and leaves the stored city code unchanged.
        if (null == location) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        //errCode等于0代表定位成功，其他的为定位失败
        if (location.getErrorCode() == 0) {
            sb.append("定位成功" + "\n");
            sb.append("定位类型: " + location.getLocationType() + "\n");
            sb.append("经    度    : " + location.getLongitude() + "\n");
            sb.append("纬    度    : " + location.getLatitude() + "\n");
            sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
            sb.append("提供者    : " + location.getProvider() + "\n");

            sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
            sb.append("角    度    : " + location.getBearing() + "\n");
            // 获取当前提供定位服务的卫星个数
            sb.append("星    数    : " + location.getSatellites() + "\n");
            sb.append("国    家    : " + location.getCountry() + "\n");
            sb.append("省            : " + location.getProvince() + "\n");
            sb.append("市            : " + location.getCity() + "\n");
            sb.append("城市编码 : " + location.getCityCode() + "\n");
            // The city code is stored only on the success branch, so a failed fix keeps the
            // previous value.
            ConstantValues.setCityCode(location.getCityCode());
            sb.append("区            : " + location.getDistrict() + "\n");
            sb.append("区域 码   : " + location.getAdCode() + "\n");
            sb.append("地    址    : " + location.getAddress() + "\n");
            sb.append("兴趣点    : " + location.getPoiName() + "\n");
        } else {
            //定位失败
            sb.append("定位失败" + "\n");
            // The failure branch records the code, info and detail text without touching any
            // stored state.
            sb.append("错误码:" + location.getErrorCode() + "\n");
            sb.append("错误信息:" + location.getErrorInfo() + "\n");
            sb.append("错误描述:" + location.getLocationDetail() + "\n");
        }
        String result = sb.toString();
        Log.e("MyLocation", "定位信息=" + result);
        return result;
    }

}
