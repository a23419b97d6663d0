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
import com.hikvision.dxopensdk.http.responseModel.DX_AppKeyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_EmptyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LoginRspModel;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.security.dxopensdk.R;
import com.hikvision.util.DeviceUtil;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZStorageStatus;
import java.util.Calendar;
import java.util.List;

/**
 * Wraps the EZOpenSDK singleton and adds the account calls (register, login, logout, SMS codes)
 * sent through DX_HttpUtil. Callback errors use local codes: -2 no network, -3 no session id, -4
 * incomplete login data, -5 bad initLib arguments. Any other code comes from the server or the
 * HTTP layer.
 */
public class DXOpenSDK implements IDXOpenSDK {
    private static final String TAG = "DXOpenSDK";

    /**
     * Set only by initLib. The constructor, every error message and every network check read it,
     * so initLib has to run first.
     */
    private static Context context;
    private static DXOpenSDK dxOpenSDK;
    private EZOpenSDK ezOpenSDK;
    /**
     * Stays null until the callback form of initLib gets a non-empty app key and EZOpenSDK.initLib
     * returns true.
     */
    private static String appkey = null;

    /**
     * Returns null if only the boolean form of initLib has run, because only the callback form
     * stores the key.
     */
    public String getAppKey() {

        return appkey;
    }

    /**
     * Throws if initLib has not stored a context yet. The check comes first so no half-built
     * instance is ever cached.
     */
    private DXOpenSDK() {
        Log.e(TAG, "DXOpenSDK: 构造函数");
        if (context == null) {
            throw new RuntimeException("getInstance() isn't used before initLib()!");
        }
        // Read once and kept. If EZOpenSDK is not ready at this point, every wrapper below returns
        // null or false, or does nothing, for the life of this singleton.
        ezOpenSDK = EZOpenSDK.getInstance();

        if (ezOpenSDK == null) {
            Log.e(TAG, "DXOpenSDK: ezopensdk is null");
        } else {
            Log.e(TAG, "DXOpenSDK: ezopensdk is not null");
        }
    }

    /**
     * Lazily builds the single instance. The first call must come after initLib, or the
     * constructor throws.
     */
    public static DXOpenSDK getInstance() {
        if (dxOpenSDK == null) {
            dxOpenSDK = new DXOpenSDK();
        }
        return dxOpenSDK;
    }

