package com.hikvision.dxopensdk.api.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.IDXOpenSDK;
import com.hikvision.dxopensdk.http.DX_HttpUtil;
import com.hikvision.dxopensdk.http.callback.DX_JsonCallBack;
import com.hikvision.dxopensdk.http.requestModel.DX_AddLiveReqModel;
import com.hikvision.dxopensdk.http.responseModel.DX_AlarmListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_AppInfoRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_EmptyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LiveClassListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LiveListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LiveShareRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_NoticeListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_ShareListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_UnReadAlarmRspModel;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.security.dxopensdk.R;
import com.hikvision.util.DeviceUtil;

public class DXOpenSDK implements IDXOpenSDK {

    /**
     * Static, so one context serves every instance. Every callback method dereferences it on its
     * first line, so it must be set before any of them runs. getLivePage and getNoticeDetail do
     * not touch it.
     */
    private static Context context;

    @Override
    public void getShareToMe(Integer currId, Integer pageSize, final DXCallBack callBack) {
        // Network is checked before the session, so when both are missing the caller gets -2, not
        // -3. Both early errors reach the callback on the calling thread before this method
        // returns, and no request is sent.
        if(!DeviceUtil.getMobileNetworkState(context)){
            String errMsg = context.getString(R.string.error_msg_network);
            // -2 and -3 are produced locally. Any other code passed to onError comes from rspCode
            // or from onFail.
            callBack.onError(-2, errMsg);
            return;
        }
        String sessionId= DX_Cache.getInstance().sessionId;

        // Null and "" are both rejected, the same test TextUtils.isEmpty makes in the later
        // methods.
        if(sessionId==null || "".equals(sessionId)){
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }
        // The anonymous TypeToken subclass keeps the full generic type
        // DX_BaseRspModel<DX_ShareListRspModel> at runtime, which erasure would otherwise drop.
        // The callback's own type parameter names only the payload, while the token names the
        // envelope around it. Every request below follows the same pairing.
        DX_HttpUtil.getInstance().getShareToMe(sessionId, currId, pageSize, new DX_JsonCallBack<DX_ShareListRspModel>(new TypeToken<DX_BaseRspModel<DX_ShareListRspModel>>() {}.getType()) {
            @Override
            public void onSuccess(DX_ShareListRspModel model) {
                // The base class handles the model before rspCode and rspMsg, fields inherited
                // from DX_JsonCallBack, are read below.
                super.onSuccess(model);
                Log.i("DXOpenSDK", "getShareToMe onSuccess!");
                // Success needs both a 200 rspCode and a non-null payload. A 200 with no payload
                // goes to onError with that 200 and rspMsg, so callers can see code 200 on the
                // error path.
                if(rspCode==200 && model!=null){
                    callBack.onSuccess(rspCode,model);
                }else{
                    // rspMsg is forwarded unchanged here, whereas failures reaching onFail go
                    // through getErrorMsg first.
                    callBack.onError(rspCode,rspMsg);
                }
            }

            @Override
            public void onFail(int code, String errmsg) {
                super.onFail(code, errmsg);
                Log.e("DXOpenSDK", "getShareToMe onFail:" + code + "---" + errmsg);
                // rspCode is not consulted here; the code given to onFail is the one the caller
                // receives.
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
        // A single alarm is decoded with the list model, so the caller gets a DX_AlarmListRspModel
        // even for one id.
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
        DX_HttpUtil.getInstance().readAlarm(sessionId, alarmIdList, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel model) {
                super.onSuccess(model);
                Log.i("DXOpenSDK", "readAlarm onSuccess!");
                // Empty-response calls succeed on rspCode 200 alone, whatever the model, and hand
                // the caller "" rather than the model.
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
        // The outcome reaches the caller only through callBack: onSuccess with "" on a 200,
        // otherwise onError.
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
        // TextUtils.isEmpty covers both null and "", matching the explicit test in the earlier
        // methods.
        if(TextUtils.isEmpty(sessionId)){
            String errorMsg = context.getString(R.string.error_msg_sessionId);
            callBack.onError(-3, errorMsg);
            return;
        }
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
        String sessionId = DX_Cache.getInstance().sessionId;
        if(TextUtils.isEmpty(sessionId)){
            sessionId = "";
        }
        return DX_HttpUtil.getInstance().getLivePage(sessionId,liveId);
    }

    @Override
    public void setLiveShare(Integer cameraId,
                             Integer shareType, Integer expireTime,final DXCallBack callBack) {
        // These helpers take the place of the inline checks used elsewhere. A false result stops
        // the method before any request is built.
        if(!checkNetworkAvailable(callBack))return;
        if(!checkSessionIdAvailable(callBack))return;

        // The id is read again from the cache after the checks; the checks do not hand it over.
        String sessionId = DX_Cache.getInstance().sessionId;
        DX_HttpUtil.getInstance().setLiveShare(sessionId,cameraId,shareType,expireTime, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {
        }.getType()) {
            @Override
            public void onSuccess(DX_EmptyRspModel model) {
                super.onSuccess(model);
                Log.i("DXOpenSDK", "setLiveShare onSuccess!");
                // Unlike the other empty-response calls, success here passes the model itself
                // through, which may be null, instead of "". There is also no null check on the
                // model.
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

    /**
     * Paging values are forwarded as given. This class does not check currId or pageSize for range
     * or null.
     */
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
        String sessionId = DX_Cache.getInstance().sessionId;
        if(TextUtils.isEmpty(sessionId)){
            sessionId = "";
        }
        return DX_HttpUtil.getInstance().noticeDetailPage(sessionId,noticeId);
    }

    /**
     * The only callback method with no session check. It needs only the network gate and sends
     * appType without a sessionId.
     */
    @Override
    public void getVersionInfo(String appType, final DXCallBack callBack) {
        if (!DeviceUtil.getMobileNetworkState(context)) {
            String errMsg = context.getString(R.string.error_msg_network);
            callBack.onError(-2, errMsg);
            return;
        }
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

}
