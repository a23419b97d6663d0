/*
 * Background service that sends one keep-alive request for the cached login session on each start
 * command. It logs the time, checks network state and the cached session id, and only then calls
 * the HTTP helper. Success and failure are only logged, after the base callback handling runs.
 */
package com.hikvision.dxopensdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.hikvision.dxopensdk.http.DX_HttpUtil;
import com.hikvision.dxopensdk.http.callback.DX_JsonCallBack;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_EmptyRspModel;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.util.DateUtil;
import com.hikvision.util.DeviceUtil;

/**
 * 保活本地service服务。
 */

public class DX_KeepLifeService extends Service {

    private static final String TAG = "DX_KeepLifeService";

    public static final String ACTION = "com.android.hikvision.keeplife.CHECK";
    /**
     * Four minutes in milliseconds: 4 * 60 * 1000 = 240000.
     */
    public static final int INTERVAL_TIME = 4 * 60 * 1000;

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "keepLife:" + DateUtil.formatDate(System.currentTimeMillis(), "HH:mm:ss"));
        keepLife();
        // Runs one keep-alive per start request; the return value is whatever the base Service
        // gives.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 向服务器发送保活请求。
     */
    private void keepLife() {

        if (!DeviceUtil.getMobileNetworkState(this)) {
            Log.e(TAG, "未连接网络，请检查网络配置");
        } else {
            String sessionId = DX_Cache.getInstance().sessionId;
            // A null or empty session id means no request is sent, only an error log asking for a
            // new login.
            if (sessionId != null && !"".equals(sessionId)) {
                // The TypeToken captures the full generic type DX_BaseRspModel<DX_EmptyRspModel>,
                // so the JSON callback can parse the response wrapper around an empty body.
                DX_HttpUtil.getInstance().keepLife(sessionId, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(DX_EmptyRspModel dxEmptyRspModel) {
                        super.onSuccess(dxEmptyRspModel);
                        Log.i(TAG, "keepLife onSuccess!");
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        super.onFail(errCode, errMsg);
                        Log.e(TAG, "keepLife onFail:" + errCode + "---" + errMsg);
                    }
                });
            } else {
                Log.e(TAG, "sessionId为空，请重新登录");
            }
        }
    }
}
