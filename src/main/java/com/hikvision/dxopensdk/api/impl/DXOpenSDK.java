/*
 * Implements the SDK facade that client apps call for accounts, cameras, groups, friends, shares,
 * alarms, live streams, work orders, detectors, maps and cloud storage. A static initLib stores
 * the application context and server base URL, fetches an app key through DX_HttpUtil and uses it
 * to initialize EZOpenSDK; only after that can the lazily built singleton be created. The device
 * and player methods call the EZOpenSDK instance captured at construction directly. Most other
 * methods check the network, then the session id cached in DX_Cache, send a DX_HttpUtil request
 * and turn its DX_JsonCallBack outcome into exactly one DXCallBack onSuccess or onError, using
 * local codes -2 (no network), -3 (no session), -4 (incomplete login) and -5 (bad arguments) or
 * the server's own code. login and getUserInfo store the session id and hand the access token to
 * EZOpenSDK; logout and destroyLib clear the session, and the detector calls authenticate with
 * EZOpenSDK's access token instead.
 */
package com.hikvision.dxopensdk.api.impl;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.IDXOpenSDK;
import com.hikvision.dxopensdk.http.DX_HttpUtil;
import com.hikvision.dxopensdk.http.callback.DX_JsonCallBack;
import com.hikvision.dxopensdk.http.callback.detector.DX_DetectorJsonCallBack;
import com.hikvision.dxopensdk.http.requestModel.DX_AddLiveReqModel;
import com.hikvision.dxopensdk.http.requestModel.DX_ModShareInfoReqModel;
import com.hikvision.dxopensdk.http.requestModel.DX_ShareInfoReqModel;
import com.hikvision.dxopensdk.http.responseModel.DX_AdvertRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_AlarmListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_AppInfoRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_AppKeyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraPicUrlRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_CommonMobConfigRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_DevAlgorithmListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_EmptyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_FriendListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_GroupListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LiveClassListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LiveListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LiveShareRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LoginRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_MapInfoRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_NoticeListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PresetListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PresetRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PreviewUrlRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PtzControlGaRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_QRCodeRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_RecordListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_ShareListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_SwitchStatusRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_UnReadAlarmRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_UploadIconRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_UserInfoRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_WorkOrderListRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BaseEZApiRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BindIpcListRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BindableCameraRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BindableIpcListRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_DetectorListRspModel2;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_DetectorListRspModel;
import com.hikvision.dxopensdk.http.responseModel.huashucloud.DX_CloudStoreInfoRspModel;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.dxopensdk.util.JsonUtil;
import com.hikvision.security.dxopensdk.R;
import com.hikvision.util.DeviceUtil;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZStorageStatus;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;

/**
 * A process-wide singleton behind IDXOpenSDK; both initLib overloads and every instance method
 * share its static fields, and an instance can only be built after initLib has stored the
 * application context.
 */
public class DXOpenSDK implements IDXOpenSDK {
    /**
     * Log tag for the early methods; many later methods pass the same literal text directly
     * instead of this constant.
     */
    private static final String TAG = "DXOpenSDK";

    /**
     * Application context stored by initLib. The constructor will not run without it, and every
     * validation path reads error strings and network state through it, so it must be set before
     * any callback-based method is used.
     */
    private static Context context;
    /**
     * Lazily created singleton; once built it is never replaced, so the ezOpenSDK reference it
     * captured lasts for the rest of the process.
     */
    private static DXOpenSDK dxOpenSDK;
    /**
     * Assigned once in the constructor and never reassigned. If EZOpenSDK.getInstance() returned
     * null at that moment, every delegating method below keeps returning null or false, or doing
     * nothing, even if EZOpenSDK is initialized later.
     */
    private EZOpenSDK ezOpenSDK;
    /**
     * Written only by the callback form of initLib, and only after EZOpenSDK.initLib has returned
     * true; the boolean form of initLib never writes it.
     */
    private static String appkey = null;

    /**
     * Returns null until a callback-form initLib has completed successfully; it does not start
     * initialization itself.
     */
    public String getAppKey() {

        return appkey;
    }

    /**
     * Private, so instances come only from getInstance, which caches the first one.
     */
    private DXOpenSDK() {
        Log.e(TAG, "DXOpenSDK: 构造函数");
        // A null context means initLib has not run yet, so construction is refused with a
        // RuntimeException rather than producing an object whose error paths would have no context
        // to read strings from.
        if (context == null) {
            throw new RuntimeException("getInstance() isn't used before initLib()!");
        }
        // The library's shared instance is read once here; the result is only logged, not retried,
        // so a null at this point is permanent for this singleton.
        ezOpenSDK = EZOpenSDK.getInstance();

        if (ezOpenSDK == null) {
            Log.e(TAG, "DXOpenSDK: ezopensdk is null");
        } else {
            Log.e(TAG, "DXOpenSDK: ezopensdk is not null");
        }
    }

    /**
     * The first call runs the constructor, which throws if initLib has not stored a context yet;
     * every later call returns the cached instance without checking again.
     */
    public static DXOpenSDK getInstance() {
        if (dxOpenSDK == null) {
            dxOpenSDK = new DXOpenSDK();
        }
        return dxOpenSDK;
    }

