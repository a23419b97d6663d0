/*
 * Static entry points for live-TV requests. Each method hands its arguments to a matching
 * ActionHelp call, together with an anonymous callback that forwards the outcome to one
 * DataListener. Where the callback overrides them, request start and finish become onStart and
 * onAfter. Success arrives on the listener method named after the request, and failures arrive on
 * one of the two onError overloads. liveList parses through LiveCallback in grouped mode, while
 * the other methods use DataCallback, ObjectCallback or TextCallback.
 */
package com.android.wasu.enjoytv.data.live.controller;

import android.app.Activity;

import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.DataCallback;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.comm.http.TextCallback;
import com.android.wasu.enjoytv.data.home.bean.PlayBean;
import com.android.wasu.enjoytv.data.live.bean.LiveChannelBean;
import com.android.wasu.enjoytv.data.live.bean.LiveGroupBean;
import com.android.wasu.enjoytv.data.live.bean.ProgramType;
import com.classic.core.log.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class LiveDataController {

    /**
     * Success is read from the "result" and "mgr" fields of the reply and passed to
     * onActionSuccess; a reply lacking either field goes to onError(String) instead, and coded
     * server errors also arrive there without their code.
     */
    public static void liveAction(final Activity activity, final String operation, final String chId, final String chName, final DataListener listener) {
        ActionHelp.liveOperation(activity, operation, chId, chName, new DataCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                listener.onStart();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                listener.onAfter();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // Transport failures map to the message-only onError; the text comes from
                // getMessage, which can be null for some exceptions.
                listener.onError(e.getMessage());
            }

            @Override
            public void onSuccessed(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String result = object.getString("result");
                    String mgr = object.getString("mgr");
                    listener.onActionSuccess(result, mgr);
                } catch (Exception e) {
                    listener.onError(e.getMessage());
                    // A parse failure is both reported to the listener and logged under this
                    // class's tag.
                    LogUtil.e("LiveDataController", e.getMessage());
                }
            }

            @Override
            public void onErrored(int code, final String message) {
                listener.onError(message);
            }
        });
    }

    /**
     * beginTime and endTime go to qryLiveLinkUrl unchanged, and the decoded PlayBean reaches the
     * listener through liveUrl. Errors with a code go to onError(int, String), and those with only
     * a message go to onError(String).
     */
    public static void liveUrl(final Activity activity, final String liveId, long beginTime, long endTime, final DataListener listener) {
        ActionHelp.qryLiveLinkUrl(activity, liveId, beginTime, endTime, new ObjectCallback<PlayBean>() {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                listener.onStart();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                listener.onAfter();
            }

            @Override
            public void onSuccessed(PlayBean response) {
                listener.liveUrl(response);
            }

            @Override
            public void onErrored(String message) {
                super.onErrored(message);
                listener.onError(message);
            }

            @Override
            public void onErrored(int code, final String message) {
                listener.onError(code, message);
            }

            // Supplies the PlayBean type, built with a Gson TypeToken, to the base callback.
            @Override
            public Type getType() {
                return new TypeToken<PlayBean>() {
                }.getType();
            }
        });
    }

    /**
     * Same pattern as liveUrl with a ProgramType result, but only the message-only onErrored is
     * overridden here, so this method never calls the listener's onError(int, String).
     */
    public static void liveDetail(final Activity activity, String areaCode, String day, String chlId, final DataListener listener) {
        ActionHelp.qryLiveDetail(activity, areaCode, day, chlId, new ObjectCallback<ProgramType>() {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                listener.onStart();
            }

            @Override
            public void onSuccessed(ProgramType response) {
                listener.liveDetail(response);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                listener.onAfter();
            }

            @Override
            public void onErrored(String message) {
                super.onErrored(message);
                listener.onError(message);
            }

            @Override
            public Type getType() {
                return new TypeToken<ProgramType>() {
                }.getType();
            }
        });
    }

    /**
     * Uses LiveCallback with local set to false, so the reply is grouped and arrives at
     * onSuccessChannel; onSuccessLocal keeps its empty default. areaCode and isHtbLocalLive go to
     * qryLiveList as given.
     */
    public static void liveList(final Activity activity, String areaCode, final int isHtbLocalLive, final DataListener listener) {
        ActionHelp.qryLiveList(activity, areaCode, isHtbLocalLive, new LiveCallback(false) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                listener.onStart();
            }

            @Override
            public void onSuccessChannel(List<LiveGroupBean> groupList, Map<String, List<LiveChannelBean>> map) {
                listener.liveList(groupList, map);
            }

            @Override
            public void onErrored(int code, final String message) {
                listener.onError(code, message);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                listener.onAfter();
            }
        });
    }

    /**
     * Only the success text and coded errors are forwarded; this callback does not override
     * onBefore or onAfter, so the listener gets no onStart or onAfter here.
     */
    public static void cancelSubscribe(final Activity activity, String userId, String liveShowNo, long liveShowTime, final DataListener listener) {
        ActionHelp.cancelSubscribe(activity, userId, liveShowNo, liveShowTime, new TextCallback() {
            @Override
            public void onSuccessed(final String response) {
                listener.cancelSubscribe(response);
            }

            @Override
            public void onErrored(int code, final String message) {
                listener.onError(code, message);
            }
        });
    }

    /**
     * Same shape as cancelSubscribe; liveShowTime and liveShowEndTime go to addSubscribe
     * unchanged, and the raw reply text reaches listener.addSubscribe.
     */
    public static void addSubscribe(final Activity activity, String userId, String cityShowNo, String liveId, long liveShowTime, long liveShowEndTime, final DataListener listener) {
        ActionHelp.addSubscribe(activity, userId, cityShowNo, liveId, liveShowTime, liveShowEndTime, new TextCallback() {
            @Override
            public void onSuccessed(final String response) {
                listener.addSubscribe(response);
            }

            @Override
            public void onErrored(int code, final String message) {
                listener.onError(code, message);
            }
        });
    }

    /**
     * One listener type serves every request in this class. A given request calls only the success
     * method named after it, plus whatever lifecycle and error methods its callback wires up.
     * LiveDataAdapter supplies empty bodies for the rest.
     */
    public interface DataListener {

        void onStart();

        void onError(int code, String message);

        void onError(String message);

        void onAfter();

        void onActionSuccess(final String result, final String mgr);

        void liveUrl(PlayBean playBean);

        void liveDetail(ProgramType response);

        void liveList(List<LiveGroupBean> groupList, Map<String, List<LiveChannelBean>> map);

        void cancelSubscribe(final String response);

        void addSubscribe(final String response);

    }

}
