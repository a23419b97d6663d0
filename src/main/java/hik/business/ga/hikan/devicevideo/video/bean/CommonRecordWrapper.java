/*
 * Wraps one recording that can come from any of three sources, each held in its own public field,
 * along with an origin tag, a storage-location code and a cloud flag. The static helper turns a
 * location string into a location code and falls back to the CVR code 3.
 */
package hik.business.ga.hikan.devicevideo.video.bean;

import android.text.TextUtils;

import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

public class CommonRecordWrapper {

    public static final String ORIGIN_HIK = "hik";
    public static final String ORIGIN_YS7 = "ys7";

    /**
     * 录像地址信息
     */
    public static final int RECORDPOS_CENTERAL = 0;     // 中心录像
    public static final int RECORDPOS_DEVICE = 1;  // 设备录像
    public static final int RECORDPOS_CVR = 3;  // CVR录像

    public String origin = ORIGIN_HIK;
    public HangyeRecordFile hangyeRecord;
    public EZCloudRecordFile cloudRecord;
    public EZDeviceRecordFile deviceRecord;


    /**
     * Defaults to 2, which matches none of the RECORDPOS constants above.
     */
    public int recordPos = 2;     // 录像地址位置 0-中心，1-设备


    public boolean isCloud = true;

    public EZDeviceRecordFile getDeviceRecord() {
        return deviceRecord;
    }

    public void setDeviceRecord(EZDeviceRecordFile deviceRecord) {
        this.deviceRecord = deviceRecord;
    }

    public EZCloudRecordFile getCloudRecord() {
        return cloudRecord;
    }

    public void setCloudRecord(EZCloudRecordFile cloudRecord) {
        this.cloudRecord = cloudRecord;
    }

    public HangyeRecordFile getHangyeRecord() {
        return hangyeRecord;
    }

    public void setHangyeRecord(HangyeRecordFile hangyeRecord) {
        this.hangyeRecord = hangyeRecord;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public static String getCloudRecLocations(String recLocation){

        if (TextUtils.isEmpty(recLocation)){
            recLocation = RECORDPOS_CVR+"";
            return recLocation;
        }

        // Splits on a literal question mark: "1?5" gives "5", a bare "1" or "1?" gives "3", and
        // "2?7" gives "2". A null or empty input also gives "3".
        String[] recCloudLocs = recLocation.split("\\?");
        if(null != recCloudLocs && recCloudLocs.length > 0){

            if("1".equals(recCloudLocs[0])){

                if(recCloudLocs.length > 1){
                    return recCloudLocs[1];

                } else {
                    //设置默认值 3
                    recLocation = RECORDPOS_CVR+"";
                    return recLocation;
                }

            } else {
                return recCloudLocs[0];
            }

        } else {
            //默认值 3
            recLocation = RECORDPOS_CVR+"";
        }
        return recLocation;
    }
}
