/*
 * Parses scanned QR text into a QRCodeInfo and reports the result through a callback rather than a
 * return value. Fields are split on carriage returns: the second is the serial, the third an
 * optional validate code and the fourth an optional device type. When the callback is non-null,
 * each path ends in exactly one decodeSuccess or decodeFail call.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.util;

import android.text.TextUtils;
import android.util.Log;

import hik.business.ga.hikan.common.util.RegExUtil;
import hik.business.ga.hikan.devicevideo.deviceadd.bean.QRCodeInfo;

/**
 * QRCodeUtil
 */

public class QRCodeUtil {

    private static final String TAG = "QRCodeUtil";

    private static final String QRCODE_RESULT_SEPARATOR = "\r";

    //解析二维码扫描结果的结果
    public interface QRDecodeCallBack {
        void decodeSuccess(QRCodeInfo qrCodeInfo);

        void decodeFail();
    }

    /**
     * 处理解析结果
     */
    public static void decodeResult(String result, QRDecodeCallBack callBack) {
        // With no callback there is nobody to notify, so the call only logs and returns.
        if (callBack == null) {
            Log.e(TAG, "callBack is null...");
            return;
        }
        if (TextUtils.isEmpty(result)) {
            Log.e(TAG, "result is null...");
            callBack.decodeFail();
            return;
        }
        // String.split drops trailing empty strings, so a text ending in separators yields fewer
        // entries and leaves the optional fields null.
        String[] strs = result.split(QRCODE_RESULT_SEPARATOR);
        //至少包含2部分
        if (strs == null || strs.length < 2) {
            callBack.decodeFail();
            return;
        }
        //解析序列号
        String deviceSerial = strs[1];
        if (!TextUtils.isEmpty(deviceSerial) && RegExUtil.isDeviceSerialLegal(deviceSerial)) {
            Log.e(TAG, "deviceSerial:" + deviceSerial);
        } else {
            callBack.decodeFail();
            return;
        }
        //解析validateCode
        String validateCode = null;
        if (strs.length > 2 && !TextUtils.isEmpty(strs[2])) {
            validateCode = strs[2];
            Log.e(TAG, "validateCode:" + validateCode);
        }
        //解析DeviceType
        String deviceType = null;
        if (strs.length > 3 && !TextUtils.isEmpty(strs[3])) {
            String typeField = strs[3];
            // For a type field P-Q-R the split gives [P, Q, R] and Q is used. A field with no dash
            // is used whole.
            String[] typeStrs = typeField.split("-");
            if (typeStrs != null && typeStrs.length > 1) {
                deviceType = typeStrs[1];
            } else {
                deviceType = typeField;
            }
            Log.e(TAG, "deviceType:" + deviceType);
        }
        QRCodeInfo qrCodeInfo = new QRCodeInfo(deviceSerial, validateCode, deviceType);
        callBack.decodeSuccess(qrCodeInfo);
    }
}
