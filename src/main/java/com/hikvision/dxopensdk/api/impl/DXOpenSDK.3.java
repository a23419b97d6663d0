package com.hikvision.dxopensdk.api.impl;
import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.IDXOpenSDK;
import com.hikvision.dxopensdk.http.DX_HttpUtil;
import com.hikvision.dxopensdk.http.callback.DX_JsonCallBack;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraPicUrlRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_EmptyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PresetListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PresetRspModel;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.security.dxopensdk.R;
import com.hikvision.util.DeviceUtil;

import java.io.File;
import java.lang.reflect.Type;

// Camera, PTZ and preset API methods; each checks the network and the session before calling the HTTP layer.
public class DXOpenSDK implements IDXOpenSDK {

    /**
     * Shared by all instances and read by every method before any other check, including to load
     * the error strings, so it has to be set before the first call.
     */
    private static Context context;

    /**
     * Uploads a picture for a camera. Code -2 (no network) and code -3 (no session) are reported
     * synchronously, and no request is sent. Every other result arrives through the HTTP callback.
     * callBack is used on every path, so it must not be null.
     */
    @Override
    public void setCameraPicUrl(Integer cameraId, File picFile, DXCallBack callBack) {
        // The network check comes first, so when there is no network a missing session is never
        // reported.
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }

        // Read once here, and this local value is the one sent with the request.
        String sessionId = DX_Cache.getInstance().sessionId;
        // Both null and the empty string count as no session.
        if (sessionId == null || "".equals(sessionId)) {
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }

        // The anonymous TypeToken subclass keeps the full generic type, which erasure would
        // otherwise drop, so Gson can parse the body into the wrapped model.
        Type type = new TypeToken<DX_BaseRspModel<DX_CameraPicUrlRspModel>>() {}.getType();
        DX_HttpUtil.getInstance().setCameraPicUrl(sessionId, cameraId, picFile, new DX_JsonCallBack<DX_CameraPicUrlRspModel>(type) {

            @Override
            public void onSuccess(DX_CameraPicUrlRspModel rspModel) {
                // rspCode and rspMsg, read below, are inherited from DX_JsonCallBack. Keep the
                // super call ahead of them.
                super.onSuccess(rspModel);

                Log.i("DXOpenSDK", "setCameraPicUrl onSuccess!");
                // A 200 with a null model still goes to onError, so callers can get onError with
                // code 200 and the server's message.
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
                // The log line above keeps the raw message, and only the caller sees the mapped
                // text. errCode is forwarded unchanged.
                errMsg = getErrorMsg(errCode, errMsg);
                callBack.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Sets the defence mode for a device. On success only rspCode is checked, the model is
     * ignored, and "" is passed as the payload.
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

        // Same wrapper as the other calls, with the empty model as the body type.
        Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
        DX_HttpUtil.getInstance().defence(sessionId, mode, deviceSerial,
                new DX_JsonCallBack<DX_EmptyRspModel>(type) {

            @Override
            public void onSuccess(DX_EmptyRspModel rspModel) {
                super.onSuccess(rspModel);

                Log.i("DXOpenSDK", "defence onSuccess!");
                // Unlike the calls that return a model, a 200 here always reaches onSuccess.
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
     * Turns encryption on for a device. It uses the same -2/-3 checks and the same 200-only
     * success rule as defence.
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
     * Turns encryption off for a device, sending code along with the serial. It uses the same
     * checks and success rule as defence.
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
     * Fetches a page of cameras, filtered by name and mode. On success the caller gets the parsed
     * list model.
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
        // The HTTP call takes cameraName before currId, the reverse of this method's own parameter
        // order. Keep the arguments matching DX_HttpUtil's signature when editing either side.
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
     * Looks up cameras by sn and num. The result is parsed as a camera list model, not a single
     * camera.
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
     * Fetches a page of cameras in one group. A null model with code 200 is reported through
     * onError.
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
        // sessionId is the third argument here, not the first as in every other call in this
        // class.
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
     * Fetches one camera by id. It is parsed with the same list model as the list calls, and a
     * null model goes to onError.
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
     * Sends a PTZ start with the given command and speed. Success needs only rspCode 200, and the
     * payload passed on is "".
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
     * Sends a PTZ stop for a device. It uses the same success rule as ptzStart.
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
     * Sends a PTZ mirror command for a device. Success needs only rspCode 200.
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
     * Adds a preset for a camera from a name and a picture file, with fileName passed separately
     * from picFile. On success the caller gets the preset model, and a null model goes to onError.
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
     * Lists a camera's presets. This method uses helper checks instead of the inline network and
     * session checks the other methods repeat, and passes each helper the callback to report on.
     */
    @Override
    public void getPresetList(Integer cameraId, DXCallBack callBack) {
        if (!checkNetworkAvailable(callBack)) return;
        if (!checkSessionIdAvailable(callBack)) return;

        // Read only after both checks pass, and sent unchanged with the request.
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
     * Moves a camera to a stored preset. Success needs only rspCode 200, and the payload passed on
     * is "".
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

}
