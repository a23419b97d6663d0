/*
 * Stand-in for the camera SDK's com.videogo.openapi.EZOpenSDK (the camera maker's device and cloud SDK can't be
 * had): it answers from the devices the camera cloud replacement holds (servers.CameraCloudServer.deviceSerials()).
 * A held serial is found (probing reports it offline while the cloud holds it as not yet on the network, until a
 * Wi-Fi set-up brings it online); any other serial fails with 120002 (device does not exist). A device the cloud
 * holds offline neither streams (400901) nor turns (120007); an encrypted one streams only with its verify code
 * (400035 without one, 400036 with a wrong one). Per device it keeps the chosen definition, a firmware upgrade and
 * a card format in progress; held cameras record around the clock to card and, while the cloud holds an active
 * storage plan for them, to the cloud, since midnight of the day the SDK started.
 */
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZStorageStatus;
import com.videogo.openapi.bean.EZVideoQualityInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import servers.CameraCloudServer;

public class EZOpenSDK {
    static final int ERROR_DEVICE_NOT_EXIST = 120002;
    private static final int ERROR_DEVICE_OFFLINE = 120007;
    private static final int ERROR_STREAM_DEVICE_OFFLINE = 400901;
    private static final int ERROR_VERIFY_CODE_NONE = 400035;
    private static final int ERROR_VERIFY_CODE_WRONG = 400036;
    private static final String FIRMWARE = "V5.1.0 build 180101";
    private static final String FIRMWARE_NEWEST = "V5.2.0 build 180601";

    private static EZOpenSDK instance;

    private volatile String accessToken;
    private final long recordsSince;
    private final Map<String, EZConstants.EZVideoLevel> videoLevels = new HashMap<>();
    private final Map<String, Integer> upgrading = new HashMap<>();
    private final Set<String> upgraded = new HashSet<>();
    private final Map<String, Integer> formatting = new HashMap<>();
    private final Set<String> formatted = new HashSet<>();
    private Thread wifiConfig;

