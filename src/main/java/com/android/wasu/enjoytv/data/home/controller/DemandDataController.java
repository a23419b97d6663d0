/*
 * Wraps six ActionHelp requests for on-demand content and forwards their outcome to a
 * DataListener. Each static method passes an anonymous ObjectCallback whose getType builds a Gson
 * TypeToken, so the response is parsed into the bean type the matching listener method takes.
 * Start and end of each request reach the listener as onStart and onAfter, a parsed result goes to
 * the matching result method, and errors go to one of two onError overloads. Error forwarding
 * differs per method: getHotPlayDetail passes exceptions and uncoded errors, getDemandDetail
 * passes those plus coded errors, and the other four pass only coded errors.
 */
package com.android.wasu.enjoytv.data.home.controller;

import android.app.Activity;

import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.android.wasu.enjoytv.data.home.bean.DemandDetailBean;
import com.android.wasu.enjoytv.data.home.bean.DemandOtherBean;
import com.android.wasu.enjoytv.data.home.bean.DemandRecommendBean;
import com.android.wasu.enjoytv.data.home.bean.HotPlayDetailBean;
import com.android.wasu.enjoytv.data.home.bean.PlayBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Holds no state; each call builds its own callback, so separate requests share nothing inside
 * this class.
 */
public class DemandDataController {


