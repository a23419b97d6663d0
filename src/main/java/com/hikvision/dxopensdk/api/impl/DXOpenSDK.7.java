package com.hikvision.dxopensdk.api.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.IDXOpenSDK;
import com.hikvision.dxopensdk.http.DX_HttpUtil;
import com.hikvision.dxopensdk.http.callback.DX_JsonCallBack;
import com.hikvision.dxopensdk.http.responseModel.DX_AdvertRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_CommonMobConfigRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_EmptyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_QRCodeRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_WorkOrderListRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BindableCameraRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_DetectorListRspModel2;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.security.dxopensdk.R;
import com.hikvision.util.DeviceUtil;

import java.io.File;
import java.util.List;

/**
 * Description: 海康布撤防官方SDK对外接口实现
 */
public class DXOpenSDK implements IDXOpenSDK {


    /**
     * Static, so one Context serves every instance. Each request method reads it first for the
     * network check and then to load its localized error text. If it is null, the
     * context.getString calls on the error paths throw NullPointerException instead of reporting
     * through the callback.
     */
    private static Context context;

    /**
     * 意见反馈
     */
    @Override
    public void feedback(String feedback, final DXCallBack callBack) {

        //先检测网络可用性,如果不可用直接返回错误
        if (!DeviceUtil.getMobileNetworkState(context)) {

            // The code -2 always means "no network" in this class. It is reported at once on the
            // caller's thread, and no request is sent.
            String error_msg_network = context.getString(R.string.error_msg_network);
            callBack.onError(-2, error_msg_network);
            return;
        }

        // The session is read once into a local, so the empty check and the request below use the
        // same value.
        String sessionId = DX_Cache.getInstance().sessionId;

        // A null or empty session fails with -3 and sends no request. This check comes after the
        // network check, so a caller with neither network nor session gets -2.
        if (null == sessionId || "".equals(sessionId)) {
            String error_msg_sessionId = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, error_msg_sessionId);
            return;
        }

