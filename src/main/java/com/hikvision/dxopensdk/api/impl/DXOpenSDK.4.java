package com.hikvision.dxopensdk.api.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.IDXOpenSDK;
import com.hikvision.dxopensdk.http.DX_HttpUtil;
import com.hikvision.dxopensdk.http.callback.DX_JsonCallBack;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_DevAlgorithmListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_EmptyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_SwitchStatusRspModel;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.security.dxopensdk.R;
import com.hikvision.util.DeviceUtil;

import java.lang.reflect.Type;

/**
 * Implements IDXOpenSDK by passing each call to DX_HttpUtil with the cached session id. The HTTP
 * result is then turned into a call on the caller's DXCallBack. On every path shown, the request
 * is sent only after the local checks pass, and each outcome ends in one onSuccess or onError
 * call.
 */
public class DXOpenSDK implements IDXOpenSDK{

    /**
     * This is static, so every instance shares it. It is read for the network check and for the
     * localized error strings, so it must be set before any method that uses it runs. Otherwise
     * those calls throw NullPointerException before the callback is reached.
     */
    private static Context context;

    /**
     * @param cameraId   摄像机Id
     * @param index      预置点序号
     * @param callBack   回调函数
     */
    @Override
    public void clearPreset(Integer cameraId, Integer index, final DXCallBack callBack) {
        // The network check comes before the session check. With no network and no session, the
        // caller gets -2, not -3.
        boolean isNetwork = DeviceUtil.getMobileNetworkState(context);
        if (!isNetwork) {
            String errMsg = context.getString(R.string.error_msg_network);
            // -2 is the local code for "no network". The request is not sent and the server is
            // never contacted.
            callBack.onError(-2, errMsg);
        } else {
            String sessionId = DX_Cache.getInstance().sessionId;
            // A null or empty session id is rejected here with -3 instead of being sent to the
            // server.
            if (sessionId == null || "".equals(sessionId)) {
                String errorMsg = context.getString(R.string.error_msg_sessionId);
                callBack.onError(-3, errorMsg);
            } else {
                // The anonymous TypeToken subclass keeps the full generic type
                // DX_BaseRspModel<DX_EmptyRspModel> at runtime, which erasure would otherwise
                // drop. It must match the type argument of the DX_JsonCallBack it is passed to, or
                // parsing targets the wrong model.
                Type t = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType();

                DX_HttpUtil.getInstance().clearPreset(sessionId, cameraId, index, new DX_JsonCallBack<DX_EmptyRspModel>(t) {
                    @Override
                    public void onSuccess(DX_EmptyRspModel dxOpenDeniedResponse) {
                        // rspCode and rspMsg below are read after the base handler returns, so
                        // keep this super call first.
                        super.onSuccess(dxOpenDeniedResponse);

                        Log.i("DXOpenSDK", "clearPreset onSuccess!");

                        // A delivered response is not enough. Only status 200 counts as success,
                        // and any other status goes to onError with the server's message. Calls
                        // with an empty payload report success with an empty string as the data.
                        if (rspCode == 200) {
                            callBack.onSuccess(rspCode, "");
                        } else {
                            callBack.onError(rspCode, rspMsg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // Failures that reach onFail keep their code, and the message goes through
                        // getErrorMsg before it reaches the caller.
                        super.onFail(errorCode, errorMsg);
                        Log.e("DXOpenSDK", "clearPreset onFail:" + errorCode + "---" + errorMsg);

                        callBack.onError(errorCode, getErrorMsg(errorCode, errorMsg));
                    }
                });
            }
        }
    }

    /**
     * This follows the same flow as clearPreset, but the network and session checks are in
     * helpers. The request is sent only when both return true, network first.
     */
    @Override
    public void getSceneSwitchStatus(Integer cameraId, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                // Status getters parse into DX_SwitchStatusRspModel, and setters parse into
                // DX_EmptyRspModel.
                Type t = new TypeToken<DX_BaseRspModel<DX_SwitchStatusRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().getSceneSwitchStatus(sessionId, cameraId, new DX_JsonCallBack<DX_SwitchStatusRspModel>(t){
                    @Override
                    public void onSuccess(DX_SwitchStatusRspModel dxOpenDeniedResponse) {
                        super.onSuccess(dxOpenDeniedResponse);

                        Log.i("DXOpenSDK","getSceneSwitchStatus onSuccess!");

                        // Getters also require a non-null payload. A 200 without a body is sent to
                        // onError, so onSuccess here only ever receives a real
                        // DX_SwitchStatusRspModel.
                        if (rspCode == 200  && dxOpenDeniedResponse != null) {
                            callBack.onSuccess(rspCode,dxOpenDeniedResponse);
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
     * enable is forwarded unchanged. On success the caller gets rspCode and an empty string, not a
     * model.
     */
    @Override
    public void setSceneSwitchStatus(Integer cameraId, Integer enable, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().setSceneSwitchStatus(sessionId, cameraId, enable, new DX_JsonCallBack<DX_EmptyRspModel>(t){
                    @Override
                    public void onSuccess(DX_EmptyRspModel dxOpenDeniedResponse) {
                        super.onSuccess(dxOpenDeniedResponse);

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
     * This is the SSL switch getter. It follows the same rules as getSceneSwitchStatus: it needs
     * status 200 and a non-null model.
     */
    @Override
    public void getSslSwitchStatus(Integer cameraId, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_SwitchStatusRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().getSslSwitchStatus(sessionId, cameraId, new DX_JsonCallBack<DX_SwitchStatusRspModel>(t){
                    @Override
                    public void onSuccess(DX_SwitchStatusRspModel dxOpenDeniedResponse) {
                        super.onSuccess(dxOpenDeniedResponse);

                        Log.i("DXOpenSDK","getSslSwitchStatus onSuccess!");

                        // A 200 with a null model is reported as an error, together with the
                        // server's message.
                        if (rspCode == 200 && dxOpenDeniedResponse != null) {
                            callBack.onSuccess(rspCode,dxOpenDeniedResponse);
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
     * This is the SSL switch setter. Only the status decides the outcome, and success carries an
     * empty string.
     */
    @Override
    public void setSslSwitchStatus(Integer cameraId, Integer enable, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().setSslSwitchStatus(sessionId, cameraId, enable, new DX_JsonCallBack<DX_EmptyRspModel>(t){
                    @Override
                    public void onSuccess(DX_EmptyRspModel dxOpenDeniedResponse) {
                        super.onSuccess(dxOpenDeniedResponse);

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
     * This is the light switch getter. It follows the same two-condition success rule as the other
     * status getters.
     */
    @Override
    public void getLightSwitchStatus(Integer cameraId, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_SwitchStatusRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().getLightSwitchStatus(sessionId, cameraId, new DX_JsonCallBack<DX_SwitchStatusRspModel>(t){
                    @Override
                    public void onSuccess(DX_SwitchStatusRspModel dxOpenDeniedResponse) {
                        super.onSuccess(dxOpenDeniedResponse);

                        Log.i("DXOpenSDK","getLightSwitchStatus onSuccess!");

                        if (rspCode == 200 && dxOpenDeniedResponse != null) {
                            callBack.onSuccess(rspCode,dxOpenDeniedResponse);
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
     * This is the light switch setter. enable is passed through unchecked, so any range rule is
     * left to the server.
     */
    @Override
    public void setLightSwitchStatus(Integer cameraId, Integer enable, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().setLightSwitchStatus(sessionId, cameraId, enable, new DX_JsonCallBack<DX_EmptyRspModel>(t){
                    @Override
                    public void onSuccess(DX_EmptyRspModel dxOpenDeniedResponse) {
                        super.onSuccess(dxOpenDeniedResponse);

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
     * This is the full-day recording getter. The payload shape is the same DX_SwitchStatusRspModel
     * used by the other switch getters.
     */
    @Override
    public void getFullDayRecordSwitchStatus(Integer cameraId, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_SwitchStatusRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().getFullDayRecordSwitchStatus(sessionId, cameraId, new DX_JsonCallBack<DX_SwitchStatusRspModel>(t){
                    @Override
                    public void onSuccess(DX_SwitchStatusRspModel dxOpenDeniedResponse) {
                        super.onSuccess(dxOpenDeniedResponse);

                        Log.i("DXOpenSDK","getFullDayRecordSwitchStatus onSuccess!");

                        if (rspCode == 200 && dxOpenDeniedResponse != null) {
                            callBack.onSuccess(rspCode,dxOpenDeniedResponse);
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
     * This is the full-day recording setter, and it has the same result handling as the other
     * setters.
     */
    @Override
    public void setFullDayRecordSwitchStatus(Integer cameraId, Integer enable, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().setFullDayRecordSwitchStatus(sessionId, cameraId, enable, new DX_JsonCallBack<DX_EmptyRspModel>(t){
                    @Override
                    public void onSuccess(DX_EmptyRspModel dxOpenDeniedResponse) {
                        super.onSuccess(dxOpenDeniedResponse);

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
     * The result is a DX_DevAlgorithmListRspModel. The TypeToken and callback type argument must
     * stay in step if the model changes.
     */
    @Override
    public void getDevAlgorithmConfig(Integer cameraId, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_DevAlgorithmListRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().getDevAlgorithmConfig(sessionId, cameraId, new DX_JsonCallBack<DX_DevAlgorithmListRspModel>(t){
                    @Override
                    public void onSuccess(DX_DevAlgorithmListRspModel dxOpenDeniedResponse) {
                        super.onSuccess(dxOpenDeniedResponse);

                        Log.i("DXOpenSDK","getDevAlgorithmConfig onSuccess!");

                        // As with the switch getters, onSuccess is reached only with a non-null
                        // list model.
                        if (rspCode == 200 && dxOpenDeniedResponse != null) {
                            callBack.onSuccess(rspCode,dxOpenDeniedResponse);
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
     * The public name is setDevAlgConfig, but it calls setDevAlgorithmConfig and logs under that
     * longer name. Use the longer name when searching logs. type and value are passed through as
     * given.
     */
    @Override
    public void setDevAlgConfig(Integer cameraId, String type, String value, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().setDevAlgorithmConfig(sessionId, cameraId, type, value, new DX_JsonCallBack<DX_EmptyRspModel>(t){
                    @Override
                    public void onSuccess(DX_EmptyRspModel dxOpenDeniedResponse) {
                        super.onSuccess(dxOpenDeniedResponse);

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
     * type is forwarded as given. Success carries an empty string as data.
     */
    @Override
    public void setAlarmSound(Integer cameraId, String type, final DXCallBack callBack) {
        if(checkNetworkAvailable(callBack)){
            if(checkSessionIdAvailable(callBack)){
                String sessionId = DX_Cache.getInstance().sessionId;

                Type t = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();

                DX_HttpUtil.getInstance().setAlarmSound(sessionId, cameraId, type, new DX_JsonCallBack<DX_EmptyRspModel>(t){
                    @Override
                    public void onSuccess(DX_EmptyRspModel dxOpenDeniedResponse) {
                        super.onSuccess(dxOpenDeniedResponse);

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

    /**
     * This uses the inline checks, like clearPreset, with the same codes: -2 for no network and -3
     * for a missing session. phoneNo is forwarded unchanged.
     */
    @Override
    public void trustCamera(Integer cameraId, Integer isTrust, String phoneNo, final DXCallBack callBack) {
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

                // isTrust is passed straight to DX_HttpUtil. No local check is made on its value.
                DX_HttpUtil.getInstance().trustCamera(sessionId, cameraId, isTrust, phoneNo, new DX_JsonCallBack<DX_EmptyRspModel>(t) {
                    @Override
                    public void onSuccess(DX_EmptyRspModel dxOpenDeniedResponse) {
                        super.onSuccess(dxOpenDeniedResponse);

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

        // This is synchronous and has no network or session check. TextUtils.isEmpty treats null
        // and empty alike, so a missing session yields an empty token instead of null and a page
        // address is still returned.
        String token = DX_Cache.getInstance().sessionId;
        if(TextUtils.isEmpty(token)){
            token = "";
        }

        return DX_HttpUtil.getInstance().passengersPage(token,mac, appType, cameraId);
    }

    /**
     * @param mac      设备mac
     * @param enable   设置状态
     * @param callBack 回调函数
     */
    @Override
    public void passengersSwitchSet(String mac, Integer cameraId, Integer enable, final DXCallBack callBack) {

        // This also uses the inline checks. It differs from the other switch setters by sending
        // mac and cameraId together.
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

                // enable is forwarded unchanged. Success is decided only by status 200.
                DX_HttpUtil.getInstance().passengersSwitchSet(sessionId, mac, cameraId, enable, new DX_JsonCallBack<DX_EmptyRspModel>(t) {
                    @Override
                    public void onSuccess(DX_EmptyRspModel dxOpenDeniedResponse) {
                        super.onSuccess(dxOpenDeniedResponse);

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

        // This works like passengersPage but uses DX_HttpUtil.passengersSetting. It returns a page
        // even when there is no session.
        String token = DX_Cache.getInstance().sessionId;
        if(TextUtils.isEmpty(token)){
            token = "";
        }

        // The token is never null at this point, because of the isEmpty fallback above.
        return DX_HttpUtil.getInstance().passengersSetting(token,mac, appType, cameraId);
    }

    /**
     * @param mac 设备mac
     * @return H5帮助页
     */
    @Override
    public String passengersHelpPage(String mac, Integer appType) {

        // Unlike the other two page methods, this takes no cameraId. It uses the same empty-token
        // fallback.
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

        // The group is created under parentGroupId with the given name. Both are forwarded without
        // local checks.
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

                // The server's reply carries no data here. The caller gets only the status code,
                // or the server's message on error.
                DX_HttpUtil.getInstance().addGroup(sessionId, parentGroupId, groupName, new DX_JsonCallBack<DX_EmptyRspModel>(t) {
                    @Override
                    public void onSuccess(DX_EmptyRspModel dxOpenDeniedResponse) {
                        super.onSuccess(dxOpenDeniedResponse);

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

        // groupId is forwarded as given. A non-200 status, for example when the server refuses the
        // request, reaches onError with the server's message.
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

                // Result handling matches the other setters: 200 means success with an empty
                // string, and anything else means onError.
                DX_HttpUtil.getInstance().delGroup(sessionId, groupId, new DX_JsonCallBack<DX_EmptyRspModel>(t) {
                    @Override
                    public void onSuccess(DX_EmptyRspModel dxOpenDeniedResponse) {
                        super.onSuccess(dxOpenDeniedResponse);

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
}