    /**
     * 热播专区详情
     */
    public static void getHotPlayDetail(Activity activity, String foldercode, final DataListener listener){
        // foldercode is passed to ActionHelp unchanged; the callback below is the only path back
        // to the listener.
        ActionHelp.getHotPlayDetail(activity,foldercode,new ObjectCallback<HotPlayDetailBean>(){
            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the generic type at runtime, telling the
                // parser to build a HotPlayDetailBean.
                return new TypeToken<HotPlayDetailBean>(){}.getType();
            }

            @Override
            public void onBefore(Request request) {
                // super runs first so the base callback does its own work before the listener
                // hears onStart.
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
                // Only the exception message is forwarded; it can be null, and the Call is not
                // passed on.
                listener.onError(e.getMessage());
            }

            @Override
            public void onErrored(String error_msg) {
                super.onErrored(error_msg);
                listener.onError(error_msg);
            }

            @Override
            public void onSuccessed(HotPlayDetailBean response) {
                // Only this success handler checks for null; the other five hand their result to
                // the listener even when it is null.
                if (null != response) {
                    listener.hotPlayDetail(response);
                } else {
                    // A null result is reported through the String onError with a fixed message,
                    // so the listener sees an error instead of a null bean.
                    listener.onError("数据解析异常");
                }
            }
        });
    }

    /**
     * 点播详情接口
     *
     * @param activity
     * @param folderId     专区ID
     * @param contentId    点播ID
     * @param programType  点播类型
     */
    public static void getDemandDetail(Activity activity, String folderId, String contentId, int programType, final DataListener listener) {
        // folderId, contentId and programType are forwarded in that order, unchanged.
        ActionHelp.qryDemandProgramDetail(activity, folderId, contentId, programType, new ObjectCallback<DemandDetailBean>() {

            @Override
            public Type getType() {
                return new TypeToken<DemandDetailBean>() {
                }.getType();
            }


            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                listener.onError(e.getMessage());
            }

            // Handles all three error paths: exceptions and uncoded errors go to onError(String),
            // while coded errors keep their code through onError(int, String).
            @Override
            public void onErrored(int code, String error_msg) {
                super.onErrored(code, error_msg);
                listener.onError(code, error_msg);
            }

            @Override
            public void onErrored(String error_msg) {
                super.onErrored(error_msg);
                listener.onError(error_msg);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                listener.onAfter();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                listener.onStart();
            }

            @Override
            public void onSuccessed(DemandDetailBean response) {
                // Forwarded without a null check, so demandDetail must accept null.
                listener.demandDetail(response);
            }
        });
    }

    /**
     * 获取点播播放地址
     */
    public static void queryDemandPlayUrl(Activity activity, String folderId, String contentId, int contentType, final DataListener listener) {
        // Fetches the play address for one content item and delivers it as a PlayBean.
        ActionHelp.qryDemandVideoUrl(activity, folderId, contentId, contentType, new ObjectCallback<PlayBean>() {
            @Override
            public Type getType() {
                return new TypeToken<PlayBean>() {
                }.getType();
            }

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
                // No null check; a null PlayBean reaches demandPlayUrl unchanged.
                listener.demandPlayUrl(response);
            }

            // The only error override here, so exceptions and uncoded errors go to the base
            // callback alone and do not reach the listener's onError.
            @Override
            public void onErrored(int code, String error_msg) {
                super.onErrored(code, error_msg);
                listener.onError(code, error_msg);
            }
        });
    }

    /**
     * 专区栏目接口
     */
    public static void qryDemandProgram(Activity activity, String folderId, String type, int recommendFlag, final DataListener listener) {
        // type is a String and recommendFlag an int, both passed through unchanged.
        ActionHelp.qryDemandProgram(activity, folderId, type, recommendFlag, new ObjectCallback<DemandRecommendBean>() {
            @Override
            public Type getType() {
                return new TypeToken<DemandRecommendBean>() {
                }.getType();
            }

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
            public void onSuccessed(DemandRecommendBean response) {
                // The whole DemandRecommendBean is handed on; choosing between conditions and
                // newConditions is up to the listener.
                listener.demandProgram(response);
            }

            @Override
            public void onErrored(int code, String error_msg) {
                super.onErrored(code, error_msg);
                listener.onError(code, error_msg);
            }
        });
    }

    /**
     * 专区筛选接口
     */
    public static void qryDemandProgramSelection(Activity activity, String folderId, String selectionJson, int pageIndex, int pageSize, final DataListener listener) {
        // selectionJson is passed as a ready string that this method neither builds nor checks,
        // and pageIndex and pageSize are forwarded with no range check.
        ActionHelp.qryDemandProgramSelection(activity, folderId, selectionJson, pageIndex, pageSize, new ObjectCallback<DemandOtherBean>() {

            @Override
            public void onSuccessed(DemandOtherBean response) {
                // Passes the DemandOtherBean page to the listener method of the same name.
                listener.qryDemandProgramSelection(response);
            }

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
            public Type getType() {
                return new TypeToken<DemandOtherBean>() {
                }.getType();
            }

            @Override
            public void onErrored(int code, String error_msg) {
                super.onErrored(code, error_msg);
                listener.onError(code, error_msg);
            }
        });
    }

    /**
     * 推荐接口
     */
    public static void qryDemandProgramRandom(Activity activity, String folderCode, String folderId, int isColumn, final DataListener listener) {
        // The callback is typed as a List, so the response is parsed as an array of AssetsBean.
        ActionHelp.qryDemandProgramRandom(activity, folderCode, folderId, isColumn, new ObjectCallback<List<AssetsBean>>() {
            @Override
            public Type getType() {
                // A TypeToken is required here because List<AssetsBean> has no class literal, and
                // erasure would otherwise lose the element type.
                return new TypeToken<List<AssetsBean>>() {
                }.getType();
            }

            @Override
            public void onSuccessed(List<AssetsBean> response) {
                // The list is passed on as parsed, and may be null or empty.
                listener.qryDemandProgramRandom(response);
            }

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
            public void onErrored(int code, String error_msg) {
                super.onErrored(code, error_msg);
                listener.onError(code, error_msg);
            }
        });
    }


    /**
     * Each result type has its own method, so one listener can serve several of the requests
     * above, with onStart and onAfter shared among them.
     */
    public interface DataListener {
        void onStart();

        /**
         * Called only from getHotPlayDetail and getDemandDetail, with exception messages or
         * uncoded error text.
         */
        void onError(String msg);

        /**
         * Called by every request except getHotPlayDetail.
         */
        void onError(int code, String msg);

        /**
         * All six requests forward onStart and onAfter, so each start is paired with an end call
         * from the base callback.
         */
        void onAfter();

        void hotPlayDetail(HotPlayDetailBean response);

        void demandDetail(DemandDetailBean demandDetailBean);

        void demandPlayUrl(PlayBean playBean);

        void demandProgram(DemandRecommendBean response);

        void qryDemandProgramSelection(DemandOtherBean response);

        void qryDemandProgramRandom(List<AssetsBean> response);

    }
}