    /**
     * Delegates straight to EZOpenSDK on the calling thread. When the captured instance is null it
     * returns null instead of throwing, while a BaseException raised by EZOpenSDK reaches the
     * caller unchanged.
     */
    @Override
    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        return ezOpenSDK != null ? ezOpenSDK.getDeviceInfo(deviceSerial) : null;
    }

    @Override
    public boolean setVideoLevel(String deviceSerial, int cameraNo, int level) throws BaseException {
        return ezOpenSDK != null ? ezOpenSDK.setVideoLevel(deviceSerial, cameraNo, level) : false;
    }

    /**
     * Clears EZOpenSDK's cached stream information before the new DXPlayer is built, so it does
     * not start from details cached for an earlier session; returns null when EZOpenSDK is
     * missing.
     */
    @Override
    public DXPlayer createPlayer(String deviceSerial, int cameraNo) {
        if (ezOpenSDK != null) {
            ezOpenSDK.clearStreamInfoCache();
            return new DXPlayer(deviceSerial, cameraNo);
        }
        return null;
    }

    /**
     * Builds a URL-based player without clearing the stream cache, unlike createPlayer; only the
     * EZOpenSDK null guard decides whether a player is returned.
     */
    @Override
    public DXPlayer createPlayerWithUrl(String url) {
        return ezOpenSDK != null ? new DXPlayer(url) : null;
    }


    /**
     * The guard tests the EZOpenSDK instance, not the argument: with EZOpenSDK present a null
     * dxPlayer throws NullPointerException, and with EZOpenSDK missing releasePlayer is never
     * called on the player.
     */
    @Override
    public void releasePlayer(DXPlayer dxPlayer) {

        if (ezOpenSDK != null) {
            dxPlayer.releasePlayer();

        }

    }

    /**
     * Cloud-side recording search for one channel between startTime and endTime. Null here means
     * EZOpenSDK was unavailable, so callers should not read it as an empty result list.
     */
    @Override
    public List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime) throws BaseException {
        return ezOpenSDK != null ? ezOpenSDK.searchRecordFileFromCloud(deviceSerial, cameraNo, startTime, endTime) : null;

    }

    /**
     * Counterpart of the cloud search that queries the device's own storage; the same
     * null-versus-empty distinction applies.
     */
    @Override
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime) throws BaseException {


        return ezOpenSDK != null ? ezOpenSDK.searchRecordFileFromDevice(deviceSerial, cameraNo, startTime, endTime) : null;

    }

    /**
     * Firmware version lookup through EZOpenSDK; null when the captured instance is absent.
     */
    @Override
    public EZDeviceVersion getDeviceVersion(String deviceSerial) throws BaseException {
        return ezOpenSDK != null ? ezOpenSDK.getDeviceVersion(deviceSerial) : null;
    }

    /**
     * Upgrade progress query; a null result carries no upgrade information and only means
     * EZOpenSDK is absent.
     */
    @Override
    public EZDeviceUpgradeStatus getDeviceUpgradeStatus(String deviceSerial) throws BaseException {
        return ezOpenSDK != null ? ezOpenSDK.getDeviceUpgradeStatus(deviceSerial) : null;

    }

    /**
     * Starts a firmware upgrade. When EZOpenSDK is absent nothing happens and nothing is thrown,
     * so the caller gets no sign that the request was skipped.
     */
    @Override
    public void upgradeDevice(String deviceSerial) throws BaseException {
        if (ezOpenSDK != null) {
            ezOpenSDK.upgradeDevice(deviceSerial);
        }
    }

    /**
     * Decrypts a block of play data with the supplied key through EZOpenSDK. It is the only
     * delegating method here that declares no BaseException, and it yields null when EZOpenSDK is
     * absent.
     */
    @Override
    public byte[] decryptData(byte[] playData, String decryptKey) {
        return ezOpenSDK != null ? ezOpenSDK.decryptData(playData, decryptKey) : null;
    }

    /**
     * Storage media states for the device; null without EZOpenSDK.
     */
    @Override
    public List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        return ezOpenSDK != null ? ezOpenSDK.getStorageStatus(deviceSerial) : null;
    }


    /**
     * nStorageNo is passed through unchanged; false covers both a refusal by the library and a
     * missing EZOpenSDK.
     */
    @Override
    public boolean formatStorage(String deviceSerial, int nStorageNo) throws BaseException {
        return ezOpenSDK != null ? ezOpenSDK.formatStorage(deviceSerial, nStorageNo) : false;
    }

    /**
     * Passes the address string straight to EZOpenSDK's device probe; null when EZOpenSDK is
     * absent.
     */
    @Override
    public EZProbeDeviceInfo probeDeviceInfo(String address) throws BaseException {
        return ezOpenSDK != null ? ezOpenSDK.probeDeviceInfo(address) : null;
    }

    /**
     * Opens EZOpenSDK's cloud page for the serial; a no-op without EZOpenSDK.
     */
    @Override
    public void openCloudPage(String serial) throws BaseException {
        if (ezOpenSDK != null) {
            ezOpenSDK.openCloudPage(serial);
        }
    }

    /**
     * The context parameter shadows the static field, so EZOpenSDK receives the caller's context
     * rather than the application context stored by initLib; progress comes back only through the
     * listener.
     */
    @Override
    public void startConfigWifi(Context context, String deviceSerial, String ssid, String psw, EZOpenSDKListener.EZStartConfigWifiCallback listener) {

        if (ezOpenSDK != null) {
            ezOpenSDK.startConfigWifi(context, deviceSerial, ssid, psw, listener);
        }
    }


    /**
     * Stops a configuration started by startConfigWifi; a no-op when EZOpenSDK is absent.
     */
    @Override
    public void stopConfigWiFi() {
        if (ezOpenSDK != null) {
            ezOpenSDK.stopConfigWiFi();
        }
    }

    /**
     * PTZ control through EZOpenSDK. Command and action are the library's enum values, speed is
     * passed through without a range check, and false is returned when EZOpenSDK is absent.
     */
    @Override
    public boolean controlPTZ(String deviceSerial, int channelNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        return ezOpenSDK != null ? ezOpenSDK.controlPTZ(deviceSerial, channelNo, command, action, speed) : false;
    }

    /**
     * Public form of the cache clear that createPlayer already performs on its own.
     */
    @Override
    public void clearStreamInfoCache() {
        if (ezOpenSDK != null) {
            ezOpenSDK.clearStreamInfoCache();
        }
    }


    /**
     * On no network it reports code -2 with the localized network message and returns false so the
     * caller can stop; on true nothing is reported. It relies on the static context having been
     * set by initLib.
     */
    private boolean checkNetworkAvailable(DXCallBack callBack){

            boolean isNetworkAvaild = DeviceUtil.getMobileNetworkState(context);

            if(!isNetworkAvaild) {
                String msg = context.getString(R.string.error_msg_network);
                callBack.onError(-2, msg);
                return false;
            }
            return true;
    }

    /**
     * Null and empty ids both count as missing because TextUtils.isEmpty covers both, and either
     * one is reported as -3. The id itself is not returned, so callers read DX_Cache again after a
     * true result.
     */
    private boolean checkSessionIdAvailable(DXCallBack callBack){
        String sessionId = DX_Cache.getInstance().sessionId;
        boolean isSessionIdAvaild = !TextUtils.isEmpty(sessionId);

        if(!isSessionIdAvaild) {
            String msg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, msg);
            return false;
        }
        return true;


    }

    /**
     * Reads the token from EZOpenSDK's current instance, not from the captured field, so it works
     * even when that field stayed null. A missing instance or token is reported as -3 with the
     * session message, and the null return tells the caller to stop without reporting again.
     */
    private EZAccessToken getEZTokenOrReport(DXCallBack callBack){
        EZOpenSDK sdk = EZOpenSDK.getInstance();
        EZAccessToken ezToken = sdk != null ? sdk.getEZAccessToken() : null;
        if(ezToken == null) {
            callBack.onError(-3, context.getString(R.string.error_msg_sessionId));
        }
        return ezToken;
    }

    /**
     * Normalizes transport failures for onError. Code 0 always gives the timeout message and
     * ignores msg; any other code keeps msg when it is non-empty. For example, (0, "refused")
     * gives the timeout text, (500, null) gives the server-exception text and (404, "not found")
     * stays "not found".
     */
    private String getErrorMsg(int code, String msg){
        if(code == 0){
            return context.getString(R.string.error_msg_network_timeout);
        }else{
            return TextUtils.isEmpty(msg) ? context.getString(R.string.error_msg_server_exception) : msg;
        }
    }


    /**
     * Initialization without a result callback. It returns true as soon as the app-key request has
     * been handed to DX_HttpUtil, before the key arrives, so true does not mean EZOpenSDK is
     * ready. Later failures are only logged, and the appkey field is never set.
     */
    public static boolean initLib(final Application application, String apPort, String appVer) {
        // Rejects the call before any state is touched when the application or either string is
        // missing.
        if (application == null || TextUtils.isEmpty(apPort) || TextUtils.isEmpty(appVer)) {
            return false;
        }

        // The context is stored first so a later getInstance can succeed, and the base URL is
        // cached in DX_Cache before the app-key request below is made.
        context = application;
        DX_Cache.getInstance().httpUrl = apPort;

        // The anonymous TypeToken subclass keeps the full generic type
        // DX_BaseRspModel<DX_AppKeyRspModel> at runtime, which erasure would otherwise lose, so
        // the reply can be read into the typed envelope.
        DX_HttpUtil.getInstance().getAppKey(new DX_JsonCallBack<DX_AppKeyRspModel>(new TypeToken<DX_BaseRspModel<DX_AppKeyRspModel>>() {
        }.getType()) {

            @Override
            public void onSuccess(DX_AppKeyRspModel apiResultModel) {
                // The base class handler runs first; the rspCode tested below is the callback's
                // own field, not a parameter.
                super.onSuccess(apiResultModel);
                Log.i(TAG, "getAppKey onSuccess!");
                // EZOpenSDK is initialized only for a 200 code, a non-null model and a non-empty
                // key. Its boolean result is ignored here, unlike in the callback overload.
                if (rspCode == 200 && apiResultModel != null && !TextUtils.isEmpty(apiResultModel.appKey)) {
                    EZOpenSDK.initLib(application, apiResultModel.appKey, null);
                } else {
                    Log.e(TAG, "获取AppKey失败！SDK初始化失败！");
                }


            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                Log.e(TAG, "getAppKey onFail:" + errorCode + "---" + errorMsg);
            }
        });
        // Reached right after the request is issued, independent of its outcome.
        return true;
    }
    /**
     * Callback form of initialization: -5 for bad arguments, -2 for no network, otherwise it waits
     * for the app key, initializes EZOpenSDK with it and only then reports success and records the
     * key in appkey.
     */
    public static void initLib(final Application application, String apPort, final DXCallBack callBack) {
        // Unlike the boolean form, a callback is required and no app version string is taken.
        if (application == null || TextUtils.isEmpty(apPort) || callBack == null) {
            // the error can only be reported when there is a callback and a context to read it from
            if (callBack != null && context != null) {
                String msg = context.getString(R.string.error_msg_params);
                callBack.onError(-5, msg);
            }
            return;
        }

        // The context and URL are stored before the network check, so even a call that ends with
        // -2 leaves them set and a later getInstance can succeed.
        context = application;
        DX_Cache.getInstance().httpUrl = apPort;

        // The check is written inline because checkNetworkAvailable is an instance method and
        // cannot be called from this static method.
        if(!DeviceUtil.getMobileNetworkState(context)){
            String msg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, msg);
            return;
        }

        // Same envelope type as the boolean overload, but here the outcome reaches the caller.
        DX_HttpUtil.getInstance().getAppKey(new DX_JsonCallBack<DX_AppKeyRspModel>(new TypeToken<DX_BaseRspModel<DX_AppKeyRspModel>>() {
        }.getType()) {

            @Override
            public void onSuccess(DX_AppKeyRspModel apiResultModel) {
                super.onSuccess(apiResultModel);
                Log.i(TAG, "getAppKey onSuccess!");
                // All three conditions must hold and EZOpenSDK.initLib must also return true
                // before success is reported; every other combination falls through to the shared
                // failure report below.
                if (rspCode == 200 && apiResultModel != null && !TextUtils.isEmpty(apiResultModel.appKey)) {
                    boolean result = EZOpenSDK.initLib(application, apiResultModel.appKey, null);
                    if(result) {
                        // The key is recorded only after EZOpenSDK accepted it, so a non-null
                        // getAppKey means initialization succeeded.
                        appkey = apiResultModel.appKey;
                        // Success carries an empty string as its payload; the return keeps the
                        // failure report below from running as well.
                        callBack.onSuccess(rspCode, "");
                        return;
                    }
                }

                //如果没有执行return,说明出现异常
                Log.e(TAG, "获取AppKey失败！SDK初始化失败！");

                // Shared failure path. A non-200 code is passed on as the error code, but a 200
                // reply with a missing key or a failed EZOpenSDK.initLib is reported with code 200
                // and the init-failure message, so callers cannot judge success by the code alone.
                String msg = context.getString(R.string.error_msg_init_lib);
                callBack.onError(rspCode, msg);


            }

            // Transport failure: the code is appended to the init-failure text, so errorCode 0
            // produces that text followed by "(0)". getErrorMsg is not used because this static
            // context has no enclosing instance to call it on.
            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                Log.e(TAG, "getAppKey onFail:" + errorCode + "---" + errorMsg);
                String msg = context.getString(R.string.error_msg_init_lib);
                msg += "("+errorCode+")";
                callBack.onError(errorCode, msg);
            }
        });

    }

    /**
     * Only clears the cached session id. EZOpenSDK, the stored context and the singleton stay as
     * they are, and it always returns true.
     */
    public static boolean destroyLib() {
        DX_Cache.getInstance().clearSessionId();
        return true;
    }


    /**
     * Requests a registration SMS. It needs network but no session id, so it can run before any
     * login.
     */
    @Override
    public void getRegisterSms(String phoneNumber, final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String msg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, msg);
            return;
        }

        // DX_EmptyRspModel as the type argument means only the envelope's code and message matter;
        // on success the caller receives an empty string.
        DX_HttpUtil.getInstance().getRegisterSms(phoneNumber, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel apiResultModel) {
                super.onSuccess(apiResultModel);
                Log.i(TAG, "getRegisterSms onSuccess!");
                // A reply with a code other than 200 goes to onError with the server's code and
                // message unchanged; getErrorMsg is applied only to transport failures in onFail.
                if (rspCode == 200 ) {
                    callBack.onSuccess(rspCode, "");
                }else{
                    callBack.onError(rspCode, rspMsg);
                }


            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                Log.e(TAG, "getRegisterSms onFail:" + errorCode + "---" + errorMsg);
                // Transport failure: getErrorMsg turns code 0 into the timeout text and supplies a
                // generic server message when errorMsg is empty.
                callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));

            }
        });
    }


    /**
     * Checks a registration SMS code. The flow and error codes are the same as getRegisterSms, and
     * the phone number and code are forwarded without local validation.
     */
    @Override
    public void checkRegisterSms(String phoneNumber,String validateCode, final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String msg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, msg);
            return;
        }

        DX_HttpUtil.getInstance().checkRegisterSms(phoneNumber, validateCode, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel apiResultModel) {
                super.onSuccess(apiResultModel);
                Log.i(TAG, "checkRegisterSms onSuccess!");
                if (rspCode == 200 ) {
                    callBack.onSuccess(rspCode, "");
                }else{
                    // The server's own code and message reach the caller; no local code is
                    // substituted.
                    callBack.onError(rspCode, rspMsg);
                }


            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                Log.e(TAG, "checkRegisterSms onFail:" + errorCode + "---" + errorMsg);
                callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));

            }
        });
    }

    /**
     * Registers an account; only the network is checked, since no session exists yet.
     */
    @Override
    public void register(String userName, String psw, final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String msg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, msg);
            return;
        }

        // No local format or length check is made on userName or psw before the request.
        DX_HttpUtil.getInstance().register(userName,  psw, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel apiResultModel) {
                super.onSuccess(apiResultModel);
                Log.i(TAG, "register onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                }else{
                    callBack.onError(rspCode, rspMsg);
                }


            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                Log.e(TAG, "register onFail:" + errorCode + "---" + errorMsg);
                callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));

            }
        });
    }

    /**
     * Uses the checkNetworkAvailable helper, which reports -2 in the same way as the inline checks
     * elsewhere.
     */
    @Override
    public void getIsUserExist(String userName, final DXCallBack callBack) {
        if(!checkNetworkAvailable(callBack)){
            return;
        }
        DX_HttpUtil.getInstance().getIsUserExist(userName, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel apiResultModel) {
                super.onSuccess(apiResultModel);
                Log.i(TAG, "getIsUserExist onSuccess!");
                // The model is empty, so the outcome is carried only by the code: 200 goes to
                // onSuccess with an empty payload and any other code to onError.
                if(rspCode== 200){
                    callBack.onSuccess(rspCode, "");
                }else{
                    callBack.onError(rspCode, rspMsg);
                }


            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                Log.e(TAG, "getIsUserExist onFail:" + errorCode + "---" + errorMsg);
                callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));

            }
        });
    }


    /**
     * Requests a login SMS by user name; network only, no session check.
     */
    @Override
    public void getLoginSms(String userName, final DXCallBack callBack) {
        if(!checkNetworkAvailable(callBack)){
            return;
        }
        DX_HttpUtil.getInstance().getLoginSms(userName, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel apiResultModel) {
                super.onSuccess(apiResultModel);
                Log.i(TAG, "getLoginSms onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                }else{
                    callBack.onError(rspCode, rspMsg);

                }


            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                Log.e(TAG, "getLoginSms onFail:" + errorCode + "---" + errorMsg);
                callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));

            }
        });
    }


    /**
     * Logs in and, on success, sets the session id that every session-checked method reads; mac
     * and validateCode are forwarded unchanged, so either login style goes through the same call.
     */
    @Override
    public void login(String userName, String psw,String mac,String validateCode, final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String msg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, msg);
            return;
        }

        DX_HttpUtil.getInstance().login(userName,  psw,mac,validateCode, new DX_JsonCallBack<DX_LoginRspModel>(new TypeToken<DX_BaseRspModel<DX_LoginRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_LoginRspModel apiResultModel) {
                super.onSuccess(apiResultModel);
                Log.i(TAG, "login onSuccess!");
                // A 200 with a null model falls to the else branch below and is passed on as
                // rspCode with rspMsg.
                if (rspCode == 200 && apiResultModel != null) {
                    // The login is accepted only if both info blocks exist and both the session id
                    // and the access token are non-empty; if any one is missing the result is -4
                    // and nothing is stored.
                    if(apiResultModel.loginInfo != null && apiResultModel.userInfo != null &&
                            !TextUtils.isEmpty(apiResultModel.loginInfo.sessionId) && !TextUtils.isEmpty(apiResultModel.loginInfo.accessToken)) {
                        // Stored before success is reported, so calls made from the caller's
                        // onSuccess already see the new session id.
                        DX_Cache.getInstance().sessionId = apiResultModel.loginInfo.sessionId;
                        // The token goes to EZOpenSDK's current instance, looked up again here
                        // rather than taken from the captured field. If that instance is null, the
                        // session is still stored and success is still reported.
                        if(EZOpenSDK.getInstance() != null){
                            EZOpenSDK.getInstance().setAccessToken(apiResultModel.loginInfo.accessToken);
                        }

                        // Unlike most calls here, success passes the whole login model to the
                        // caller.
                        callBack.onSuccess(rspCode, apiResultModel);
                        return;
                    }

                    Log.e(TAG, "loginInfo或userInfo为空，登录失败！");

                    // -4 is used only for a 200 reply whose login payload is incomplete; the
                    // return above keeps it from following a success.
                    String msg = context.getString(R.string.error_msg_login);
                    callBack.onError(-4, msg);
                }else{
                    // Non-200 codes and null models both end here with the server's code and
                    // message.
                    callBack.onError(rspCode, rspMsg);
                }


            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                Log.e(TAG, "login onFail:" + errorCode + "---" + errorMsg);
                callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));

            }
        });
    }

        /**
         * Logs out on the server and requires both network and a stored session id.
         */
        @Override
    public void logout(String mac, final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String msg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, msg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        // Same null-or-empty test that checkSessionIdAvailable performs, written inline.
        if(sessionId == null || "".equals(sessionId)){
            String msg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, msg);
            return;
        }

        // mac is sent along with the session id, as in login.
        DX_HttpUtil.getInstance().logout(sessionId,  mac , new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel apiResultModel) {
                super.onSuccess(apiResultModel);
                Log.i(TAG, "logout onSuccess!");
                if (rspCode == 200) {
                    // The local session is cleared only after the server confirms with 200; on any
                    // failure the old id stays cached and later calls keep sending it.
                    DX_Cache.getInstance().clearSessionId();

                    callBack.onSuccess(rspCode, "");
                }else{
                    callBack.onError(rspCode, rspMsg);
                }


            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                Log.e(TAG, "logout onFail:" + errorCode + "---" + errorMsg);
                callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));

            }
        });
    }

    /**
     * Requests a password-reset SMS; no session is needed because the user is identified by
     * userName.
     */
    @Override
    public void getResetPassCodeSms(String userName, final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String msg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, msg);
            return;
        }

        DX_HttpUtil.getInstance().getResetPassCodeSms(userName, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel apiResultModel) {
                super.onSuccess(apiResultModel);
                Log.i(TAG, "getResetPassCodeSms onSuccess!");
                if (rspCode == 200) {
    
                    callBack.onSuccess(rspCode, "");
                }else{
                    callBack.onError(rspCode, rspMsg);
                }


            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                Log.e(TAG, "getResetPassCodeSms onFail:" + errorCode + "---" + errorMsg);
                callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));


            }
        });
    }


    /**
     * Checks a reset code for a user; network only.
     */
    @Override
    public void checkValidateCode(String userName, String validateCode, final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String msg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, msg);
            return;
        }

        DX_HttpUtil.getInstance().checkValidateCode( userName, validateCode,new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel apiResultModel) {
                super.onSuccess(apiResultModel);
                Log.i(TAG, "checkValidateCode onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                }else{
                    callBack.onError(rspCode, rspMsg);
                }


            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                Log.e(TAG, "resetPassword onFail:" + errorCode + "---" + errorMsg);
                callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));

            }
        });
    }




    /**
     * 重置密码
     *
     * @param phoneNo      手机号码
     * @param validateCode 验证码
     * @param password     密码
     * @param callBack     结果回调
     */
    @Override
    public void resetPassword(String phoneNo, String validateCode, String password, final DXCallBack callBack) {
        //检测网络是否有效
        if (!DeviceUtil.getMobileNetworkState(context)) {
            // Same -2 report as the other network checks.
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        // Phone number, code and new password go to the server in one request; no session id is
        // sent.
        DX_HttpUtil.getInstance().resetPassword(phoneNo, validateCode, password, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "resetPassword onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                Log.e("DXOpenSDK", "resetPassword onFail:" + errcode + "---" + errmsg);
                callBack.onError(errcode, getErrorMsg(errcode, errmsg));
            }
        });
    }

    /**
     * 检查密码
     *
     * @param password 密码
     * @param callBack 结果回调
     */
    @Override
    public void checkPassword(String password, final DXCallBack callBack) {
        //检测网络是否有效
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        // This and most later methods require the session id cached by login or getUserInfo.
        String sessionId = DX_Cache.getInstance().sessionId;
        //检测sessionId 是否有效
        if (sessionId == null || "".equals(sessionId)) {
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }

        // The candidate password is sent with the session id, and the result is carried only by
        // the code.
        DX_HttpUtil.getInstance().checkPassword(sessionId, password, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "checkPassword onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                Log.e("DXOpenSDK", "checkPassword onFail:" + errcode + "---" + errmsg);
                callBack.onError(errcode, getErrorMsg(errcode, errmsg));
            }
        });
    }


    /**
     * 修改密码
     *
     * @param password 密码
     * @param callBack 结果回调
     */
    @Override
    public void modPassword(String password, final DXCallBack callBack) {
        //检测网络是否有效
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        // Changes the password for the current session; only the new value is sent in this call.
        String sessionId = DX_Cache.getInstance().sessionId;
        //检测sessionId 是否有效
        if (sessionId == null || "".equals(sessionId)) {
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }

        // The outcome is carried by the code alone, since the model is empty.
        DX_HttpUtil.getInstance().modPassword(sessionId, password, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "modPassword onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                Log.e("DXOpenSDK", "modPassword onFail:" + errcode + "---" + errmsg);
                callBack.onError(errcode, getErrorMsg(errcode, errmsg));
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param callBack 结果回调
     */
    @Override
    public void getUserInfo(final DXCallBack callBack) {
        //检测网络是否有效
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        // Refreshes the profile and, like login, stores the returned session id and token again.
        String sessionId = DX_Cache.getInstance().sessionId;
        //检测sessionId 是否有效
        if (sessionId == null || "".equals(sessionId)) {
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }

        DX_HttpUtil.getInstance().getUserInfo(sessionId, new DX_JsonCallBack<DX_LoginRspModel>(new TypeToken<DX_BaseRspModel<DX_LoginRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_LoginRspModel rspModel) {
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "getUserInfo onSuccess!");
                // A 200 with a null model goes to the else branch below as an ordinary server
                // error.
                if (rspCode == 200 && null != rspModel) {
                    // Same completeness rule as login: a partial payload gives -4 and leaves the
                    // cached session untouched.
                    if (null == rspModel.loginInfo || null == rspModel.userInfo ||
                            TextUtils.isEmpty(rspModel.loginInfo.sessionId) || TextUtils.isEmpty(rspModel.loginInfo.accessToken)) {
                        Log.e("DXOpenSDK", "loginInfo或userInfo为空，登录失败！");
                        String errMsg = context.getString(R.string.error_msg_login);
                        callBack.onError(-4, errMsg);

                        return;
                    }

                    //缓存登陆信息
                    DX_Cache.getInstance().sessionId = rspModel.loginInfo.sessionId;
                    // The token goes to EZOpenSDK's current instance and is skipped when that
                    // instance is null; success is reported either way.
                    if (EZOpenSDK.getInstance() != null) {
                        EZOpenSDK.getInstance().setAccessToken(rspModel.loginInfo.accessToken);
                    }
                    // The whole model is passed back, as in login.
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                Log.e("DXOpenSDK", "getUserInfo onFail:" + errcode + "---" + errmsg);
                callBack.onError(errcode, getErrorMsg(errcode, errmsg));
            }
        });
    }

    /**
     * 修改用户信息
     *
     * @param nickName 　昵称
     * @param pushMsg  　是否推送消息
     * @param pushRing 　是否开启来电铃声
     * @param callBack 结果回调
     */
    @Override
    public void modUserInfo(String nickName, Integer pushMsg, Integer pushRing, final DXCallBack callBack) {
        //检测网络是否有效
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        // The three settings are boxed types, so a caller may pass null for any of them and it is
        // forwarded as given.
        String sessionId = DX_Cache.getInstance().sessionId;
        //检测sessionId 是否有效
        if (sessionId == null || "".equals(sessionId)) {
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }

        // All three values travel together with the session id in one request.
        DX_HttpUtil.getInstance().modUserInfo(sessionId, nickName, pushMsg, pushRing, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "modUserInfo onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                Log.e("DXOpenSDK", "modUserInfo onFail:" + errcode + "---" + errmsg);
                callBack.onError(errcode, getErrorMsg(errcode, errmsg));
            }
        });
    }

    /**
     * 上传用户头像
     *
     * @param file     图片流
     * @param callBack 结果回调
     */
    @Override
    public void uploadUserIcon(InputStream file, final DXCallBack callBack) {
        //检测网络是否有效
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        // The avatar stream is handed to DX_HttpUtil; this method does not close it.
        String sessionId = DX_Cache.getInstance().sessionId;
        //检测sessionId 是否有效
        if (sessionId == null || "".equals(sessionId)) {
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }

        DX_HttpUtil.getInstance().uploadUserIcon(sessionId, file, new DX_JsonCallBack<DX_UploadIconRspModel>(new TypeToken<DX_BaseRspModel<DX_UploadIconRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_UploadIconRspModel rspModel) {
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "uploadUserIcon onSuccess!");
                // Success requires a returned model, which the caller receives.
                if (rspCode == 200 && null != rspModel) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                Log.e("DXOpenSDK", "uploadUserIcon onFail:" + errcode + "---" + errmsg);
                callBack.onError(errcode, getErrorMsg(errcode, errmsg));
            }
        });
    }
    /**
     * 获取修改账号手机验证码
     *
     * @param callBack 结果回调
     */
    @Override
    public void getModPhoneCode(final DXCallBack callBack) {
        //检测网络是否有效
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        // The request carries only the session id; no phone number is passed to this step.
        String sessionId = DX_Cache.getInstance().sessionId;
        //检测sessionId 是否有效
        if (sessionId == null || "".equals(sessionId)) {
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }
        // An empty model; success is signalled only by code 200.
        DX_HttpUtil.getInstance().getModPhoneCode(sessionId, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "getModPhoneCode onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                Log.e("DXOpenSDK", "getModPhoneCode onFail:" + errcode + "---" + errmsg);
                callBack.onError(errcode, getErrorMsg(errcode, errmsg));
            }
        });
    }

    /**
     * 验证手机号码
     *
     * @param validateCode 手机验证码
     * @param callBack     结果回调
     */
    @Override
    public void checkModPhoneCode(String validateCode, final DXCallBack callBack) {
        //检测网络是否有效
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        //检测sessionId 是否有效
        if (sessionId == null || "".equals(sessionId)) {
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }
        // The code is sent together with the session id; the outcome is carried only by the code.
        DX_HttpUtil.getInstance().checkModPhoneCode(sessionId, validateCode, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "checkModPhoneCode onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                Log.e("DXOpenSDK", "checkModPhoneCode onFail:" + errcode + "---" + errmsg);
                callBack.onError(errcode, getErrorMsg(errcode, errmsg));
            }
        });
    }

    /**
     * 修改手机号码
     *
     * @param phoneNo  手机号码
     * @param callBack 结果回调
     */
    @Override
    public void modPhone(String phoneNo, final DXCallBack callBack) {
        //检测网络是否有效
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        //检测sessionId 是否有效
        if (sessionId == null || "".equals(sessionId)) {
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }

        // Sends the new number with the session id; this method does not check that
        // checkModPhoneCode was called first.
        DX_HttpUtil.getInstance().modPhone(sessionId, phoneNo, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "modPhone onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                Log.e("DXOpenSDK", "modPhone onFail:" + errcode + "---" + errmsg);
                callBack.onError(errcode, getErrorMsg(errcode, errmsg));
            }
        });
    }

    /**
     * 注销用户
     *
     * @param callBack 结果回调
     */
    @Override
    public void deleteSingleUser(final DXCallBack callBack) {
        //检测网络是否有效
        if (!checkNetworkAvailable(callBack)) {
            return;
        }

        //检测sessionId 是否有效
        if (!checkSessionIdAvailable(callBack)) {
            return;
        }
        // The helper checks do not return the id, so it is read from DX_Cache again.
        String sessionId = DX_Cache.getInstance().sessionId;

        DX_HttpUtil.getInstance().deleteSingleUser(sessionId, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "deleteSingleUser onSuccess!");
                // The cached session id is not cleared here even when the server returns 200; only
                // logout and destroyLib clear it.
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                Log.e("DXOpenSDK", "deleteSingleUser onFail:" + errcode + "---" + errmsg);
                callBack.onError(errcode, getErrorMsg(errcode, errmsg));
            }
        });
    }

    /**
     * 添加摄像头
     *
     * @param deviceSerial 设备序列号
     * @param validateCode 校验码
     * @param callBack     结果回调
     */
    @Override
    public void addCamera(String deviceSerial, String validateCode, final DXCallBack callBack) {
        //检测网络是否有效
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        //检测sessionId 是否有效
        if (sessionId == null || "".equals(sessionId)) {
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }

        // Serial and validateCode are forwarded as given; the caller learns only success or the
        // server's error.
        DX_HttpUtil.getInstance().addCamera(sessionId, deviceSerial, validateCode, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "addCamera onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                Log.e("DXOpenSDK", "addCamera onFail:" + errcode + "---" + errmsg);
                callBack.onError(errcode, getErrorMsg(errcode, errmsg));
            }
        });
    }

    /**
     * 删除摄像头
     *
     * @param deviceSerial 设备序列号
     * @param callBack     结果回调
     */
    @Override
    public void delCamera(String deviceSerial, final DXCallBack callBack) {
        //检测网络是否有效
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        //检测sessionId 是否有效
        if (sessionId == null || "".equals(sessionId)) {
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }

        // Deletion is keyed by device serial, while renameCamera and the later camera calls use
        // the numeric camera id.
        DX_HttpUtil.getInstance().delCamera(sessionId, deviceSerial, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "delCamera onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                Log.e("DXOpenSDK", "delCamera onFail:" + errcode + "---" + errmsg);
                callBack.onError(errcode, getErrorMsg(errcode, errmsg));
            }
        });
    }

    /**
     * 重命名摄像头
     *
     * @param cameraId   摄像头id
     * @param cameraName 摄像头名称
     * @param callBack   结果回调
     */
    @Override
    public void renameCamera(Integer cameraId, String cameraName, final DXCallBack callBack) {
        //检测网络是否有效
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        //检测sessionId 是否有效
        if (sessionId == null || "".equals(sessionId)) {
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }

        // cameraId is boxed and forwarded as given, null included.
        DX_HttpUtil.getInstance().renameCamera(sessionId, cameraId, cameraName, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "renameCamera onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                Log.e("DXOpenSDK", "renameCamera onFail:" + errcode + "---" + errmsg);
                callBack.onError(errcode, getErrorMsg(errcode, errmsg));
            }
        });
    }

    /**
     * 获取摄像头快照地址
     *
     * @param cameraId 摄像头id
     * @param callBack 结果回调
     */
    @Override
    public void getCameraPicUrl(Integer cameraId, final DXCallBack callBack) {
        //检测网络是否有效
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        //检测sessionId 是否有效
        if (sessionId == null || "".equals(sessionId)) {
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }

        // On success the caller receives the snapshot-URL model; a 200 without a model becomes
        // onError.
        DX_HttpUtil.getInstance().getCameraPicUrl(sessionId, cameraId, new DX_JsonCallBack<DX_CameraPicUrlRspModel>(new TypeToken<DX_BaseRspModel<DX_CameraPicUrlRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_CameraPicUrlRspModel rspModel) {
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "getCameraPicUrl onSuccess!");
                if (rspCode == 200 && null != rspModel) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                Log.e("DXOpenSDK", "getCameraPicUrl onFail:" + errcode + "---" + errmsg);
                callBack.onError(errcode, getErrorMsg(errcode, errmsg));
            }
        });
    }


    /**
     * Uploads a picture file for the camera and returns the same URL model type as
     * getCameraPicUrl.
     */
    @Override
    public void setCameraPicUrl(Integer cameraId, File picFile, DXCallBack callBack) {
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }

        // The envelope type is built only after both checks have passed.
        Type type = new TypeToken<DX_BaseRspModel<DX_CameraPicUrlRspModel>>() {}.getType();
        DX_HttpUtil.getInstance().setCameraPicUrl(sessionId, cameraId, picFile, new DX_JsonCallBack<DX_CameraPicUrlRspModel>(type) {

            @Override
            public void onSuccess(DX_CameraPicUrlRspModel rspModel) {
                super.onSuccess(rspModel);

                Log.i("DXOpenSDK", "setCameraPicUrl onSuccess!");
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                super.onFail(errCode, errMsg);

                Log.e("DXOpenSDK", "setCameraPicUrl onFail:" + errCode + "---" + errMsg);
                // The parameter is reassigned to its normalized form, so the caller sees
                // getErrorMsg's text, such as the timeout message for code 0.
                errMsg = getErrorMsg(errCode, errMsg);
                callBack.onError(errCode, errMsg);
            }
        });
    }

    /**
     * mode and deviceSerial are forwarded unchanged; no local range check is made on mode.
     */
    @Override
    public void defence(Integer mode, String deviceSerial, DXCallBack callBack) {
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
        DX_HttpUtil.getInstance().defence(sessionId, mode, deviceSerial,
                new DX_JsonCallBack<DX_EmptyRspModel>(type) {

            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);

                Log.i("DXOpenSDK", "defence onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                super.onFail(errCode, errMsg);

                Log.e("DXOpenSDK", "defence onFail:" + errCode + "---" + errMsg);
                errMsg = getErrorMsg(errCode, errMsg);
                callBack.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Takes only the serial, while encryptOff below also needs a code.
     */
    @Override
    public void encryptOn(String deviceSerial, DXCallBack callBack) {
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
        DX_HttpUtil.getInstance().encryptOn(sessionId, deviceSerial,
                new DX_JsonCallBack<DX_EmptyRspModel>(type) {

            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);

                Log.i("DXOpenSDK", "encryptOn onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                super.onFail(errCode, errMsg);

                Log.e("DXOpenSDK", "encryptOn onFail:" + errCode + "---" + errMsg);
                errMsg = getErrorMsg(errCode, errMsg);
                callBack.onError(errCode, errMsg);
            }
        });
    }

    /**
     * The extra code argument travels with the serial; the reply model is empty.
     */
    @Override
    public void encryptOff(String deviceSerial, String code, DXCallBack callBack) {
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
        DX_HttpUtil.getInstance().encryptOff(sessionId, deviceSerial, code,
                new DX_JsonCallBack<DX_EmptyRspModel>(type) {

            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);

                Log.i("DXOpenSDK", "encryptOff onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                super.onFail(errCode, errMsg);

                Log.e("DXOpenSDK", "encryptOff onFail:" + errCode + "---" + errMsg);
                errMsg = getErrorMsg(errCode, errMsg);
                callBack.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Paged camera query filtered by name and mode, with currId and pageSize controlling the page.
     */
    @Override
    public void getCameraList(Integer currId, String cameraName, Integer pageSize, String mode, DXCallBack callBack) {
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_CameraListRspModel>>() {}.getType();
        // DX_HttpUtil takes cameraName before currId, the reverse of this method's parameter
        // order, so the arguments are reordered here on purpose.
        DX_HttpUtil.getInstance().getCameraList(sessionId, cameraName, currId, pageSize, mode, new DX_JsonCallBack<DX_CameraListRspModel>(type) {

            @Override
            public void onSuccess(DX_CameraListRspModel rspModel) {
                super.onSuccess(rspModel);

                Log.i("DXOpenSDK", "getCameraList onSuccess!");
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                super.onFail(errCode, errMsg);

                Log.e("DXOpenSDK", "getCameraList onFail:" + errCode + "---" + errMsg);
                errMsg = getErrorMsg(errCode, errMsg);
                callBack.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Looks cameras up by serial and number and returns them in the camera list model.
     */
    @Override
    public void getCameraBySn(String sn, String num, DXCallBack callBack) {
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_CameraListRspModel>>() {}.getType();
        DX_HttpUtil.getInstance().getCameraBySn(sessionId, sn, num, new DX_JsonCallBack<DX_CameraListRspModel>(type) {

            @Override
            public void onSuccess(DX_CameraListRspModel rspModel) {
                super.onSuccess(rspModel);

                Log.i("DXOpenSDK", "getCameraBySn onSuccess!");
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                super.onFail(errCode, errMsg);

                Log.e("DXOpenSDK", "getCameraBySn onFail:" + errCode + "---" + errMsg);
                errMsg = getErrorMsg(errCode, errMsg);
                callBack.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Paged camera list for one group.
     */
    @Override
    public void getCameraListByGroup(Integer currPage, Integer pageSize, Integer groupId, DXCallBack callBack) {
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_CameraListRspModel>>() {}.getType();
        // DX_HttpUtil expects the paging values first and the session id third, unlike most calls
        // here.
        DX_HttpUtil.getInstance().getCameraListByGroup(currPage, pageSize, sessionId, groupId,
                new DX_JsonCallBack<DX_CameraListRspModel>(type) {

            @Override
            public void onSuccess(DX_CameraListRspModel rspModel) {
                super.onSuccess(rspModel);

                Log.i("DXOpenSDK", "getCameraListByGroup onSuccess!");
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                super.onFail(errCode, errMsg);

                Log.e("DXOpenSDK", "getCameraListByGroup onFail:" + errCode + "---" + errMsg);
                errMsg = getErrorMsg(errCode, errMsg);
                callBack.onError(errCode, errMsg);
            }
        });
    }

    /**
     * A single camera comes back in the list model type, so callers read it from the list.
     */
    @Override
    public void getCamera(Integer cameraId, DXCallBack callBack) {
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_CameraListRspModel>>() {}.getType();
        DX_HttpUtil.getInstance().getCamera(sessionId, cameraId, new DX_JsonCallBack<DX_CameraListRspModel>(type) {

            @Override
            public void onSuccess(DX_CameraListRspModel rspModel) {
                super.onSuccess(rspModel);

                Log.i("DXOpenSDK", "getCamera onSuccess!");
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                super.onFail(errCode, errMsg);

                Log.e("DXOpenSDK", "getCamera onFail:" + errCode + "---" + errMsg);
                errMsg = getErrorMsg(errCode, errMsg);
                callBack.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Starts PTZ movement through the server API using the numeric device id, unlike controlPTZ,
     * which goes through EZOpenSDK.
     */
    @Override
    public void ptzStart(Integer deviceId, Integer command, Integer speed, DXCallBack callBack) {
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
        DX_HttpUtil.getInstance().ptzStart(sessionId, deviceId, command, speed,
                new DX_JsonCallBack<DX_EmptyRspModel>(type) {

            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);

                Log.i("DXOpenSDK", "ptzStart onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                super.onFail(errCode, errMsg);

                Log.e("DXOpenSDK", "ptzStart onFail:" + errCode + "---" + errMsg);
                errMsg = getErrorMsg(errCode, errMsg);
                callBack.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Stops movement for the device id; no command is needed.
     */
    @Override
    public void ptzStop(Integer deviceId, DXCallBack callBack) {
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
        DX_HttpUtil.getInstance().ptzStop(sessionId, deviceId, new DX_JsonCallBack<DX_EmptyRspModel>(type) {

            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);

                Log.i("DXOpenSDK", "ptzStop onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                super.onFail(errCode, errMsg);

                Log.e("DXOpenSDK", "ptzStop onFail:" + errCode + "---" + errMsg);
                errMsg = getErrorMsg(errCode, errMsg);
                callBack.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Sends a mirror command through the same server API as ptzStart.
     */
    @Override
    public void ptzMirror(Integer deviceId, Integer command, DXCallBack callBack) {
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
        DX_HttpUtil.getInstance().ptzMirror(sessionId, deviceId, command, new DX_JsonCallBack<DX_EmptyRspModel>(type) {

            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);

                Log.i("DXOpenSDK", "ptzMirror onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                super.onFail(errCode, errMsg);

                Log.e("DXOpenSDK", "ptzMirror onFail:" + errCode + "---" + errMsg);
                errMsg = getErrorMsg(errCode, errMsg);
                callBack.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Uploads a preset picture together with its name and file name; the returned preset model is
     * required for success.
     */
    @Override
    public void addPreset(Integer cameraId, String name, File picFile, String fileName, DXCallBack callBack) {
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_PresetRspModel>>() {}.getType();
        DX_HttpUtil.getInstance().addPreset(sessionId, cameraId, name, picFile, fileName, new DX_JsonCallBack<DX_PresetRspModel>(type) {

            @Override
            public void onSuccess(DX_PresetRspModel rspModel) {
                super.onSuccess(rspModel);

                Log.i("DXOpenSDK", "addPreset onSuccess!");
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                super.onFail(errCode, errMsg);

                Log.e("DXOpenSDK", "addPreset onFail:" + errCode + "---" + errMsg);
                errMsg = getErrorMsg(errCode, errMsg);
                callBack.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Written with the shared helpers; each one has already reported its error when it returns
     * false.
     */
    @Override
    public void getPresetList(Integer cameraId, DXCallBack callBack) {
        // Network is checked before session, so with both missing only -2 is reported.
        if (!checkNetworkAvailable(callBack)) return;
        if (!checkSessionIdAvailable(callBack)) return;

        // Read again because checkSessionIdAvailable does not return the id.
        String sessionId = DX_Cache.getInstance().sessionId;
        Type type = new TypeToken<DX_BaseRspModel<DX_PresetListRspModel>>() {}.getType();
        DX_HttpUtil.getInstance().getPresetList(sessionId, cameraId, new DX_JsonCallBack<DX_PresetListRspModel>(type) {

            @Override
            public void onSuccess(DX_PresetListRspModel rspModel) {
                super.onSuccess(rspModel);

                Log.i("DXOpenSDK", "getPresetList onSuccess!");
                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                super.onFail(errCode, errMsg);

                Log.e("DXOpenSDK", "getPresetList onFail:" + errCode + "---" + errMsg);
                errMsg = getErrorMsg(errCode, errMsg);
                callBack.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Moves the camera to a stored preset by id; the reply carries no data.
     */
    @Override
    public void movePreset(Integer cameraId, Integer presetId, DXCallBack callBack) {
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }

        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
        DX_HttpUtil.getInstance().movePreset(sessionId, cameraId, presetId, new DX_JsonCallBack<DX_EmptyRspModel>(type) {

            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);

                Log.i("DXOpenSDK", "movePreset onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                super.onFail(errCode, errMsg);

                Log.e("DXOpenSDK", "movePreset onFail:" + errCode + "---" + errMsg);
                errMsg = getErrorMsg(errCode, errMsg);
                callBack.onError(errCode, errMsg);
            }
        });
    }


    /**
     * @param cameraId   摄像机Id
     * @param index      预置点序号
     * @param callBack   回调函数
     */
    @Override
    public void clearPreset(Integer cameraId, Integer index, final DXCallBack callBack) {
        // Uses if/else nesting instead of early returns; at most one error is reported before the
        // request.
        boolean isNetwork = DeviceUtil.getMobileNetworkState(context);
        if (!isNetwork) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
        } else {
            String sessionId = DX_Cache.getInstance().sessionId;
            if (sessionId == null || "".equals(sessionId)) {
                String errorMsg = context.getString(R.string.error_msg_sessionId);
                callBack.onError(-3, errorMsg);
            } else {
                // Named t here, matching the nested style used in the methods that follow.
                Type t = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType();

                DX_HttpUtil.getInstance().clearPreset(sessionId, cameraId, index, new DX_JsonCallBack<DX_EmptyRspModel>(t) {
                    @Override
                    public void onSuccess(DX_EmptyRspModel rspModel) {
                        super.onSuccess(rspModel);

                        Log.i("DXOpenSDK", "clearPreset onSuccess!");

                        // Only the code decides success; the caller gets an empty string.
                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        Log.e("DXOpenSDK", "clearPreset onFail:" + errorCode + "---" + errorMsg);

                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }
                });
            }
        }
    }

    /**
     * Nested helper calls: when the network check fails, the session check never runs, so only one
     * error reaches the callback.
     */
    @Override
    public void getSceneSwitchStatus(Integer cameraId, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_SwitchStatusRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().getSceneSwitchStatus(sessionId, cameraId, new DX_JsonCallBack<DX_SwitchStatusRspModel>(t){
                    @Override
                    public void onSuccess(DX_SwitchStatusRspModel rspModel) {
                        super.onSuccess(rspModel);

                        Log.i("DXOpenSDK","getSceneSwitchStatus onSuccess!");

                        // A switch status model is required for success; a 200 without it becomes
                        // onError.
                        if (rspCode == 200  && rspModel != null) {
                            callBack.onSuccess(rspCode,rspModel);
                        }else{
                            callBack.onError(rspCode,rspMsg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);

                        Log.e("DXOpenSDK","getSceneSwitchStatus onFail:" + errorCode + "---" + errorMsg);

                        callBack.onError(errorCode,getErrorMsg(errorCode, errorMsg));
                    }
                });
            }
        }
    }

    /**
     * enable is forwarded as a boxed Integer; the reply carries no data.
     */
    @Override
    public void setSceneSwitchStatus(Integer cameraId, Integer enable, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().setSceneSwitchStatus(sessionId, cameraId, enable, new DX_JsonCallBack<DX_EmptyRspModel>(t){
                    @Override
                    public void onSuccess(DX_EmptyRspModel rspModel) {
                        super.onSuccess(rspModel);

                        Log.i("DXOpenSDK","setSceneSwitchStatus onSuccess!");

                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        }else{
                            callBack.onError(rspCode,rspMsg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);

                        Log.e("DXOpenSDK","setSceneSwitchStatus onFail:" + errorCode + "---" + errorMsg);

                        callBack.onError(errorCode,getErrorMsg(errorCode, errorMsg));
                    }
                });
            }
        }
    }

    /**
     * Same pattern as the scene switch, using the SSL status endpoint.
     */
    @Override
    public void getSslSwitchStatus(Integer cameraId, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_SwitchStatusRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().getSslSwitchStatus(sessionId, cameraId, new DX_JsonCallBack<DX_SwitchStatusRspModel>(t){
                    @Override
                    public void onSuccess(DX_SwitchStatusRspModel rspModel) {
                        super.onSuccess(rspModel);

                        Log.i("DXOpenSDK","getSslSwitchStatus onSuccess!");

                        if (rspCode == 200 && rspModel != null) {
                            callBack.onSuccess(rspCode,rspModel);
                        }else{
                            callBack.onError(rspCode,rspMsg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);

                        Log.e("DXOpenSDK","getSslSwitchStatus onFail:" + errorCode + "---" + errorMsg);

                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }
                });
            }
        }
    }

    /**
     * Sets the SSL switch; success is decided by the code alone.
     */
    @Override
    public void setSslSwitchStatus(Integer cameraId, Integer enable, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().setSslSwitchStatus(sessionId, cameraId, enable, new DX_JsonCallBack<DX_EmptyRspModel>(t){
                    @Override
                    public void onSuccess(DX_EmptyRspModel rspModel) {
                        super.onSuccess(rspModel);

                        Log.i("DXOpenSDK","setSslSwitchStatus onSuccess!");

                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        }else{
                            callBack.onError(rspCode,rspMsg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);

                        Log.e("DXOpenSDK","setSslSwitchStatus onFail:" + errorCode + "---" + errorMsg);

                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }
                });
            }
        }
    }

    /**
     * Light switch status read; the model is required on success.
     */
    @Override
    public void getLightSwitchStatus(Integer cameraId, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_SwitchStatusRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().getLightSwitchStatus(sessionId, cameraId, new DX_JsonCallBack<DX_SwitchStatusRspModel>(t){
                    @Override
                    public void onSuccess(DX_SwitchStatusRspModel rspModel) {
                        super.onSuccess(rspModel);

                        Log.i("DXOpenSDK","getLightSwitchStatus onSuccess!");

                        if (rspCode == 200 && rspModel != null) {
                            callBack.onSuccess(rspCode,rspModel);
                        }else{
                            callBack.onError(rspCode,rspMsg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);

                        Log.e("DXOpenSDK","getLightSwitchStatus onFail:" + errorCode + "---" + errorMsg);

                        callBack.onError(errorCode,getErrorMsg(errorCode, errorMsg));
                    }
                });
            }
        }
    }

    /**
     * Light switch set; enable is passed unchanged.
     */
    @Override
    public void setLightSwitchStatus(Integer cameraId, Integer enable, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().setLightSwitchStatus(sessionId, cameraId, enable, new DX_JsonCallBack<DX_EmptyRspModel>(t){
                    @Override
                    public void onSuccess(DX_EmptyRspModel rspModel) {
                        super.onSuccess(rspModel);

                        Log.i("DXOpenSDK","setLightSwitchStatus onSuccess!");

                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        }else{
                            callBack.onError(rspCode,rspMsg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);

                        Log.e("DXOpenSDK","setLightSwitchStatus onFail:" + errorCode + "---" + errorMsg);

                        callBack.onError(errorCode,getErrorMsg(errorCode, errorMsg));
                    }
                });
            }
        }
    }

    /**
     * Full-day recording switch status; same model type as the other switch reads.
     */
    @Override
    public void getFullDayRecordSwitchStatus(Integer cameraId, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_SwitchStatusRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().getFullDayRecordSwitchStatus(sessionId, cameraId, new DX_JsonCallBack<DX_SwitchStatusRspModel>(t){
                    @Override
                    public void onSuccess(DX_SwitchStatusRspModel rspModel) {
                        super.onSuccess(rspModel);

                        Log.i("DXOpenSDK","getFullDayRecordSwitchStatus onSuccess!");

                        if (rspCode == 200 && rspModel != null) {
                            callBack.onSuccess(rspCode,rspModel);
                        }else{
                            callBack.onError(rspCode,rspMsg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);

                        Log.e("DXOpenSDK","getFullDayRecordSwitchStatus onFail:" + errorCode + "---" + errorMsg);

                        callBack.onError(errorCode,getErrorMsg(errorCode, errorMsg));
                    }
                });
            }
        }
    }

    /**
     * Full-day recording switch set.
     */
    @Override
    public void setFullDayRecordSwitchStatus(Integer cameraId, Integer enable, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().setFullDayRecordSwitchStatus(sessionId, cameraId, enable, new DX_JsonCallBack<DX_EmptyRspModel>(t){
                    @Override
                    public void onSuccess(DX_EmptyRspModel rspModel) {
                        super.onSuccess(rspModel);

                        Log.i("DXOpenSDK","setFullDayRecordSwitchStatus onSuccess!");

                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        }else{
                            callBack.onError(rspCode,rspMsg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);

                        Log.e("DXOpenSDK","setFullDayRecordSwitchStatus onFail:" + errorCode + "---" + errorMsg);

                        callBack.onError(errorCode,getErrorMsg(errorCode, errorMsg));
                    }
                });
            }
        }
    }

    /**
     * Returns the device's algorithm list model on success.
     */
    @Override
    public void getDevAlgorithmConfig(Integer cameraId, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_DevAlgorithmListRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().getDevAlgorithmConfig(sessionId, cameraId, new DX_JsonCallBack<DX_DevAlgorithmListRspModel>(t){
                    @Override
                    public void onSuccess(DX_DevAlgorithmListRspModel rspModel) {
                        super.onSuccess(rspModel);

                        Log.i("DXOpenSDK","getDevAlgorithmConfig onSuccess!");

                        if (rspCode == 200 && rspModel != null) {
                            callBack.onSuccess(rspCode,rspModel);
                        }else{
                            callBack.onError(rspCode,rspMsg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);

                        Log.e("DXOpenSDK","getDevAlgorithmConfig onFail:" + errorCode + "---" + errorMsg);

                        callBack.onError(errorCode,getErrorMsg(errorCode, errorMsg));
                    }
                });
            }
        }
    }

    /**
     * Here the String parameter is named type, which is why the reflective Type local below is
     * named t.
     */
    @Override
    public void setDevAlgConfig(Integer cameraId, String type, String value, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();

                // The public name setDevAlgConfig maps to DX_HttpUtil's setDevAlgorithmConfig;
                // type and value are forwarded as given.
                DX_HttpUtil.getInstance().setDevAlgorithmConfig(sessionId, cameraId, type, value, new DX_JsonCallBack<DX_EmptyRspModel>(t){
                    @Override
                    public void onSuccess(DX_EmptyRspModel rspModel) {
                        super.onSuccess(rspModel);

                        Log.i("DXOpenSDK","setDevAlgorithmConfig onSuccess!");

                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        }else{
                            callBack.onError(rspCode,rspMsg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);

                        Log.e("DXOpenSDK","setDevAlgorithmConfig onFail:" + errorCode + "---" + errorMsg);

                        callBack.onError(errorCode,getErrorMsg(errorCode, errorMsg));
                    }
                });
            }
        }
    }

    /**
     * The alarm sound is chosen by the type string, which is forwarded unchanged.
     */
    @Override
    public void setAlarmSound(Integer cameraId, String type, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().setAlarmSound(sessionId, cameraId, type, new DX_JsonCallBack<DX_EmptyRspModel>(t){
                    @Override
                    public void onSuccess(DX_EmptyRspModel rspModel) {
                        super.onSuccess(rspModel);

                        Log.i("DXOpenSDK","setAlarmSound onSuccess!");

                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        }else{
                            callBack.onError(rspCode,rspMsg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);

                        Log.e("DXOpenSDK","setAlarmSound onFail:" + errorCode + "---" + errorMsg);

                        callBack.onError(errorCode,getErrorMsg(errorCode, errorMsg));
                    }
                });
            }
        }
    }

    @Override
    public void trustCamera(Integer cameraId, Integer isTrust, String phoneNo, final DXCallBack callBack) {
        // Same nested if/else form as clearPreset; isTrust and phoneNo are forwarded as given.
        boolean isNetwork = DeviceUtil.getMobileNetworkState(context);
        if (!isNetwork) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
        } else {
            String sessionId = DX_Cache.getInstance().sessionId;
            if (sessionId == null || "".equals(sessionId)) {
                String errorMsg = context.getString(R.string.error_msg_sessionId);
                callBack.onError(-3, errorMsg);
            } else {
                Type t = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType();

                DX_HttpUtil.getInstance().trustCamera(sessionId, cameraId, isTrust, phoneNo, new DX_JsonCallBack<DX_EmptyRspModel>(t) {
                    @Override
                    public void onSuccess(DX_EmptyRspModel rspModel) {
                        super.onSuccess(rspModel);

                        Log.i("DXOpenSDK", "trustCamera onSuccess!");

                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        Log.e("DXOpenSDK", "trustCamera onFail:" + errorCode + "---" + errorMsg);

                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }
                });
            }
        }
    }

    /**
     * @param mac 设备mac
     * @return H5抓拍画面页
     */
    @Override
    public String passengersPage(String mac, Integer appType, Integer cameraId) {

        // Builds a page URL rather than sending a request, so no network or session check runs. A
        // missing session is replaced with an empty string so a null never reaches the URL
        // builder.
        String token = DX_Cache.getInstance().sessionId;
        if(TextUtils.isEmpty(token)){
            token = "";
        }

        // The result is whatever DX_HttpUtil builds from the token, mac, appType and cameraId;
        // nothing is fetched here.
        return DX_HttpUtil.getInstance().passengersPage(token,mac, appType, cameraId);
    }

    /**
     * @param mac      设备mac
     * @param enable   设置状态
     * @param callBack 回调函数
     */
    @Override
    public void passengersSwitchSet(String mac, Integer cameraId, Integer enable, final DXCallBack callBack) {

        // Sets a switch on the device identified by mac and cameraId; enable is forwarded as
        // given.
        boolean isNetwork = DeviceUtil.getMobileNetworkState(context);
        if (!isNetwork) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
        } else {
            //获取当前设备用户的token
            String sessionId = DX_Cache.getInstance().sessionId;
            if (sessionId == null || "".equals(sessionId)) {
                String errorMsg = context.getString(R.string.error_msg_sessionId);
                callBack.onError(-3, errorMsg);
            } else {
                Type t = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType();

                DX_HttpUtil.getInstance().passengersSwitchSet(sessionId, mac, cameraId, enable, new DX_JsonCallBack<DX_EmptyRspModel>(t) {
                    @Override
                    public void onSuccess(DX_EmptyRspModel rspModel) {
                        super.onSuccess(rspModel);

                        Log.i("DXOpenSDK", "passengersSwitchSet onSuccess!");

                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);

                        Log.e("DXOpenSDK", "passengersSwitchSet onFail:" + errorCode + "---" + errorMsg);

                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }
                });
            }
        }
    }

    /**
     * @param mac 设备mac
     * @return H5设置页
     */
    @Override
    public String passengersSettingPage(String mac, Integer appType, Integer cameraId) {

        // Settings-page URL, built the same way as passengersPage with the same empty-session
        // substitution.
        String token = DX_Cache.getInstance().sessionId;
        if(TextUtils.isEmpty(token)){
            token = "";
        }

        return DX_HttpUtil.getInstance().passengersSetting(token,mac, appType, cameraId);
    }

    /**
     * @param mac 设备mac
     * @return H5帮助页
     */
    @Override
    public String passengersHelpPage(String mac, Integer appType) {

        // Help-page URL; unlike the other two pages it takes no cameraId.
        String token = DX_Cache.getInstance().sessionId;
        if(TextUtils.isEmpty(token)){
            token = "";
        }

        return DX_HttpUtil.getInstance().passengersHelp(token,mac, appType);
    }


    /**
     * @param parentGroupId 父分组id
     * @param groupName     分组名称
     * @param callBack      返回
     */
    @Override
    public void addGroup(Integer parentGroupId, String groupName, final DXCallBack callBack) {

        // Creates a group under parentGroupId; the reply carries no data.
        boolean isNetwork = DeviceUtil.getMobileNetworkState(context);
        if (!isNetwork) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
        } else {
            //获取当前设备用户的token
            String sessionId = DX_Cache.getInstance().sessionId;
            if (sessionId == null || "".equals(sessionId)) {
                String errorMsg = context.getString(R.string.error_msg_sessionId);
                callBack.onError(-3, errorMsg);
            } else {
                Type t = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType();

                DX_HttpUtil.getInstance().addGroup(sessionId, parentGroupId, groupName, new DX_JsonCallBack<DX_EmptyRspModel>(t) {
                    @Override
                    public void onSuccess(DX_EmptyRspModel rspModel) {
                        super.onSuccess(rspModel);

                        Log.i("DXOpenSDK", "addGroup onSuccess!");

                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);

                        Log.e("DXOpenSDK", "addGroup onFail:" + errorCode + "---" + errorMsg);

                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }
                });
            }
        }
    }

    /**
     * @param groupId  分组id
     * @param callBack 返回
     */
    @Override
    public void delGroup(Integer groupId, final DXCallBack callBack) {

        // Deletes a group by id; the outcome is carried only by the code.
        boolean isNetwork = DeviceUtil.getMobileNetworkState(context);
        if (!isNetwork) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
        } else {
            //获取当前设备用户的token
            String sessionId = DX_Cache.getInstance().sessionId;
            if (sessionId == null || "".equals(sessionId)) {
                String errorMsg = context.getString(R.string.error_msg_sessionId);
                callBack.onError(-3, errorMsg);
            } else {
                Type t = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType();

                DX_HttpUtil.getInstance().delGroup(sessionId, groupId, new DX_JsonCallBack<DX_EmptyRspModel>(t) {
                    @Override
                    public void onSuccess(DX_EmptyRspModel rspModel) {
                        super.onSuccess(rspModel);

                        Log.i("DXOpenSDK", "delGroup onSuccess!");

                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);

                        Log.e("DXOpenSDK", "delGroup onFail:" + errorCode + "---" + errorMsg);

                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }
                });
            }
        }
    }
	@Override
	public void modGroup(Integer groupId, String groupName, final DXCallBack callBack){
		// The envelope type is built before the checks, so it is created even when the call stops
		// at -2 or -3.
		Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		// Renames the group; the new name is sent without local validation.
		DX_HttpUtil.getInstance().modGroup(sessionId,groupId,groupName,new DX_JsonCallBack<DX_EmptyRspModel>(type){
			@Override
			public void onSuccess(DX_EmptyRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","modGroup onSuccess!");
				if (200 == rspCode){
					callBack.onSuccess(rspCode,"");
				}else{
					callBack.onError(rspCode,rspMsg);
					// The trailing return has no further effect, since nothing follows the else
					// branch.
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","modGroup onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void getGroupList(Integer parentGroupId, final DXCallBack callBack){
		// Group listing under one parent group.
		Type type = new TypeToken<DX_BaseRspModel<DX_GroupListRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().getGroupList(sessionId,parentGroupId,new DX_JsonCallBack<DX_GroupListRspModel>(type){
			@Override
			public void onSuccess(DX_GroupListRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","getGroupList onSuccess!");
				// A 200 with a null list is treated as an error.
				if (200 == rspCode && t!=null){
					callBack.onSuccess(rspCode,t);
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","getGroupList onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void moveCamera(String cameraIdList, Integer groupId, final DXCallBack callBack){
		// cameraIdList is one string, forwarded as given, so its format is set by the caller and
		// DX_HttpUtil.
		Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().moveCamera(sessionId,cameraIdList,groupId,new DX_JsonCallBack<DX_EmptyRspModel>(type){
			@Override
			public void onSuccess(DX_EmptyRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","moveCamera onSuccess!");
				if (200 == rspCode){
					callBack.onSuccess(rspCode,"");
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","moveCamera onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void findUserForFriend(String phoneNo, final DXCallBack callBack){
		// Finds a user by phone number and returns the user-info model on success.
		Type type = new TypeToken<DX_BaseRspModel<DX_UserInfoRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().findUserForFriend(sessionId,phoneNo,new DX_JsonCallBack<DX_UserInfoRspModel>(type){
			@Override
			public void onSuccess(DX_UserInfoRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","findUserForFriend onSuccess!");
				if (200 == rspCode && t != null){
					callBack.onSuccess(rspCode,t);
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","findUserForFriend onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void getFriendList(Integer currId, Integer pageSize, final DXCallBack callBack){
		// Paged friend list, with currId and pageSize passed through.
		Type type = new TypeToken<DX_BaseRspModel<DX_FriendListRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().getFriendList(sessionId,currId,pageSize,new DX_JsonCallBack<DX_FriendListRspModel>(type){
			@Override
			public void onSuccess(DX_FriendListRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","getFriendList onSuccess!");
				if (200 == rspCode && t!=null){
					callBack.onSuccess(rspCode,t);
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","getFriendList onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void getFriend(Integer friendId, final DXCallBack callBack){
		// A single friend comes back in the list model type, as getCamera does for cameras.
		Type type = new TypeToken<DX_BaseRspModel<DX_FriendListRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().getFriend(sessionId,friendId,new DX_JsonCallBack<DX_FriendListRspModel>(type){
			@Override
			public void onSuccess(DX_FriendListRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","getFriend onSuccess!");
				if (200 == rspCode && t!=null){
					callBack.onSuccess(rspCode,t);
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","getFriend onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void addFriend(String phoneNo, String memo, final DXCallBack callBack){
		// Adds a friend by phone number with a memo; the reply carries no data.
		Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().addFriend(sessionId,phoneNo,memo,new DX_JsonCallBack<DX_EmptyRspModel>(type){
			@Override
			public void onSuccess(DX_EmptyRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","addFriend onSuccess!");
				if (200 == rspCode){
					callBack.onSuccess(rspCode,"");
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","addFriend onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void modFriend(Integer friendId, String memo, final DXCallBack callBack){
		// Updates only the memo for an existing friend id.
		Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().modFriend(sessionId,friendId,memo,new DX_JsonCallBack<DX_EmptyRspModel>(type){
			@Override
			public void onSuccess(DX_EmptyRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","modFriend onSuccess!");
				if (200 == rspCode){
					callBack.onSuccess(rspCode,"");
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","modFriend onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void delFriend(Integer friendId, final DXCallBack callBack){
		// Removes a friend by id; success carries an empty string.
		Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().delFriend(sessionId,friendId,new DX_JsonCallBack<DX_EmptyRspModel>(type){
			@Override
			public void onSuccess(DX_EmptyRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","delFriend onSuccess!");
				if (200 == rspCode){
					callBack.onSuccess(rspCode,"");
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","delFriend onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void createShare(DX_ShareInfoReqModel model, final DXCallBack callBack){
		// The whole request model is handed to DX_HttpUtil; this method reads none of its fields.
		Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().createShare(sessionId,model,new DX_JsonCallBack<DX_EmptyRspModel>(type){
			@Override
			public void onSuccess(DX_EmptyRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","createShare onSuccess!");
				if (200 == rspCode){
					callBack.onSuccess(rspCode,"");
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","createShare onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void modShare(DX_ModShareInfoReqModel model, final DXCallBack callBack){
		// Same pass-through of a request model, here for editing an existing share.
		Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().modShare(sessionId,model,new DX_JsonCallBack<DX_EmptyRspModel>(type){
			@Override
			public void onSuccess(DX_EmptyRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","modShare onSuccess!");
				if (200 == rspCode){
					callBack.onSuccess(rspCode,"");
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","modShare onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void quitShare(Integer shareId, final DXCallBack callBack){
		// Leaves a share by id; the outcome is carried only by the code.
		Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().quitShare(sessionId,shareId,new DX_JsonCallBack<DX_EmptyRspModel>(type){
			@Override
			public void onSuccess(DX_EmptyRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","quitShare onSuccess!");
				if (200 == rspCode){
					callBack.onSuccess(rspCode,"");
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","quitShare onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void deleteShare(Integer shareId, final DXCallBack callBack){
		// Deletes a share by id.
		Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().deleteShare(sessionId,shareId,new DX_JsonCallBack<DX_EmptyRspModel>(type){
			@Override
			public void onSuccess(DX_EmptyRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","deleteShare onSuccess!");
				if (200 == rspCode){
					callBack.onSuccess(rspCode,"");
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","deleteShare onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void getMyShare(Integer currId, Integer pageSize, final DXCallBack callBack){
		// Paged list of shares created by the current user; the list model is required on success.
		Type type = new TypeToken<DX_BaseRspModel<DX_ShareListRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().getMyShare(sessionId,currId,pageSize,new DX_JsonCallBack<DX_ShareListRspModel>(type){
			@Override
			public void onSuccess(DX_ShareListRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","getMyShare onSuccess!");
				if (200 == rspCode && t != null){
					callBack.onSuccess(rspCode,t);
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","getMyShare onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}


    @Override
    public void getShareToMe(Integer currId, Integer pageSize, final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }
        // Read after the network check and tested for null or empty in the inline form.
        String sessionId= DX_Cache.getInstance().sessionId;

        if(sessionId==null || "".equals(sessionId)){
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }
        // Shares received from others, returned in the same list model as getMyShare.
        DX_HttpUtil.getInstance().getShareToMe(sessionId, currId, pageSize, new DX_JsonCallBack<DX_ShareListRspModel>(new TypeToken<DX_BaseRspModel<DX_ShareListRspModel>>() {}.getType()) {
            @Override
            public void onSuccess(DX_ShareListRspModel model) {
                super.onSuccess(model);
                Log.i("DXOpenSDK", "getShareToMe onSuccess!");
                if(rspCode==200 && model!=null){
                    callBack.onSuccess(rspCode,model);
                }else{
                    callBack.onError(rspCode,rspMsg);
                }
            }

            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "getShareToMe onFail:" + code + "---" + errmsg);
                // The qualified call always resolves to the enclosing class's private helper, even
                // if the callback type declares a method of the same name.
                callBack.onError(code, DXOpenSDK.this.getErrorMsg(code,errmsg));
            }
        });
    }

    @Override
    public void getAlarmList(Integer alarmStatus, Integer cameraId, Integer currId, Integer pageSize, String startTime, String stopTime, final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }
        String sessionId= DX_Cache.getInstance().sessionId;
        if(sessionId==null || "".equals(sessionId)){
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }
        // Times are plain strings forwarded unchanged; alarmStatus and cameraId narrow the page
        // selected by currId and pageSize.
        DX_HttpUtil.getInstance().getAlarmList(sessionId, alarmStatus, cameraId, currId, pageSize, startTime, stopTime, new DX_JsonCallBack<DX_AlarmListRspModel>(new TypeToken<DX_BaseRspModel<DX_AlarmListRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_AlarmListRspModel model) {
                super.onSuccess(model);
                Log.i("DXOpenSDK", "getAlarmList onSuccess!");
                if(rspCode==200 && model!=null){
                    callBack.onSuccess(rspCode,model);
                }else{
                    callBack.onError(rspCode,rspMsg);
                }
            }

            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "getAlarmList onFail:" + code + "---" + errmsg);
                callBack.onError(code, DXOpenSDK.this.getErrorMsg(code,errmsg));
            }
        });
    }

    @Override
    public void getAlarm(Integer alarmId, final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }
        String sessionId= DX_Cache.getInstance().sessionId;
        if(sessionId==null || "".equals(sessionId)){
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }
        // A single alarm comes back in the list model type.
        DX_HttpUtil.getInstance().getAlarm(sessionId, alarmId, new DX_JsonCallBack<DX_AlarmListRspModel>(new TypeToken<DX_BaseRspModel<DX_AlarmListRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_AlarmListRspModel model) {
                super.onSuccess(model);
                Log.i("DXOpenSDK", "getAlarm onSuccess!");
                if(rspCode==200 && model!=null){
                    callBack.onSuccess(rspCode,model);
                }else{
                    callBack.onError(rspCode,rspMsg);
                }
            }

            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "getAlarm onFail:" + code + "---" + errmsg);
                callBack.onError(code, DXOpenSDK.this.getErrorMsg(code,errmsg));
            }
        });

    }

    @Override
    public void getUnReadAlarmCount(Integer cameraId, final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }
        String sessionId= DX_Cache.getInstance().sessionId;
        if(sessionId==null || "".equals(sessionId)){
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }
        // Unread count for one camera; the count model is required on success.
        DX_HttpUtil.getInstance().getUnReadAlarmCount(sessionId, cameraId, new DX_JsonCallBack<DX_UnReadAlarmRspModel>(new TypeToken<DX_BaseRspModel<DX_UnReadAlarmRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_UnReadAlarmRspModel model) {
                super.onSuccess(model);
                Log.i("DXOpenSDK", "getUnReadAlarmCount onSuccess!");
                if(rspCode==200&&model!=null){
                    callBack.onSuccess(rspCode,model);
                }else{
                    callBack.onError(rspCode,rspMsg);
                }
            }

            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "getUnReadAlarmCount onFail:" + code + "---" + errmsg);
                callBack.onError(code, DXOpenSDK.this.getErrorMsg(code,errmsg));
            }
        });
    }

    @Override
    public void readAlarm(String alarmIdList, final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }
        String sessionId= DX_Cache.getInstance().sessionId;
        if(sessionId==null || "".equals(sessionId)){
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }
        // Marks the alarms named in the id string as read; the string's format is left to the
        // caller.
        DX_HttpUtil.getInstance().readAlarm(sessionId, alarmIdList, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel model) {
                super.onSuccess(model);
                Log.i("DXOpenSDK", "readAlarm onSuccess!");
                if(rspCode==200){
                    callBack.onSuccess(rspCode,"");
                }else{
                    callBack.onError(rspCode,rspMsg);
                }
            }

            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "readAlarm onFail:" + code + "---" + errmsg);
                callBack.onError(code, DXOpenSDK.this.getErrorMsg(code,errmsg));
            }
        });


    }

    @Override
    public void readAll(final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }
        String sessionId= DX_Cache.getInstance().sessionId;
        if(sessionId==null || "".equals(sessionId)){
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }
        // Marks everything as read for the session; no ids are sent.
        DX_HttpUtil.getInstance().readAll(sessionId, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel model) {
                super.onSuccess(model);
                Log.i("DXOpenSDK", "readAll onSuccess!");
                if(rspCode==200){
                    callBack.onSuccess(rspCode,"");
                }else{
                    callBack.onError(rspCode,rspMsg);
                }
            }

            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "readAll onFail:" + code + "---" + errmsg);
                callBack.onError(code, DXOpenSDK.this.getErrorMsg(code,errmsg));
            }
        });

    }

    @Override
    public void delAlarm(String alarmIdList, final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }
        String sessionId= DX_Cache.getInstance().sessionId;
        if(sessionId==null || "".equals(sessionId)){
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }
        // Deletes the alarms named in the id string; success carries an empty string.
        DX_HttpUtil.getInstance().delAlarm(sessionId, alarmIdList, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel model) {
                super.onSuccess(model);
                Log.i("DXOpenSDK", "delAlarm onSuccess!");
                if(rspCode==200){
                    callBack.onSuccess(rspCode,"");
                }else{
                    callBack.onError(rspCode,rspMsg);
                }
            }
            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "delAlarm onFail:" + code + "---" + errmsg);
                callBack.onError(code, DXOpenSDK.this.getErrorMsg(code,errmsg));
            }

        });
    }

    @Override
    public void getLiveClassList(final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        // Uses TextUtils.isEmpty, which treats null and empty exactly as the inline equality
        // checks do.
        if(TextUtils.isEmpty(sessionId)){
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }
        // Returns the live-class list model on success.
        DX_HttpUtil.getInstance().getLiveClassList(sessionId, new DX_JsonCallBack<DX_LiveClassListRspModel>(new TypeToken<DX_BaseRspModel<DX_LiveClassListRspModel>>(){}.getType()) {
            @Override
            public void onSuccess(DX_LiveClassListRspModel model) {
                super.onSuccess(model);
                Log.i("DXOpenSDK", "getLiveClassList onSuccess!");
                if(rspCode == 200&&model!=null){
                    callBack.onSuccess(rspCode,model);
                }else{
                    callBack.onError(rspCode,rspMsg);
                }
            }

            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "getLiveClassList onFail:" + code + "---" + errmsg);
                callBack.onError(code, DXOpenSDK.this.getErrorMsg(code,errmsg));
            }
        });

    }

    @Override
    public void addLive(DX_AddLiveReqModel reqModel, final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if(TextUtils.isEmpty(sessionId)){
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }
        // The request model is forwarded untouched; the reply carries no data.
        DX_HttpUtil.getInstance().addLive(sessionId, reqModel, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>(){}.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel model) {
                super.onSuccess(model);
                Log.i("DXOpenSDK", "addLive onSuccess!");
                if(rspCode==200){
                    callBack.onSuccess(rspCode,"");
                }else{
                    callBack.onError(rspCode,rspMsg);
                }
            }

            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "addLive onFail:" + code + "---" + errmsg);
                callBack.onError(code, DXOpenSDK.this.getErrorMsg(code,errmsg));
            }
        });

    }

    @Override
    public void getLiveList(Integer currId, Integer pageSize, Integer classId, final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2,errMsg);
            return ;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if(TextUtils.isEmpty(sessionId)){
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }
        // Paged live list filtered by classId.
        DX_HttpUtil.getInstance().getLiveList(sessionId, currId, pageSize, classId, new DX_JsonCallBack<DX_LiveListRspModel>(new TypeToken<DX_BaseRspModel<DX_LiveListRspModel>>(){}.getType()) {
            @Override
            public void onSuccess(DX_LiveListRspModel model) {
                super.onSuccess(model);
                Log.i("DXOpenSDK", "getLiveList onSuccess!");
                if(rspCode == 200&&model!=null){
                    callBack.onSuccess(rspCode,model);
                }else{
                    callBack.onError(rspCode,rspMsg);
                }
            }

            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "getLiveList onFail:" + code + "---" + errmsg);
                callBack.onError(code, DXOpenSDK.this.getErrorMsg(code,errmsg));
            }
        });
    }

    @Override
    public String getLivePage(Integer liveId) {
        // Builds a page URL only, with no checks; a missing session becomes an empty string.
        String sessionId = DX_Cache.getInstance().sessionId;
        if(TextUtils.isEmpty(sessionId)){
            sessionId = "";
        }
        return DX_HttpUtil.getInstance().getLivePage(sessionId,liveId);
    }

    @Override
    public void setLiveShare(Integer cameraId,
                             Integer shareType, Integer expireTime,final DXCallBack callBack) {
        // Helper checks as one-liners; each one has already reported its error when returning
        // false.
        if(!checkNetworkAvailable(callBack))return;
        if(!checkSessionIdAvailable(callBack))return;

        String sessionId = DX_Cache.getInstance().sessionId;
        DX_HttpUtil.getInstance().setLiveShare(sessionId,cameraId,shareType,expireTime, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel model) {
                super.onSuccess(model);
                Log.i("DXOpenSDK", "setLiveShare onSuccess!");
                // On 200 the model is passed to the caller even if it is null, unlike the list
                // calls that require a model.
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, model);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "setLiveShare onFail:" + code + "---" + errmsg);
                callBack.onError(code, DXOpenSDK.this.getErrorMsg(code, errmsg));
            }
        });
    }

    @Override
    public void getLiveShare(Integer cameraId,
                             Integer shareType, final DXCallBack callBack) {
        if(!checkNetworkAvailable(callBack))return;
        if(!checkSessionIdAvailable(callBack))return;

        String sessionId = DX_Cache.getInstance().sessionId;
        // Returns the live-share model for the camera and share type.
        DX_HttpUtil.getInstance().getLiveShare(sessionId,cameraId,shareType,new DX_JsonCallBack<DX_LiveShareRspModel>(new TypeToken<DX_BaseRspModel<DX_LiveShareRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_LiveShareRspModel model) {
                super.onSuccess(model);
                Log.i("DXOpenSDK", "getLiveShare onSuccess!");
                if (rspCode == 200 && model != null) {
                    callBack.onSuccess(rspCode, model);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "getLiveShare onFail:" + code + "---" + errmsg);
                callBack.onError(code, DXOpenSDK.this.getErrorMsg(code, errmsg));
            }
        });
    }

    @Override
    public void getNoticeList(Integer currId, Integer pageSize, final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;
        if(sessionId==null || "".equals(sessionId)){
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }
        // Paged notice list; a model is required on success.
        DX_HttpUtil.getInstance().getNoticeList(sessionId, currId, pageSize, new DX_JsonCallBack<DX_NoticeListRspModel>(new TypeToken<DX_BaseRspModel<DX_NoticeListRspModel>>(){}.getType()) {
            @Override
            public void onSuccess(DX_NoticeListRspModel model) {
                super.onSuccess(model);
                Log.i("DXOpenSDK", "getNoticeList onSuccess!");
                if(rspCode == 200&&model!=null){
                    callBack.onSuccess(rspCode,model);
                }else{
                    callBack.onError(rspCode,rspMsg);
                }
            }

            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "getNoticeList onFail:" + code + "---" + errmsg);
                callBack.onError(code, DXOpenSDK.this.getErrorMsg(code, errmsg));
            }
        });
    }

    @Override
    public String getNoticeDetail(String noticeId) {
        // Notice detail is a page URL, built with the same empty-session substitution.
        String sessionId = DX_Cache.getInstance().sessionId;
        if(TextUtils.isEmpty(sessionId)){
            sessionId = "";
        }
        return DX_HttpUtil.getInstance().noticeDetailPage(sessionId,noticeId);
    }

    @Override
    public void getVersionInfo(String appType, final DXCallBack callBack) {
        // Needs network but no session id, so it works before login.
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }
        // appType selects which app's version information is returned.
        DX_HttpUtil.getInstance().getVersionInfo(appType, new DX_JsonCallBack<DX_AppInfoRspModel>(new TypeToken<DX_BaseRspModel<DX_AppInfoRspModel>>() {
        }.getType()) {

            @Override
            public void onSuccess(DX_AppInfoRspModel model) {
                super.onSuccess(model);
                Log.i("DXOpenSDK", "getVersionInfo onSuccess!");
                if (rspCode == 200&&model!=null) {
                    callBack.onSuccess(rspCode,model);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "getVersionInfo onFail:" + code + "---" + errmsg);
                callBack.onError(code, DXOpenSDK.this.getErrorMsg(code, errmsg));
            }
        });
    }


    /**
     * 意见反馈
     */
    @Override
    public void feedback(String feedback, final DXCallBack callBack) {

        //先检测网络可用性,如果不可用直接返回错误
        if (!DeviceUtil.getMobileNetworkState(context)) {

            // Same -2 report as the other network checks.
            String error_msg_network = context.getString(R.string.error_msg_network);
            callBack.onError(-2, error_msg_network);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }

        // The feedback text is sent unchanged with the session id.
        DX_HttpUtil.getInstance().feedback(sessionId, feedback, new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel model) {
                super.onSuccess(model);
                Log.i("DXOpenSDK", "feedBack onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }

            }

            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "feedBack onFail:" + code + "---" + errmsg);
                callBack.onError(code, getErrorMsg(code, errmsg));
            }
        });

    }

    /**
     * 返回帮助页面的URL
     */
    @Override
    public String helperPage() {
        // URL only, with no network check.
        String sessionId = DX_Cache.getInstance().sessionId;

        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "";//未登录时传空sessionId
        }
        return DX_HttpUtil.getInstance().helperPage(sessionId);
    }

    /**
     * 分享给朋友
     *
     * @param appType 标识移动客户端传入
     */
    @Override
    public String shareFriends(String appType) {

        // Takes no session at all; the URL depends only on appType.
        return DX_HttpUtil.getInstance().shareFriendsPage(appType);

    }

    /**
     * 返回用户条款页面的URL
     */
    @Override
    public String serviceTerms() {
        // Terms-page URL, built with the same empty-session substitution.
        String sessionId = DX_Cache.getInstance().sessionId;

        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "";//未登录时传空sessionId
        }
        return DX_HttpUtil.getInstance().serviceTermsPage(sessionId);
    }

    /**
     * Needs network only; advert information is fetched without a session id.
     */
    @Override
    public void advertPage(final DXCallBack callBack) {
        //先检测网络可用性,如果不可用直接返回错误
        if (!DeviceUtil.getMobileNetworkState(context)) {

            String error_msg_network = context.getString(R.string.error_msg_network);
            callBack.onError(-2, error_msg_network);
            return;
        }

        DX_HttpUtil.getInstance().getAdvertInfo(new DX_JsonCallBack<DX_AdvertRspModel>(
                new TypeToken<DX_BaseRspModel<DX_AdvertRspModel>>() {
                }.getType()) {

            @Override
            public void onSuccess(DX_AdvertRspModel advert) {
                super.onSuccess(advert);
                Log.i("DXOpenSDK", "advertPage onSuccess!");
                // The advert model is required on success.
                if (rspCode == 200 && advert != null) {

                    callBack.onSuccess(rspCode, advert);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }

            }

            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "advertPage onFail:" + code + "---" + errmsg);
                callBack.onError(code, getErrorMsg(code, errmsg));
            }
        });
    }

    @Override
    public void getQRCodeURL(String mac, String appType, final DXCallBack callBack) {

        //先检测网络可用性,如果不可用直接返回错误
        if (!DeviceUtil.getMobileNetworkState(context)) {

            String error_msg_network = context.getString(R.string.error_msg_network);
            callBack.onError(-2, error_msg_network);
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;

        // Same null-or-empty session test in the inline form.
        if (null == sessionId || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }
        // mac and appType are forwarded; the QR model is required on success.
        DX_HttpUtil.getInstance().getQRCodeURL(sessionId, mac, appType, new
                DX_JsonCallBack<DX_QRCodeRspModel>(
                        new TypeToken<DX_BaseRspModel<DX_QRCodeRspModel>>() {
                        }.getType()) {

                    @Override
                    public void onSuccess(DX_QRCodeRspModel qrcode) {
                        super.onSuccess(qrcode);
                        Log.i("DXOpenSDK", "getQRCodeURL onSuccess!");

                        if (rspCode == 200 && qrcode != null) {
                            callBack.onSuccess(rspCode, qrcode);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }

                    }

                    @Override
                    public void onFail(int code, String errmsg) {
                        super.onFail(code, errmsg);
                        Log.e("DXOpenSDK", "getQRCodeURL onFail:" + code + "---" + errmsg);
                        callBack.onError(code, getErrorMsg(code, errmsg));
                    }
                });
    }

    @Override
    public void commonMobConfig(final DXCallBack callBack) {
        // Network only; the configuration is fetched without a session id.
        if (!checkNetworkAvailable(callBack)) {
            return;
        }

        DX_HttpUtil.getInstance().commonMobConfig(new DX_JsonCallBack<DX_CommonMobConfigRspModel>(
                new TypeToken<DX_BaseRspModel<DX_CommonMobConfigRspModel>>() {
                }.getType()) {

            @Override
            public void onSuccess(DX_CommonMobConfigRspModel commonMobConfig) {
                super.onSuccess(commonMobConfig);
                Log.i("DXOpenSDK", "commonMobConfig onSuccess!");

                // A config model is required; a 200 reply without one is reported through onError.
                if (rspCode == 200 && commonMobConfig != null) {
                    callBack.onSuccess(rspCode, commonMobConfig);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }

            }

            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "commonMobConfig onFail:" + code + "---" + errmsg);
                callBack.onError(code, getErrorMsg(code, errmsg));
            }
        });
    }

    @Override
    public void getWorkOrderList(Integer orderStatus, Long currTime, Integer pageSize, final
    DXCallBack callBack) {
        //先检测网络可用性,如果不可用直接返回错误
        if (!DeviceUtil.getMobileNetworkState(context)) {

            String error_msg_network = context.getString(R.string.error_msg_network);
            callBack.onError(-2, error_msg_network);
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }
        // currTime is a boxed Long used with pageSize for paging; orderStatus filters the list.
        DX_HttpUtil.getInstance().getWorkOrderList(sessionId, orderStatus, currTime, pageSize, new
                DX_JsonCallBack<DX_WorkOrderListRspModel>(
                        new TypeToken<DX_BaseRspModel<DX_WorkOrderListRspModel>>() {
                        }.getType()) {

                    @Override
                    public void onSuccess(DX_WorkOrderListRspModel rspModel) {
                        super.onSuccess(rspModel);
                        Log.i("DXOpenSDK", "getWorkOrderList onSuccess!");

                        // With code 200 and a null model, the caller still gets onError.
                        if (rspCode == 200 && rspModel != null) {
                            callBack.onSuccess(rspCode, rspModel);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }

                    }

                    @Override
                    public void onFail(int code, String errmsg) {
                        super.onFail(code, errmsg);
                        Log.e("DXOpenSDK", "getWorkOrderList onFail:" + code + "---" + errmsg);
                        callBack.onError(code, getErrorMsg(code, errmsg));
                    }
                });
    }

    @Override
    public void getWorkOrder(Integer orderId, final DXCallBack callBack) {
        //先检测网络可用性,如果不可用直接返回错误
        if (!DeviceUtil.getMobileNetworkState(context)) {

            String error_msg_network = context.getString(R.string.error_msg_network);
            callBack.onError(-2, error_msg_network);
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }
        // A single work order comes back in the list model type.
        DX_HttpUtil.getInstance().getWorkOrder(sessionId, orderId, new DX_JsonCallBack<
                DX_WorkOrderListRspModel>(new TypeToken<DX_BaseRspModel<DX_WorkOrderListRspModel>>() {
        }.getType()) {

            @Override
            public void onSuccess(DX_WorkOrderListRspModel rspModel) {
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "getWorkOrder onSuccess!");

                if (rspCode == 200 && rspModel != null) {
                    callBack.onSuccess(rspCode, rspModel);
                } else {
                    callBack.onError(rspCode, rspMsg);
                }

            }

            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "getWorkOrder onFail:" + code + "---" + errmsg);
                callBack.onError(code, getErrorMsg(code, errmsg));
            }
        });
    }

    @Override
    public void acceptWorkOrder(Integer orderId, Integer operationFlag, final DXCallBack callBack) {
        //先检测网络可用性,如果不可用直接返回错误
        if (!DeviceUtil.getMobileNetworkState(context)) {

            String error_msg_network = context.getString(R.string.error_msg_network);
            callBack.onError(-2, error_msg_network);
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }
        // operationFlag is forwarded as given; the updated order list model is required on
        // success.
        DX_HttpUtil.getInstance().acceptWorkOrder(sessionId, orderId, operationFlag, new
                DX_JsonCallBack<DX_WorkOrderListRspModel>(
                        new TypeToken<DX_BaseRspModel<DX_WorkOrderListRspModel>>() {
                        }.getType()) {

                    @Override
                    public void onSuccess(DX_WorkOrderListRspModel rspModel) {
                        super.onSuccess(rspModel);
                        Log.i("DXOpenSDK", "acceptWorkOrder onSuccess!");

                        if (rspCode == 200 && rspModel != null) {
                            callBack.onSuccess(rspCode, rspModel);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }

                    }

                    @Override
                    public void onFail(int code, String errmsg) {
                        super.onFail(code, errmsg);
                        Log.e("DXOpenSDK", "acceptWorkOrder onFail:" + code + "---" + errmsg);
                        callBack.onError(code, getErrorMsg(code, errmsg));
                    }
                });
    }

    @Override
    public void finishWorkOrder(Integer orderId, String finishDesc, List<File> images, final
    DXCallBack callBack) {

        //先检测网络可用性,如果不可用直接返回错误
        if (!DeviceUtil.getMobileNetworkState(context)) {

            String error_msg_network = context.getString(R.string.error_msg_network);
            callBack.onError(-2, error_msg_network);
            return;
        }
        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }
        // The image files are handed to DX_HttpUtil with the description; this method does not
        // inspect them.
        DX_HttpUtil.getInstance().finishWorkOrder(sessionId, orderId, finishDesc, images, new
                DX_JsonCallBack<DX_WorkOrderListRspModel>(
                        new TypeToken<DX_BaseRspModel<DX_WorkOrderListRspModel>>() {
                        }.getType()) {

                    @Override
                    public void onSuccess(DX_WorkOrderListRspModel rspModel) {
                        super.onSuccess(rspModel);
                        Log.i("DXOpenSDK", "finishWorkOrder onSuccess!");

                        if (rspCode == 200 && rspModel != null) {
                            callBack.onSuccess(rspCode, rspModel);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }

                    }

                    @Override
                    public void onFail(int code, String errmsg) {
                        super.onFail(code, errmsg);
                        Log.e("DXOpenSDK", "finishWorkOrder onFail:" + code + "---" + errmsg);
                        callBack.onError(code, getErrorMsg(code, errmsg));
                    }
                });
    }

    /**
     * Despite the detector subject, this variant authenticates with the DX session id, unlike
     * getDetectorList further down, which uses EZOpenSDK's token.
     */
    @Override
    public void getDetectorList2(String deviceSerial, final DXCallBack callBack) {
        //先检测网络可用性,如果不可用直接返回错误
        if (!DeviceUtil.getMobileNetworkState(context)) {

            String error_msg_network = context.getString(R.string.error_msg_network);
            callBack.onError(-2, error_msg_network);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }
        DX_HttpUtil.getInstance().getDetectorList2(sessionId, deviceSerial, new
                DX_JsonCallBack<DX_DetectorListRspModel2>(
                        new TypeToken<DX_BaseRspModel<DX_DetectorListRspModel2>>() {
                        }.getType()) {

                    @Override
                    public void onSuccess(DX_DetectorListRspModel2 rspModel) {
                        super.onSuccess(rspModel);
                        Log.i("DXOpenSDK", "getDetectorList2 onSuccess!");

                        if (rspCode == 200 && rspModel != null) {
                            callBack.onSuccess(rspCode, rspModel);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }

                    }

                    @Override
                    public void onFail(int code, String errmsg) {
                        super.onFail(code, errmsg);
                        Log.e("DXOpenSDK", "getDetectorList2 onFail:" + code + "---" + errmsg);
                        callBack.onError(code, getErrorMsg(code, errmsg));
                    }
                });
    }

    /**
     * Cameras that can be bound to the device, returned in the bindable-camera model.
     */
    @Override
    public void getBindableCameraList(String deviceSerial, final DXCallBack callBack) {
        //先检测网络可用性,如果不可用直接返回错误
        if (!DeviceUtil.getMobileNetworkState(context)) {

            String error_msg_network = context.getString(R.string.error_msg_network);
            callBack.onError(-2, error_msg_network);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }
        DX_HttpUtil.getInstance().getBindableCameraList(sessionId, deviceSerial, new
                DX_JsonCallBack<DX_BindableCameraRspModel>(
                        new TypeToken<DX_BaseRspModel<DX_BindableCameraRspModel>>() {
                        }.getType()) {

                    @Override
                    public void onSuccess(DX_BindableCameraRspModel rspModel) {
                        super.onSuccess(rspModel);
                        Log.i("DXOpenSDK", "getBindableCameraList onSuccess!");

                        if (rspCode == 200 && rspModel != null) {
                            callBack.onSuccess(rspCode, rspModel);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }

                    }

                    @Override
                    public void onFail(int code, String errmsg) {
                        super.onFail(code, errmsg);
                        Log.e("DXOpenSDK", "getBindableCameraList onFail:" + code + "---" + errmsg);
                        callBack.onError(code, getErrorMsg(code, errmsg));
                    }
                });
    }

    /**
     * Bound cameras for one detector reuse the same model type as the bindable list.
     */
    @Override
    public void getBoundCameraList(String deviceSerial, String detectorSerial, final DXCallBack callBack) {
        //先检测网络可用性,如果不可用直接返回错误
        if (!DeviceUtil.getMobileNetworkState(context)) {

            String error_msg_network = context.getString(R.string.error_msg_network);
            callBack.onError(-2, error_msg_network);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }
        DX_HttpUtil.getInstance().getBoundCameraList(sessionId, deviceSerial, detectorSerial, new
                DX_JsonCallBack<DX_BindableCameraRspModel>(
                        new TypeToken<DX_BaseRspModel<DX_BindableCameraRspModel>>() {
                        }.getType()) {

                    @Override
                    public void onSuccess(DX_BindableCameraRspModel rspModel) {
                        super.onSuccess(rspModel);
                        Log.i("DXOpenSDK", "getBoundCameraList onSuccess!");

                        if (rspCode == 200 && rspModel != null) {
                            callBack.onSuccess(rspCode, rspModel);
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }

                    }

                    @Override
                    public void onFail(int code, String errmsg) {
                        super.onFail(code, errmsg);
                        Log.e("DXOpenSDK", "getBoundCameraList onFail:" + code + "---" + errmsg);
                        callBack.onError(code, getErrorMsg(code, errmsg));
                    }
                });
    }

    @Override
    public void setIpcRelation(String deviceSerial, String detectorSerial, String ipcSerial, int operation, final DXCallBack callBack) {
        //先检测网络可用性,如果不可用直接返回错误
        if (!DeviceUtil.getMobileNetworkState(context)) {

            String error_msg_network = context.getString(R.string.error_msg_network);
            callBack.onError(-2, error_msg_network);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        if (null == sessionId || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }
        // operation is a primitive int forwarded as given; the reply carries no data.
        DX_HttpUtil.getInstance().setIpcRelation(sessionId, deviceSerial, detectorSerial,
                ipcSerial, operation, new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {

            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "setIpcRelation onSuccess!");
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }

            }

            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "setIpcRelation onFail:" + code + "---" + errmsg);
                callBack.onError(code, getErrorMsg(code, errmsg));
            }
        });
    }

    @Override
    public void deleteDetector(String deviceSerial, String detectorSerial, final DXCallBack callBack) {
        //先检测网络可用性,如果不可用直接返回错误
        if (!DeviceUtil.getMobileNetworkState(context)) {

            String error_msg_network = context.getString(R.string.error_msg_network);
            callBack.onError(-2, error_msg_network);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }
        // Removes a detector identified by both device and detector serial.
        DX_HttpUtil.getInstance().deleteDetector(sessionId, deviceSerial, detectorSerial, new
                DX_JsonCallBack<DX_EmptyRspModel>(
                        new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                        }.getType()) {

                    @Override
                    public void onSuccess(DX_EmptyRspModel rspModel) {
                        super.onSuccess(rspModel);
                        Log.i("DXOpenSDK", "deleteDetector onSuccess!");
                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }

                    }

                    @Override
                    public void onFail(int code, String errmsg) {
                        super.onFail(code, errmsg);
                        Log.e("DXOpenSDK", "deleteDetector onFail:" + code + "---" + errmsg);
                        callBack.onError(code, getErrorMsg(code, errmsg));
                    }
                });
    }

    @Override
    public void cancelAlarm(String deviceSerial, final DXCallBack callBack) {
        //先检测网络可用性,如果不可用直接返回错误
        if (!DeviceUtil.getMobileNetworkState(context)) {

            String error_msg_network = context.getString(R.string.error_msg_network);
            callBack.onError(-2, error_msg_network);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;

        if (null == sessionId || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }
        // Cancels an alarm by device serial through the session-authenticated API.
        DX_HttpUtil.getInstance().cancelAlarm(sessionId, deviceSerial, new
                DX_JsonCallBack<DX_EmptyRspModel>(
                        new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                        }.getType()) {

                    @Override
                    public void onSuccess(DX_EmptyRspModel rspModel) {
                        super.onSuccess(rspModel);
                        Log.i("DXOpenSDK", "cancelAlarm onSuccess!");
                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }

                    }

                    @Override
                    public void onFail(int code, String errmsg) {
                        super.onFail(code, errmsg);
                        Log.e("DXOpenSDK", "cancelAlarm onFail:" + code + "---" + errmsg);
                        callBack.onError(code, getErrorMsg(code, errmsg));
                    }
                });
    }

	/**
	 * 获取探测器列表
	 */
	@Override
	public void getDetectorList(String deviceSerial, final DXCallBack callBack) {
		// Detector calls in this block use EZOpenSDK's access token instead of the DX session id,
		// so logging in through login alone is not enough if EZOpenSDK has no token.
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			// The helper has already reported -3 when it returns null, so the method just stops.
			EZAccessToken ezToken = getEZTokenOrReport(callBack);
			if (ezToken == null) return;
			String accessToken = ezToken.getAccessToken();
			// DX_DetectorJsonCallBack is given the bare model type, not the DX_BaseRspModel
			// envelope used by the DX_JsonCallBack requests above.
			DX_HttpUtil.getInstance().getDetectorList(accessToken, deviceSerial, new DX_DetectorJsonCallBack<DX_DetectorListRspModel>(new TypeToken<DX_DetectorListRspModel>(){}.getType()) {
				@Override
				public void onSuccess(DX_DetectorListRspModel response) {
					super.onSuccess(response);
					Log.i("DXOpenSDK", "getDetectorList onSuccess!");
					// This callback exposes code and msg rather than rspCode and rspMsg; the same
					// 200-plus-model rule decides success.
					if (code == 200 && response != null) {
						callBack.onSuccess(code, response);
					} else {
						callBack.onError(code, msg);
					}
				}

				@Override
				public void onFail(int code, String errmsg) {
					super.onFail(code, errmsg);
					Log.e("DXOpenSDK", "getDetectorList onFail:" + code + "---" + errmsg);

					// The parameter is normalized through the enclosing instance's helper before
					// it is reported.
					errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
					callBack.onError(code, errmsg);
				}
			});
		}
	}

	/**
	 * 布防撤防
	 */
	@Override
	public void setDetectorStatus(String deviceSerial, String detectorSerial, final int safeMode, int enable, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			EZAccessToken ezToken = getEZTokenOrReport(callBack);
			if (ezToken == null) return;
			String accessToken = ezToken.getAccessToken();
			// safeMode and enable are forwarded unchanged; the base reply model is returned on
			// success.
			DX_HttpUtil.getInstance().setDetectorStatus(accessToken, deviceSerial, detectorSerial, safeMode, enable, new DX_DetectorJsonCallBack<DX_BaseEZApiRspModel>(new TypeToken<DX_BaseEZApiRspModel>(){}.getType()) {
				@Override
				public void onSuccess(DX_BaseEZApiRspModel response) {
					super.onSuccess(response);
					Log.i("DXOpenSDK", "setDetectorStatus onSuccess!");
					if (code == 200 && response != null) {
						callBack.onSuccess(code, response);
					} else {
						callBack.onError(code, msg);
					}
				}

				@Override
				public void onFail(int code, String errmsg) {
					super.onFail(code, errmsg);
					Log.e("DXOpenSDK", "setDetectorStatus onFail:" + code + "---" + errmsg);

					errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
					callBack.onError(code, errmsg);
				}
			});
		}
	}

	/**
	 * 获取可绑定的ipc列表
	 */
	@Override
	public void getBindableIpcList(String deviceSerial, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			EZAccessToken ezToken = getEZTokenOrReport(callBack);
			if (ezToken == null) return;
			String accessToken = ezToken.getAccessToken();
			// Bindable IPC list for the device, through the token-authenticated path.
			DX_HttpUtil.getInstance().getBindableIpcList(accessToken, deviceSerial, new DX_DetectorJsonCallBack<DX_BindableIpcListRspModel>(new TypeToken<DX_BindableIpcListRspModel>(){}.getType()) {
				@Override
				public void onSuccess(DX_BindableIpcListRspModel response) {
					super.onSuccess(response);
					Log.i("DXOpenSDK", "getBindableIpcList onSuccess!");
					if (code == 200 && response != null) {
						callBack.onSuccess(code, response);
					} else {
						callBack.onError(code, msg);
					}
				}

				@Override
				public void onFail(int code, String errmsg) {
					super.onFail(code, errmsg);
					Log.e("DXOpenSDK", "getBindableIpcList onFail:" + code + "---" + errmsg);

					errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
					callBack.onError(code, errmsg);
				}
			});
		}
	}

	/**
	 * 获取绑定摄像头列表
	 */
	@Override
	public void getBindIpcList(String deviceSerial, String detectorSerial, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			EZAccessToken ezToken = getEZTokenOrReport(callBack);
			if (ezToken == null) return;
			String accessToken = ezToken.getAccessToken();
			// Needs both serials; the bound IPC list model is required on success.
			DX_HttpUtil.getInstance().getBindIpcList(accessToken, deviceSerial, detectorSerial, new DX_DetectorJsonCallBack<DX_BindIpcListRspModel>(new TypeToken<DX_BindIpcListRspModel>(){}.getType()) {
				@Override
				public void onSuccess(DX_BindIpcListRspModel response) {
					super.onSuccess(response);
					Log.i("DXOpenSDK", "getBindIpcList onSuccess!");
					if (code == 200 && response != null) {
						callBack.onSuccess(code, response);
					} else {
						callBack.onError(code, msg);
					}
				}

				@Override
				public void onFail(int code, String errmsg) {
					super.onFail(code, errmsg);
					Log.e("DXOpenSDK", "getBindIpcList onFail:" + code + "---" + errmsg);

					errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
					callBack.onError(code, errmsg);
				}
			});
		}
	}

	/**
	 * 摄像头和探测器关联
	 */
	@Override
	public void setRelationToIpc(String deviceSerial, final String detectorSerial, String ipcSerial, int operation, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			EZAccessToken ezToken = getEZTokenOrReport(callBack);
			if (ezToken == null) return;
			String accessToken = ezToken.getAccessToken();
			// operation is forwarded as given, with the three serials identifying the relation.
			DX_HttpUtil.getInstance().setRelationToIpc(accessToken, deviceSerial, detectorSerial, ipcSerial, operation, new DX_DetectorJsonCallBack<DX_BaseEZApiRspModel>(new TypeToken<DX_BaseEZApiRspModel>(){}.getType()) {
				@Override
				public void onSuccess(DX_BaseEZApiRspModel response) {
					super.onSuccess(response);
					Log.i("DXOpenSDK", "setRelationToIpc onSuccess!");
					if (code == 200 && response != null) {
						callBack.onSuccess(code, response);
					} else {
						callBack.onError(code, msg);
					}
				}

				@Override
				public void onFail(int code, String errmsg) {
					super.onFail(code, errmsg);
					Log.e("DXOpenSDK", "setRelationToIpc onFail:" + code + "---" + errmsg);

					errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
					callBack.onError(code, errmsg);
				}
			});
		}
	}

	/**
	 * 修改探测器名称
	 */
	@Override
	public void changeDetectorName(final String deviceSerial, final String detectorSerial, final String newName, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			EZAccessToken ezToken = getEZTokenOrReport(callBack);
			if (ezToken == null) return;
			String accessToken = ezToken.getAccessToken();
			// newName is forwarded as given; the base reply model is returned on success.
			DX_HttpUtil.getInstance().changeDetectorName(accessToken, deviceSerial, detectorSerial, newName, new DX_DetectorJsonCallBack<DX_BaseEZApiRspModel>(new TypeToken<DX_BaseEZApiRspModel>(){}.getType()) {
				@Override
				public void onSuccess(DX_BaseEZApiRspModel response) {
					super.onSuccess(response);
					Log.i("DXOpenSDK", "changeDetectorName onSuccess!");
					if (code == 200 && response != null) {
						callBack.onSuccess(code, response);
					} else {
						callBack.onError(code, msg);
					}
				}

				@Override
				public void onFail(int code, String errmsg) {
					super.onFail(code, errmsg);
					Log.e("DXOpenSDK", "changeDetectorName onFail:" + code + "---" + errmsg);

					errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
					callBack.onError(code, errmsg);
				}
			});
		}
	}

	/**
	 * 探测器取消报警
	 */
	@Override
	public void detectorCancelAlarm(final String deviceSerial, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			EZAccessToken ezToken = getEZTokenOrReport(callBack);
			if (ezToken == null) return;
			String accessToken = ezToken.getAccessToken();
			// Cancels the alarm through the token-authenticated path; the log text here is shared
			// with changeDetectorName.
			DX_HttpUtil.getInstance().detectorCancelAlarm(accessToken, deviceSerial, new DX_DetectorJsonCallBack<DX_BaseEZApiRspModel>(new TypeToken<DX_BaseEZApiRspModel>(){}.getType()) {
				@Override
				public void onSuccess(DX_BaseEZApiRspModel response) {
					super.onSuccess(response);
					Log.i("DXOpenSDK", "changeDetectorName onSuccess!");
					if (code == 200 && response != null) {
						callBack.onSuccess(code, response);
					} else {
						callBack.onError(code, msg);
					}
				}

				@Override
				public void onFail(int code, String errmsg) {
					super.onFail(code, errmsg);
					Log.e("DXOpenSDK", "changeDetectorName onFail:" + code + "---" + errmsg);

					errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
					callBack.onError(code, errmsg);
				}
			});
		}
	}

	/**
	 * 查询地图字典
	 */
	@Override
	public void getMapDictionary(final DXCallBack callBack) {
		// Uses the DX session id again, after the EZOpenSDK-token detector calls.
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			String sessionId = DX_Cache.getInstance().sessionId;
			if (sessionId == null || "".equals(sessionId)) {
				String errorMsg = context.getString(R.string.error_msg_sessionId);
				callBack.onError(-3, errorMsg);
			} else {
				DX_HttpUtil.getInstance().getMapDictionary(sessionId, new DX_JsonCallBack<DX_MapInfoRspModel>(new TypeToken<DX_BaseRspModel<DX_MapInfoRspModel>>(){}.getType()) {

					@Override
					public void onSuccess(DX_MapInfoRspModel response) {
						super.onSuccess(response);
						// On 200 the response is passed through even if null, and this callback
						// writes no log.
						if (rspCode == 200) {
							callBack.onSuccess(rspCode, response);
						} else {
							callBack.onError(rspCode, rspMsg);
						}
					}

					@Override
					public void onFail(int code, String errmsg) {
						super.onFail(code, errmsg);
						errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
						callBack.onError(code, errmsg);
					}
				});
			}
		}
	}

	/**
	 * 地图添加设备接口
	 */
	@Override
	public void saveDeviceMapConfigForMob(double lantitude, double lontitude, Integer cameraId, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			String sessionId = DX_Cache.getInstance().sessionId;
			if (sessionId == null || "".equals(sessionId)) {
				String errorMsg = context.getString(R.string.error_msg_sessionId);
				callBack.onError(-3, errorMsg);
			} else {
				// The two coordinates are doubles forwarded unchanged, with the camera id placing
				// the device on the map.
				DX_HttpUtil.getInstance().saveDeviceMapConfigForMob(sessionId, lantitude, lontitude, cameraId, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>(){}.getType()) {
					@Override
					public void onSuccess(DX_EmptyRspModel response) {
						super.onSuccess(response);
						Log.i("DXOpenSDK", "saveDeviceMapConfigForMob onSuccess!");
						if (rspCode == 200) {
							callBack.onSuccess(rspCode, "");
						} else {
							callBack.onError(rspCode, rspMsg);
						}
					}

					@Override
					public void onFail(int code, String errmsg) {
						super.onFail(code, errmsg);
						Log.e("DXOpenSDK", "saveDeviceMapConfigForMob onFail:" + code + "---" + errmsg);

						errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
						callBack.onError(code, errmsg);
					}
				});
			}
		}
	}

	/**
	 * 保存设备朝向、角度、视角范围
	 */
	@Override
	public void saveHorizonsOfDeviceConfigForMob(Integer cameraId, int radius, int directionAngle, int spanAngle, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			String sessionId = DX_Cache.getInstance().sessionId;
			if (sessionId == null || "".equals(sessionId)) {
				String errorMsg = context.getString(R.string.error_msg_sessionId);
				callBack.onError(-3, errorMsg);
			} else {
				// The three viewing values are ints forwarded as given; no range check is made on
				// the angles.
				DX_HttpUtil.getInstance().saveHorizonsOfDeviceConfigForMob(sessionId, cameraId, radius, directionAngle, spanAngle, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>(){}.getType()) {
					@Override
					public void onSuccess(DX_EmptyRspModel response) {
						super.onSuccess(response);
						Log.i("DXOpenSDK", "saveHorizonsOfDeviceConfigForMob onSuccess!");
						if (rspCode == 200) {
							callBack.onSuccess(rspCode, "");
						} else {
							callBack.onError(rspCode, rspMsg);
						}
					}

					@Override
					public void onFail(int code, String errmsg) {
						super.onFail(code, errmsg);
						Log.e("DXOpenSDK", "saveHorizonsOfDeviceConfigForMob onFail:" + code + "---" + errmsg);

						errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
						callBack.onError(code, errmsg);
					}
				});
			}
		}
	}

	/**
	 * 预览播放地址
	 */
	@Override
	public DX_PreviewUrlRspModel findPreviewUrlByUserAndCamera(String indexCode, String protocol, String subStream) {
		// Returns a value directly instead of through a callback, so the caller waits for
		// DX_HttpUtil's string; an empty indexCode returns null with no request made.
		if(TextUtils.isEmpty(indexCode)) {
			return null;
		}
		String strResult = DX_HttpUtil.getInstance().findPreviewUrlByUserAndCamera(indexCode, protocol, subStream);
		// Parsing is left to JsonUtil, so a null return can mean either an empty indexCode or
		// whatever JsonUtil returns for the text it receives.
		return JsonUtil.getInstance().parsePreviewUrl(strResult);
	}

	/***********************************  回放 start ********************************************/
	/**
	 * 查询录像定位信息
	 */
	@Override
	public DX_RecordListRspModel queryRecordServer(String cameraId, String queryType, String recordPos, String beginTime, String endTime) {
		// All three of cameraId, beginTime and endTime must be non-empty; queryType and recordPos
		// are passed on even when empty.
		if(TextUtils.isEmpty(cameraId) || TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(endTime)) {
			return null;
		}
		String strResult = DX_HttpUtil.getInstance().queryRecordServer(cameraId, queryType, recordPos, beginTime, endTime);
		// The raw result string is parsed into the record list model by JsonUtil.
		return JsonUtil.getInstance().parseRecordingInfo(strResult);
	}

	/***********************************  回放 end ********************************************/

	/***********************************   GA摄像头相关 start   ********************************************/

	@Override
	public DX_PtzControlGaRspModel startGaPtzControl(String cameraIndexCode, String action, String command) {
		// Only cameraIndexCode is required; action and command are forwarded as given and the
		// parsed result is returned directly.
		if(TextUtils.isEmpty(cameraIndexCode)) {
			return null;
		}
		String strResult = DX_HttpUtil.getInstance().startGaPtzControl(cameraIndexCode, action, command);
		return JsonUtil.getInstance().parsePtzControlResult(strResult);
	}

	/***********************************  GA摄像头相关 end ********************************************/

	/***********************************  云存储相关接口 start ********************************************/
	/**
	 * 云存储开通
	 */
	@Override
	public void openCloudStore(Integer cameraId, int planType, int buyNum, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			String sessionId = DX_Cache.getInstance().sessionId;
			if (sessionId == null || "".equals(sessionId)) {
				String errorMsg = context.getString(R.string.error_msg_sessionId);
				callBack.onError(-3, errorMsg);
			} else {
				// planType and buyNum are primitive ints forwarded unchanged.
				DX_HttpUtil.getInstance().openCloudStore(sessionId, cameraId, planType, buyNum, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>(){}.getType()) {
					@Override
					public void onSuccess(DX_EmptyRspModel response) {
						super.onSuccess(response);
						Log.i("DXOpenSDK", "openCloudStore onSuccess!");
						// A non-null response is required even though the model is empty, so a 200
						// reply without a body is reported through onError.
						if (rspCode == 200 && response != null) {
							callBack.onSuccess(rspCode, response);
						} else {
							callBack.onError(rspCode, rspMsg);
						}
					}

					@Override
					public void onFail(int code, String errmsg) {
						super.onFail(code, errmsg);
						Log.e("DXOpenSDK", "openCloudStore onFail:" + code + "---" + errmsg);

						errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
						callBack.onError(code, errmsg);
					}
				});
			}
		}
	}

	/**
	 * 云存储实时信息展示
	 */
	@Override
	public void getCloudStoreInfo(String deviceSerial, int channelNo, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			String sessionId = DX_Cache.getInstance().sessionId;
			if (sessionId == null || "".equals(sessionId)) {
				String errorMsg = context.getString(R.string.error_msg_sessionId);
				callBack.onError(-3, errorMsg);
			} else {
				// Identified by serial and channel number rather than camera id; the info model is
				// required on success.
				DX_HttpUtil.getInstance().getCloudStoreInfo(sessionId, deviceSerial, channelNo, new DX_JsonCallBack<DX_CloudStoreInfoRspModel>(new TypeToken<DX_BaseRspModel<DX_CloudStoreInfoRspModel>>(){}.getType()) {
					@Override
					public void onSuccess(DX_CloudStoreInfoRspModel response) {
						super.onSuccess(response);
						Log.i("DXOpenSDK", "getCloudStoreInfo onSuccess!");
						if (rspCode == 200 && response != null) {
							callBack.onSuccess(rspCode, response);
						} else {
							callBack.onError(rspCode, rspMsg);
						}
					}

					@Override
					public void onFail(int code, String errmsg) {
						super.onFail(code, errmsg);
						Log.e("DXOpenSDK", "getCloudStoreInfo onFail:" + code + "---" + errmsg);

						errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
						callBack.onError(code, errmsg);
					}
				});
			}
		}
	}

	/**
	 * 云存储开关
	 */
	@Override
	public void switchCloudStore(String deviceSerial, int channelNo, int enableCloudStore, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			String sessionId = DX_Cache.getInstance().sessionId;
			if (sessionId == null || "".equals(sessionId)) {
				String errorMsg = context.getString(R.string.error_msg_sessionId);
				callBack.onError(-3, errorMsg);
			} else {
				// enableCloudStore is forwarded as given; as in openCloudStore, a 200 reply with a
				// null body is reported as an error.
				DX_HttpUtil.getInstance().switchCloudStore(sessionId, deviceSerial, channelNo, enableCloudStore, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>(){}.getType()) {
					@Override
					public void onSuccess(DX_EmptyRspModel response) {
						super.onSuccess(response);
						Log.i("DXOpenSDK", "switchCloudStore onSuccess!");
						if (rspCode == 200 && response != null) {
							callBack.onSuccess(rspCode, response);
						} else {
							callBack.onError(rspCode, rspMsg);
						}
					}

					@Override
					public void onFail(int code, String errmsg) {
						super.onFail(code, errmsg);
						Log.e("DXOpenSDK", "switchCloudStore onFail:" + code + "---" + errmsg);

						errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
						callBack.onError(code, errmsg);
					}
				});
			}
		}
	}
	/***********************************  云存储相关接口 end ********************************************/
}