        // The TypeToken keeps the full generic type DX_BaseRspModel<DX_EmptyRspModel>, which
        // erasure would otherwise lose, so the reply can be parsed into both the wrapper and its
        // payload.
        DX_HttpUtil.getInstance().feedback(sessionId, feedback, new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel model) {
                // rspCode and rspMsg below are fields inherited from the callback, and they are
                // read only after this super call.
                super.onSuccess(model);
                Log.i("DXOpenSDK", "feedBack onSuccess!");
                // The payload type is empty, so only rspCode decides the outcome, and a success
                // passes "" as the data. Any code other than 200 reaches the caller as an error
                // with the server's message, even though onSuccess was called.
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
                // Failures keep their original code. Only the message goes through getErrorMsg.
                callBack.onError(code, getErrorMsg(code, errmsg));
            }
        });

    }

    /**
     * 返回帮助页面的URL
     */
    @Override
    public String helperPage() {
        // Unlike the request methods, a missing session is no error here: null or empty becomes
        // "", and a URL is still returned. No network check is made.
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

        // appType is passed on unchanged. This method needs neither a session nor a network check.
        return DX_HttpUtil.getInstance().shareFriendsPage(appType);

    }

    /**
     * 返回用户条款页面的URL
     */
    @Override
    public String serviceTerms() {
        // Same rule as helperPage: with no session, the page URL is built with "".
        String sessionId = DX_Cache.getInstance().sessionId;

        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "";//未登录时传空sessionId
        }
        return DX_HttpUtil.getInstance().serviceTermsPage(sessionId);
    }

    /**
     * Needs network but no session, so the advert can be fetched before a session exists.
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
                // A 200 with a null advert is still reported as an error carrying rspMsg, so the
                // caller's onSuccess only ever gets a non-null model.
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

    /**
     * mac and appType go to the request unchecked. Network, then session, are required, failing
     * with -2, then -3.
     */
    @Override
    public void getQRCodeURL(String mac, String appType, final DXCallBack callBack) {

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
        DX_HttpUtil.getInstance().getQRCodeURL(sessionId, mac, appType, new
                DX_JsonCallBack<DX_QRCodeRspModel>(
                        new TypeToken<DX_BaseRspModel<DX_QRCodeRspModel>>() {
                        }.getType()) {

                    @Override
                    public void onSuccess(DX_QRCodeRspModel qrcode) {
                        super.onSuccess(qrcode);
                        Log.i("DXOpenSDK", "getQRCodeURL onSuccess!");

                        // As in advertPage, a 200 with no payload is turned into an error.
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

    /**
     * Network availability is checked through checkNetworkAvailable, and a false result ends the
     * call here. No session is required for this request.
     */
    @Override
    public void commonMobConfig(final DXCallBack callBack) {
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

                // A null config with code 200 is reported as an error, not as a success with no
                // data.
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

    /**
     * The boxed parameters may be null and are passed on unchanged. A session and network are
     * required.
     */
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
        DX_HttpUtil.getInstance().getWorkOrderList(sessionId, orderStatus, currTime, pageSize, new
                DX_JsonCallBack<DX_WorkOrderListRspModel>(
                        new TypeToken<DX_BaseRspModel<DX_WorkOrderListRspModel>>() {
                        }.getType()) {

                    @Override
                    public void onSuccess(DX_WorkOrderListRspModel qrcode) {
                        super.onSuccess(qrcode);
                        Log.i("DXOpenSDK", "getWorkOrderList onSuccess!");

                        // The parameter named qrcode holds the work order list model. With code
                        // 200 and a null model, the caller still gets onError.
                        if (rspCode == 200 && qrcode != null) {
                            callBack.onSuccess(rspCode, qrcode);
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

    /**
     * getWorkOrder, acceptWorkOrder and finishWorkOrder all parse their reply into
     * DX_WorkOrderListRspModel, the same type as getWorkOrderList.
     */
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
        // The single order is parsed with the list model type, so the caller receives a
        // DX_WorkOrderListRspModel here too.
        DX_HttpUtil.getInstance().getWorkOrder(sessionId, orderId, new DX_JsonCallBack<
                DX_WorkOrderListRspModel>(new TypeToken<DX_BaseRspModel<DX_WorkOrderListRspModel>>() {
        }.getType()) {

            @Override
            public void onSuccess(DX_WorkOrderListRspModel qrcode) {
                super.onSuccess(qrcode);
                Log.i("DXOpenSDK", "getWorkOrder onSuccess!");

                if (rspCode == 200 && qrcode != null) {
                    callBack.onSuccess(rspCode, qrcode);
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

    /**
     * operationFlag is passed to the request unchanged. Its meaning is left to the server.
     */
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
        DX_HttpUtil.getInstance().acceptWorkOrder(sessionId, orderId, operationFlag, new
                DX_JsonCallBack<DX_WorkOrderListRspModel>(
                        new TypeToken<DX_BaseRspModel<DX_WorkOrderListRspModel>>() {
                        }.getType()) {

                    @Override
                    public void onSuccess(DX_WorkOrderListRspModel qrcode) {
                        super.onSuccess(qrcode);
                        Log.i("DXOpenSDK", "acceptWorkOrder onSuccess!");

                        if (rspCode == 200 && qrcode != null) {
                            callBack.onSuccess(rspCode, qrcode);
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

    /**
     * images is handed on as given. No check is made here for a null or empty list, or for files
     * that do not exist.
     */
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
        DX_HttpUtil.getInstance().finishWorkOrder(sessionId, orderId, finishDesc, images, new
                DX_JsonCallBack<DX_WorkOrderListRspModel>(
                        new TypeToken<DX_BaseRspModel<DX_WorkOrderListRspModel>>() {
                        }.getType()) {

                    @Override
                    public void onSuccess(DX_WorkOrderListRspModel qrcode) {
                        super.onSuccess(qrcode);
                        Log.i("DXOpenSDK", "finishWorkOrder onSuccess!");

                        if (rspCode == 200 && qrcode != null) {
                            callBack.onSuccess(rspCode, qrcode);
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
     * Requires network and session. deviceSerial is not validated here.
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
                    public void onSuccess(DX_DetectorListRspModel2 qrcode) {
                        super.onSuccess(qrcode);
                        Log.i("DXOpenSDK", "getDetectorList2 onSuccess!");

                        if (rspCode == 200 && qrcode != null) {
                            callBack.onSuccess(rspCode, qrcode);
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
     * The bindable and bound camera lists both parse into DX_BindableCameraRspModel, so callers
     * must handle one model type for both.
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
                    public void onSuccess(DX_BindableCameraRspModel qrcode) {
                        super.onSuccess(qrcode);
                        Log.i("DXOpenSDK", "getBindableCameraList onSuccess!");

                        if (rspCode == 200 && qrcode != null) {
                            callBack.onSuccess(rspCode, qrcode);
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
     * Same reply type as getBindableCameraList, narrowed by detectorSerial.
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
                    public void onSuccess(DX_BindableCameraRspModel qrcode) {
                        super.onSuccess(qrcode);
                        Log.i("DXOpenSDK", "getBoundCameraList onSuccess!");

                        if (rspCode == 200 && qrcode != null) {
                            callBack.onSuccess(rspCode, qrcode);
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

    /**
     * operation is an int passed on unchanged. The reply carries no data, so success reports ""
     * like feedback does.
     */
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
        DX_HttpUtil.getInstance().setIpcRelation(sessionId, deviceSerial, detectorSerial,
                ipcSerial, operation, new DX_JsonCallBack<DX_EmptyRspModel>(
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {

            @Override
            public void onSuccess(DX_EmptyRspModel qrcode) {
                super.onSuccess(qrcode);
                Log.i("DXOpenSDK", "setIpcRelation onSuccess!");
                // Only rspCode is checked, because an empty payload has nothing to null-check.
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

    /**
     * The reply carries no data: success passes "", and any code other than 200 is an error with
     * the server's message.
     */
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
        DX_HttpUtil.getInstance().deleteDetector(sessionId, deviceSerial, detectorSerial, new
                DX_JsonCallBack<DX_EmptyRspModel>(
                        new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                        }.getType()) {

                    @Override
                    public void onSuccess(DX_EmptyRspModel qrcode) {
                        super.onSuccess(qrcode);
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

    /**
     * Same empty-reply handling as deleteDetector. Network is checked before session, so the
     * caller sees -2 before -3.
     */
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
        DX_HttpUtil.getInstance().cancelAlarm(sessionId, deviceSerial, new
                DX_JsonCallBack<DX_EmptyRspModel>(
                        new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                        }.getType()) {

                    @Override
                    public void onSuccess(DX_EmptyRspModel qrcode) {
                        super.onSuccess(qrcode);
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
}
