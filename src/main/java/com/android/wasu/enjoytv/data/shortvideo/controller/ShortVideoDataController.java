/*
 * Fetches one page of short videos for a category through ActionHelp.getShortViewIndex and relays
 * the callback's events to a DataListener. onBefore becomes onStart, onErrored becomes onError and
 * onAfter becomes onAfter. A parsed result is split into videos and column titles. A null listener
 * is allowed and turns every relay into a no-op.
 */
package com.android.wasu.enjoytv.data.shortvideo.controller;

import android.app.Activity;

import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.data.home.bean.ColumnTitleBean;
import com.android.wasu.enjoytv.data.shortvideo.bean.ShortVideoBean;
import com.android.wasu.enjoytv.data.shortvideo.bean.VideoListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Request;

public class ShortVideoDataController {

    public static void getVideoList(Activity activity, String categoryId, int pageNum, final DataListener listener) {
        ActionHelp.getShortViewIndex(activity, categoryId, pageNum, new ObjectCallback<VideoListBean>() {
            @Override
            public Type getType() {
                // An anonymous TypeToken subclass carries the VideoListBean type, which getType
                // returns.
                return new TypeToken<VideoListBean>() {
                }.getType();
            }

            @Override
            public void onBefore(Request request) {
                // Each override calls super first, so the base callback's own handling still runs
                // before the listener is told.
                super.onBefore(request);
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onErrored(String cause) {
                super.onErrored(cause);
                if (listener != null) {
                    listener.onError(cause);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (listener != null) {
                    listener.onAfter();
                }
            }

            @Override
            public void onSuccessed(VideoListBean videoListBean) {
                // A null result triggers neither videos nor columnTitle. Otherwise videos is
                // always delivered before columnTitle, and either list may be null if the response
                // lacked it.
                if (videoListBean != null && listener != null) {
                    listener.videos(videoListBean.getVideoirs());
                    listener.columnTitle(videoListBean.getTagtitle());
                }
            }
        });
    }


    /**
     * Receives the request lifecycle and the two result lists from getVideoList.
     */
    public interface DataListener {
        void onStart();

        void onError(String message);

        void onAfter();

        void columnTitle(List<ColumnTitleBean> columnTitleBeanList);

        void videos(List<ShortVideoBean> shortVideoBeanList);
    }
}