    @Override
    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        return ezOpenSDK != null ? ezOpenSDK.getDeviceInfo(deviceSerial) : null;
    }

    @Override
    public boolean setVideoLevel(String deviceSerial, int cameraNo, int level) throws BaseException {
        return ezOpenSDK != null ? ezOpenSDK.setVideoLevel(deviceSerial, cameraNo, level) : false;
    }

    /**
     * Clears EZOpenSDK's stream info cache before each new player, so the new player does not
     * reuse cached stream info. Returns null when EZOpenSDK was unavailable at construction.
     */
    @Override
    public DXPlayer createPlayer(String deviceSerial, int cameraNo) {
        if (ezOpenSDK != null) {
            ezOpenSDK.clearStreamInfoCache();
            return new DXPlayer(deviceSerial, cameraNo);
        }
        return null;
    }

    @Override
    public DXPlayer createPlayerWithUrl(String url) {
        return ezOpenSDK != null ? new DXPlayer(url) : null;
    }


    /**
     * dxPlayer must be non-null whenever EZOpenSDK is available, because it is dereferenced
     * without a check.
     */
    @Override
    public void releasePlayer(DXPlayer dxPlayer) {

        if (ezOpenSDK != null) {
            dxPlayer.releasePlayer();

        }

    }

    @Override
    public List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime) throws BaseException {
        return ezOpenSDK != null ? ezOpenSDK.searchRecordFileFromCloud(deviceSerial, cameraNo, startTime, endTime) : null;

    }

    @Override
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime) throws BaseException {


        return ezOpenSDK != null ? ezOpenSDK.searchRecordFileFromDevice(deviceSerial, cameraNo, startTime, endTime) : null;

    }

    @Override
    public EZDeviceVersion getDeviceVersion(String deviceSerial) throws BaseException {
        return ezOpenSDK != null ? ezOpenSDK.getDeviceVersion(deviceSerial) : null;
    }

    @Override
    public EZDeviceUpgradeStatus getDeviceUpgradeStatus(String deviceSerial) throws BaseException {
        return ezOpenSDK != null ? ezOpenSDK.getDeviceUpgradeStatus(deviceSerial) : null;

    }

    @Override
    public void upgradeDevice(String deviceSerial) throws BaseException {
        if (ezOpenSDK != null) {
            ezOpenSDK.upgradeDevice(deviceSerial);
        }
    }

    @Override
    public byte[] decryptData(byte[] playData, String decryptKey) {
        return ezOpenSDK != null ? ezOpenSDK.decryptData(playData, decryptKey) : null;
    }

    @Override
    public List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        return ezOpenSDK != null ? ezOpenSDK.getStorageStatus(deviceSerial) : null;
    }


    @Override
    public boolean formatStorage(String deviceSerial, int nStorageNo) throws BaseException {
        return ezOpenSDK != null ? ezOpenSDK.formatStorage(deviceSerial, nStorageNo) : false;
    }

    @Override
    public EZProbeDeviceInfo probeDeviceInfo(String address) throws BaseException {
        return ezOpenSDK != null ? ezOpenSDK.probeDeviceInfo(address) : null;
    }

    @Override
    public void openCloudPage(String serial) throws BaseException {
        if (ezOpenSDK != null) {
            ezOpenSDK.openCloudPage(serial);
        }
    }

    @Override
    public void startConfigWifi(Context context, String deviceSerial, String ssid, String psw, EZOpenSDKListener.EZStartConfigWifiCallback listener) {

        if (ezOpenSDK != null) {
            ezOpenSDK.startConfigWifi(context, deviceSerial, ssid, psw, listener);
        }
    }


    @Override
    public void stopConfigWiFi() {
        if (ezOpenSDK != null) {
            ezOpenSDK.stopConfigWiFi();
        }
    }

    @Override
    public boolean controlPTZ(String deviceSerial, int channelNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        return ezOpenSDK != null ? ezOpenSDK.controlPTZ(deviceSerial, channelNo, command, action, speed) : false;
    }

    @Override
    public void clearStreamInfoCache() {
        if (ezOpenSDK != null) {
            ezOpenSDK.clearStreamInfoCache();
        }
    }


    /**
     * On no network it reports -2 to the callback and returns false, and the caller must then
     * return without sending the request.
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
     * A code of 0 is treated as a timeout. For any other code the given message wins, and an empty
     * message falls back to the generic server error text.
     */
    private String getErrorMsg(int code, String msg){
        if(code == 0){
            return context.getString(R.string.error_msg_network_timeout);
        }else{
            return TextUtils.isEmpty(msg) ? context.getString(R.string.error_msg_server_exception) : msg;
        }
    }


    /**
     * The return value only says the arguments were accepted and the app key request was issued.
     * Whether EZOpenSDK.initLib later succeeds is only logged. The app key is never stored here.
     */
    public static boolean initLib(final Application application, String apPort, String appVer) {
        if (application == null || TextUtils.isEmpty(apPort) || TextUtils.isEmpty(appVer)) {
            return false;
        }

        context = application;
        DX_Cache.getInstance().httpUrl = apPort;

        DX_HttpUtil.getInstance().getAppKey(new DX_JsonCallBack<DX_AppKeyRspModel>(new TypeToken<DX_BaseRspModel<DX_AppKeyRspModel>>() {
        }.getType()) {

            @Override
            public void onSuccess(DX_AppKeyRspModel apiResultModel) {
                super.onSuccess(apiResultModel);
                Log.i(TAG, "getAppKey onSuccess!");
                // All three conditions must hold before EZOpenSDK is initialised. A 200 with an
                // empty key still counts as a failure.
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
        return true;
    }
    /**
     * The callback form. onSuccess fires only after EZOpenSDK.initLib succeeds and the key is
     * stored. Every other outcome reaches onError.
     */
    public static void initLib(final Application application, String apPort, final DXCallBack callBack) {
        if (application == null || TextUtils.isEmpty(apPort) || callBack == null) {
            // the error can only be reported when there is a callback and a context to read it from
            if (callBack != null && context != null) {
                String msg = context.getString(R.string.error_msg_params);
                callBack.onError(-5, msg);
            }
            return;
        }

        // Context and server address are stored before the network check, so they are set even
        // when initialisation stops with -2.
        context = application;
        DX_Cache.getInstance().httpUrl = apPort;

        if(!DeviceUtil.getMobileNetworkState(context)){
            String msg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, msg);
            return;
        }

        DX_HttpUtil.getInstance().getAppKey(new DX_JsonCallBack<DX_AppKeyRspModel>(new TypeToken<DX_BaseRspModel<DX_AppKeyRspModel>>() {
        }.getType()) {

            @Override
            public void onSuccess(DX_AppKeyRspModel apiResultModel) {
                super.onSuccess(apiResultModel);
                Log.i(TAG, "getAppKey onSuccess!");
                if (rspCode == 200 && apiResultModel != null && !TextUtils.isEmpty(apiResultModel.appKey)) {
                    boolean result = EZOpenSDK.initLib(application, apiResultModel.appKey, null);
                    // Falling through this block covers a non-200 code, a null model, an empty key
                    // and a false result from EZOpenSDK.initLib. All of them end in onError below
                    // with rspCode.
                    if(result) {
                        appkey = apiResultModel.appKey;
                        callBack.onSuccess(rspCode, "");
                        return;
                    }
                }

                //如果没有执行return,说明出现异常
                Log.e(TAG, "获取AppKey失败！SDK初始化失败！");

                String msg = context.getString(R.string.error_msg_init_lib);
                // The server code is passed on but the message is always the local init failure
                // text. rspMsg is dropped.
                callBack.onError(rspCode, msg);


            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                Log.e(TAG, "getAppKey onFail:" + errorCode + "---" + errorMsg);
                String msg = context.getString(R.string.error_msg_init_lib);
                // Adds the code to the message, e.g. code 500 gives the init failure text followed
                // by "(500)".
                msg += "("+errorCode+")";
                callBack.onError(errorCode, msg);
            }
        });

    }

    /**
     * Only clears the session id. Context, app key and the singleton survive, so a later
     * getInstance still works without a new initLib.
     */
    public static boolean destroyLib() {
        DX_Cache.getInstance().clearSessionId();
        return true;
    }


    @Override
    public void getRegisterSms(String phoneNumber, final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String msg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, msg);
            return;
        }

        DX_HttpUtil.getInstance().getRegisterSms(phoneNumber, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel apiResultModel) {
                super.onSuccess(apiResultModel);
                Log.i(TAG, "getRegisterSms onSuccess!");
                // Same pattern in every account call: only 200 counts as success. Other server
                // codes pass rspMsg through unchanged, with no fallback text when it is empty.
                // That differs from onFail, which goes through getErrorMsg.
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
                callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));

            }
        });
    }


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

    @Override
    public void register(String userName, String psw, final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String msg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, msg);
            return;
        }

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

    @Override
    public void getIsUserExist(String userName, final DXCallBack callBack) {
        // The shared helper has already called onError(-2) when it returns false.
        if(!checkNetworkAvailable(callBack)){
            return;
        }
        DX_HttpUtil.getInstance().getIsUserExist(userName, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel apiResultModel) {
                super.onSuccess(apiResultModel);
                Log.i(TAG, "getIsUserExist onSuccess!");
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
     * A 200 alone is not success. loginInfo and userInfo must be present and sessionId and
     * accessToken non-empty, otherwise the caller gets -4.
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
                if (rspCode == 200 && apiResultModel != null) {
                    if(apiResultModel.loginInfo != null && apiResultModel.userInfo != null &&
                            !TextUtils.isEmpty(apiResultModel.loginInfo.sessionId) && !TextUtils.isEmpty(apiResultModel.loginInfo.accessToken)) {
                        // The session id is cached before onSuccess, so logout works as soon as
                        // the caller is told login succeeded.
                        DX_Cache.getInstance().sessionId = apiResultModel.loginInfo.sessionId;
                        // Looks up EZOpenSDK afresh instead of using the cached field. If it is
                        // still unavailable, the token is silently not set, yet login is still
                        // reported as success.
                        if(EZOpenSDK.getInstance() != null){
                            EZOpenSDK.getInstance().setAccessToken(apiResultModel.loginInfo.accessToken);
                        }

                        callBack.onSuccess(rspCode, apiResultModel);
                        return;
                    }

                    Log.e(TAG, "loginInfo或userInfo为空，登录失败！");

                    // Reached only with a 200 response whose login data is incomplete. The
                    // server's rspMsg is replaced by the local login error text.
                    String msg = context.getString(R.string.error_msg_login);
                    callBack.onError(-4, msg);
                }else{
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
         * Network is checked before the session, so with neither present the caller gets -2, not
         * -3. The session id is needed because it is sent with the request.
         */
        @Override
    public void logout(String mac, final DXCallBack callBack) {
        if(!DeviceUtil.getMobileNetworkState(context)){
            String msg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, msg);
            return;
        }

        String sessionId = DX_Cache.getInstance().sessionId;
        // Same test as TextUtils.isEmpty: a null or empty id gives -3 and no request is sent.
        if(sessionId == null || "".equals(sessionId)){
            String msg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, msg);
            return;
        }

        DX_HttpUtil.getInstance().logout(sessionId,  mac , new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel apiResultModel) {
                super.onSuccess(apiResultModel);
                Log.i(TAG, "logout onSuccess!");
                if (rspCode == 200) {
                    // The session is cleared only on a 200. On a server error or a failed request
                    // the cached id is kept, so logout can be retried.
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
     * Uses the same 200-only success rule. Failures go through getErrorMsg.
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



}