    private EZOpenSDK() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        recordsSince = midnight.getTimeInMillis();
    }

    public static synchronized boolean initLib(Application application, String appKey, String apiUrl) {
        if (application == null || TextUtils.isEmpty(appKey)) {
            return false;
        }
        if (instance == null) {
            instance = new EZOpenSDK();
        }
        return true;
    }

    /** Null until initLib has succeeded. */
    public static EZOpenSDK getInstance() {
        return instance;
    }

    static boolean isHeld(String deviceSerial) {
        return deviceSerial != null && CameraCloudServer.deviceSerials().contains(deviceSerial);
    }

    private static void checkHeld(String deviceSerial) throws BaseException {
        if (!isHeld(deviceSerial)) {
            throw new BaseException("device " + deviceSerial + " does not exist", ERROR_DEVICE_NOT_EXIST);
        }
    }

    private static boolean isOnline(String deviceSerial) {
        return Integer.valueOf(1).equals(CameraCloudServer.device(deviceSerial).get("onlineStatus"));
    }

    /** Why the device's stream can't be opened with this verify code, as the player reports it, or 0. */
    static int streamError(String deviceSerial, String verifyCode) {
        if (!isHeld(deviceSerial)) {
            return ERROR_DEVICE_NOT_EXIST;
        }
        if (!isOnline(deviceSerial)) {
            return ERROR_STREAM_DEVICE_OFFLINE;
        }
        Map<String, Object> device = CameraCloudServer.device(deviceSerial);
        if (!Integer.valueOf(1).equals(device.get("isEncrypt"))) {
            return 0;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            return ERROR_VERIFY_CODE_NONE;
        }
        return verifyCode.equalsIgnoreCase(String.valueOf(device.get("validateCode"))) ? 0 : ERROR_VERIFY_CODE_WRONG;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public EZAccessToken getEZAccessToken() {
        return new EZAccessToken(accessToken);
    }

    synchronized EZConstants.EZVideoLevel videoLevel(String deviceSerial, int cameraNo) {
        EZConstants.EZVideoLevel level = videoLevels.get(deviceSerial + "/" + cameraNo);
        return level != null ? level : EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED;
    }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        checkHeld(deviceSerial);
        List<EZVideoQualityInfo> qualities = new ArrayList<>();
        qualities.add(new EZVideoQualityInfo(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()));
        qualities.add(new EZVideoQualityInfo(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()));
        qualities.add(new EZVideoQualityInfo(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()));
        List<EZCameraInfo> cameras = new ArrayList<>();
        cameras.add(new EZCameraInfo(1, videoLevel(deviceSerial, 1), qualities));
        String type = String.valueOf(CameraCloudServer.device(deviceSerial).get("model"));
        return new EZDeviceInfo(deviceSerial, deviceSerial, type, "", true,
                EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex, cameras);
    }

    public boolean setVideoLevel(String deviceSerial, int cameraNo, int level) throws BaseException {
        checkHeld(deviceSerial);
        EZConstants.EZVideoLevel videoLevel = EZConstants.EZVideoLevel.of(level);
        if (videoLevel == null) {
            return false;
        }
        synchronized (this) {
            videoLevels.put(deviceSerial + "/" + cameraNo, videoLevel);
        }
        return true;
    }

    /** The stand-in caches no stream addresses, so there is nothing to clear. */
    public void clearStreamInfoCache() {
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this, deviceSerial, cameraNo);
    }

    /** Takes an ezopen address, ezopen://host/SERIAL/CHANNEL.live. */
    public EZPlayer createPlayerWithUrl(String url) {
        List<String> path = Uri.parse(url).getPathSegments();
        String serial = path.size() > 0 ? path.get(0) : null;
        int cameraNo = 1;
        if (path.size() > 1) {
            try {
                cameraNo = Integer.parseInt(path.get(1).replaceAll("\\..*$", ""));
            } catch (NumberFormatException ignored) {
            }
        }
        return new EZPlayer(this, serial, cameraNo);
    }

    public void releasePlayer(EZPlayer player) {
        if (player != null) {
            player.release();
        }
    }

    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime)
            throws BaseException {
        checkHeld(deviceSerial);
        List<EZDeviceRecordFile> files = new ArrayList<>();
        for (Calendar[] span : recordSpans(startTime, endTime)) {
            files.add(new EZDeviceRecordFile(span[0], span[1]));
        }
        return files;
    }

    public List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime)
            throws BaseException {
        checkHeld(deviceSerial);
        List<EZCloudRecordFile> files = new ArrayList<>();
        Map<String, Object> plan = (Map<String, Object>) CameraCloudServer.device(deviceSerial).get("cloud");
        if (plan == null || !Integer.valueOf(1).equals(plan.get("enabled"))
                || ((Number) plan.get("expireTime")).longValue() < System.currentTimeMillis()) {
            return files;
        }
        for (Calendar[] span : recordSpans(startTime, endTime)) {
            files.add(new EZCloudRecordFile(span[0], span[1]));
        }
        return files;
    }

    /** Hour-long recordings (cut at whole hours) within the asked range, from recordsSince up to now. */
    private List<Calendar[]> recordSpans(Calendar startTime, Calendar endTime) {
        List<Calendar[]> spans = new ArrayList<>();
        long from = Math.max(startTime.getTimeInMillis(), recordsSince);
        long to = Math.min(endTime.getTimeInMillis(), System.currentTimeMillis());
        while (from < to) {
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(from);
            Calendar stop = (Calendar) start.clone();
            stop.set(Calendar.MINUTE, 0);
            stop.set(Calendar.SECOND, 0);
            stop.set(Calendar.MILLISECOND, 0);
            stop.add(Calendar.HOUR_OF_DAY, 1);
            if (stop.getTimeInMillis() > to) {
                stop.setTimeInMillis(to);
            }
            spans.add(new Calendar[]{start, stop});
            from = stop.getTimeInMillis();
        }
        return spans;
    }

    public synchronized EZDeviceVersion getDeviceVersion(String deviceSerial) throws BaseException {
        checkHeld(deviceSerial);
        boolean done = upgraded.contains(deviceSerial);
        return new EZDeviceVersion(done ? FIRMWARE_NEWEST : FIRMWARE, FIRMWARE_NEWEST, done ? 0 : 1,
                done ? "" : "Stability and image improvements.");
    }

    public synchronized void upgradeDevice(String deviceSerial) throws BaseException {
        checkHeld(deviceSerial);
        if (!upgraded.contains(deviceSerial)) {
            upgrading.put(deviceSerial, 0);
        }
    }

    /** Each query advances a running upgrade by a quarter; with none running and none done it reports failure. */
    public synchronized EZDeviceUpgradeStatus getDeviceUpgradeStatus(String deviceSerial) throws BaseException {
        checkHeld(deviceSerial);
        Integer progress = upgrading.get(deviceSerial);
        if (progress == null) {
            return upgraded.contains(deviceSerial) ? new EZDeviceUpgradeStatus(100, 1) : new EZDeviceUpgradeStatus(0, 3);
        }
        progress = Math.min(100, progress + 25);
        if (progress == 100) {
            upgrading.remove(deviceSerial);
            upgraded.add(deviceSerial);
            return new EZDeviceUpgradeStatus(100, 1);
        }
        upgrading.put(deviceSerial, progress);
        return new EZDeviceUpgradeStatus(progress, 0);
    }

    /** The stand-in's pictures are not encrypted, so the data comes back as it is. */
    public byte[] decryptData(byte[] data, String key) {
        return data;
    }

    /**
     * One card per device, in the state the cloud's data set gives it (sdCardStatus; in use when absent) until it
     * is formatted; each query advances a running format by a quarter.
     */
    public synchronized List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        checkHeld(deviceSerial);
        List<EZStorageStatus> list = new ArrayList<>();
        Integer rate = formatting.get(deviceSerial);
        if (rate == null) {
            Object status = formatted.contains(deviceSerial) ? null : CameraCloudServer.device(deviceSerial).get("sdCardStatus");
            list.add(status == null ? new EZStorageStatus(0, 0, 100) : new EZStorageStatus(0, ((Number) status).intValue(), 0));
        } else {
            rate = Math.min(100, rate + 25);
            if (rate == 100) {
                formatting.remove(deviceSerial);
                formatted.add(deviceSerial);
                list.add(new EZStorageStatus(0, 0, 100));
            } else {
                formatting.put(deviceSerial, rate);
                list.add(new EZStorageStatus(0, 3, rate));
            }
        }
        return list;
    }

    public synchronized boolean formatStorage(String deviceSerial, int storageIndex) throws BaseException {
        checkHeld(deviceSerial);
        if (storageIndex != 0) {
            return false;
        }
        formatting.put(deviceSerial, 0);
        return true;
    }

    public EZProbeDeviceInfo probeDeviceInfo(String deviceSerial) throws BaseException {
        checkHeld(deviceSerial);
        return new EZProbeDeviceInfo(isOnline(deviceSerial) ? 1 : 2, 1);
    }

    /** The cloud-storage purchase page is the maker's web site, which is not here; only the device is checked. */
    public void openCloudPage(String deviceSerial) throws BaseException {
        checkHeld(deviceSerial);
    }

    /**
     * Reports the stages on its own thread; a serial the cloud does not hold never gets past connecting. Once
     * connected, the device is online in the cloud.
     */
    public synchronized void startConfigWifi(Context context, final String deviceSerial, String ssid, String password,
                                             final EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        stopConfigWiFi();
        wifiConfig = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTING);
                    if (!isHeld(deviceSerial)) {
                        return;
                    }
                    Thread.sleep(500);
                    callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED);
                    CameraCloudServer.deviceOnline(deviceSerial);
                    Thread.sleep(500);
                    callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED);
                } catch (InterruptedException ignored) {
                }
            }
        }, "EZConfigWifi");
        wifiConfig.start();
    }

    public synchronized void stopConfigWiFi() {
        if (wifiConfig != null) {
            wifiConfig.interrupt();
            wifiConfig = null;
        }
    }

    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        checkHeld(deviceSerial);
        if (!isOnline(deviceSerial)) {
            throw new BaseException("device " + deviceSerial + " is offline", ERROR_DEVICE_OFFLINE);
        }
        return command != null && action != null;
    }
}
