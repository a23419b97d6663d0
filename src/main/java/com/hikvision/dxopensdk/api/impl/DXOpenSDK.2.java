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
import com.hikvision.dxopensdk.http.responseModel.DX_CameraPicUrlRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_EmptyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LoginRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_UploadIconRspModel;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.security.dxopensdk.R;
import com.hikvision.util.DeviceUtil;
import com.videogo.openapi.EZOpenSDK;
import java.io.InputStream;

/**
 * Facade over DX_HttpUtil. Each method checks the network first, then (except resetPassword) the
 * cached session id, then sends the request. In the shown code every path ends in exactly one call
 * to callBack. Local failures use negative codes: -2 for no network, -3 for no session and -4 for
 * incomplete login data in getUserInfo. Every other code comes from the server or the transport.
 */
public class DXOpenSDK implements IDXOpenSDK {

    /**
     * Shared by all instances and used by every method for the network check and for error
     * strings. It must be non-null before any method runs, or the first line throws
     * NullPointerException.
     */
    private static Context context;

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
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        // No session check here, because this request carries no session id. The empty-brace
        // TypeToken subclass keeps the generic type at runtime despite erasure. Gson needs it to
        // parse the DX_BaseRspModel wrapper whose payload the callback receives.
        DX_HttpUtil.getInstance().resetPassword(phoneNo, validateCode, password, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                // rspCode and rspMsg are fields inherited from DX_JsonCallBack and are read only
                // after this super call. Keep super first in every override here.
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "resetPassword onSuccess!");
                // A transport-level onSuccess is not a business success. Only rspCode 200 reaches
                // callBack.onSuccess. Any other code goes to onError with the server's rspMsg.
                // Empty-payload endpoints pass "" as the data argument.
                if (rspCode == 200) {
                    callBack.onSuccess(rspCode, "");
                } else {
                    callBack.onError(rspCode, rspMsg);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                // Transport failure: the caller gets the raw errcode, but the text comes from
                // getErrorMsg instead of errmsg.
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

        // The session id is read once, and this snapshot is what gets sent, even if the cache
        // changes while the request is in flight.
        String sessionId = DX_Cache.getInstance().sessionId;
        //检测sessionId 是否有效
        if (sessionId == null || "".equals(sessionId)) {
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }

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

        String sessionId = DX_Cache.getInstance().sessionId;
        //检测sessionId 是否有效
        if (sessionId == null || "".equals(sessionId)) {
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }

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
                // A 200 with a null payload is reported through onError with code 200. Callers
                // cannot treat onError as meaning a non-200 code.
                if (rspCode == 200 && null != rspModel) {
                    // All four of loginInfo, userInfo, sessionId and accessToken must be present.
                    // If any is missing, the call fails with -4 and neither the session cache nor
                    // the EZOpenSDK token is touched, so the old session stays in effect.
                    if (null == rspModel.loginInfo || null == rspModel.userInfo ||
                            TextUtils.isEmpty(rspModel.loginInfo.sessionId) || TextUtils.isEmpty(rspModel.loginInfo.accessToken)) {
                        Log.e("DXOpenSDK", "loginInfo或userInfo为空，登录失败！");
                        String errMsg = context.getString(R.string.error_msg_login);
                        callBack.onError(-4, errMsg);

                        return;
                    }

                    //缓存登陆信息
                    DX_Cache.getInstance().sessionId = rspModel.loginInfo.sessionId;
                    // The new session id is already cached at this point, so the token update
                    // comes second. If EZOpenSDK has no instance, the token is skipped with no
                    // error and the call still reports success.
                    if (EZOpenSDK.getInstance() != null) {
                        EZOpenSDK.getInstance().setAccessToken(rspModel.loginInfo.accessToken);
                    }
                    // Success is reported only after both caches are updated, so code in the
                    // callback sees the refreshed session and token.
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

        String sessionId = DX_Cache.getInstance().sessionId;
        //检测sessionId 是否有效
        if (sessionId == null || "".equals(sessionId)) {
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }

        // pushMsg and pushRing are boxed Integers and are passed on unchanged, null included. No
        // range check is done here.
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

        String sessionId = DX_Cache.getInstance().sessionId;
        //检测sessionId 是否有效
        if (sessionId == null || "".equals(sessionId)) {
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }

        // The stream is handed to DX_HttpUtil as is. This method neither reads nor closes it.
        DX_HttpUtil.getInstance().uploadUserIcon(sessionId, file, new DX_JsonCallBack<DX_UploadIconRspModel>(new TypeToken<DX_BaseRspModel<DX_UploadIconRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_UploadIconRspModel rspModel) {
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "uploadUserIcon onSuccess!");
                // Unlike the empty-payload calls, this call needs a non-null payload, because the
                // model itself is the result delivered to the caller.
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

        String sessionId = DX_Cache.getInstance().sessionId;
        //检测sessionId 是否有效
        if (sessionId == null || "".equals(sessionId)) {
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }
        // Same guard order as the other session calls: network first, then session, then request.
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
            // Unlike the other methods, both guards here are delegated to helpers that receive
            // callBack. On a false result this method just returns, sends no request and makes no
            // callback call of its own.
            return;
        }

        //检测sessionId 是否有效
        if (!checkSessionIdAvailable(callBack)) {
            return;
        }
        // Read only after checkSessionIdAvailable passes, so the guard and the value sent both use
        // the cache on the same thread.
        String sessionId = DX_Cache.getInstance().sessionId;

        DX_HttpUtil.getInstance().deleteSingleUser(sessionId, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "deleteSingleUser onSuccess!");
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

        // deviceSerial and validateCode are passed through unchecked, so empty values reach the
        // server.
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

        // cameraId may be null and is forwarded as is. Validation, if any, happens on the server.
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

        DX_HttpUtil.getInstance().getCameraPicUrl(sessionId, cameraId, new DX_JsonCallBack<DX_CameraPicUrlRspModel>(new TypeToken<DX_BaseRspModel<DX_CameraPicUrlRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_CameraPicUrlRspModel rspModel) {
                super.onSuccess(rspModel);
                Log.i("DXOpenSDK", "getCameraPicUrl onSuccess!");
                // The payload must be non-null for onSuccess. A 200 without a payload becomes
                // onError with code 200.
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

}
