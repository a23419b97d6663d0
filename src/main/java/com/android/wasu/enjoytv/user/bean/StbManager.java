/*
 * Runs one of four set-top box operations through ChannelApi and reports the outcome to a single
 * StbMgrListener. doManage picks the operation from its code. Each request's callback passes that
 * same code back, so one listener can tell which operation finished and whether it worked.
 */
package com.android.wasu.enjoytv.user.bean;

import android.app.Activity;
import android.util.Log;

import com.android.wasu.enjoytv.comm.net.ChannelApi;
import com.android.wasu.enjoytv.comm.net.GiftCallback;

public class StbManager {
    private Activity mActivity;
    StbMgrListener mListener;

    public StbManager(Activity activity, StbMgrListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
    }

    // 0: connect, 1: disconnect, 2: delete, 3: rename
    public void doManage(int which, TvboxBindInfo tvBoxInfo) {
        switch (which) {
            case 0:
                connectStb(which, tvBoxInfo);
                break;
            case 1:
                disconnectStb(which, tvBoxInfo);
                break;
            case 2:
                deleteStb(which, tvBoxInfo);
                break;
            case 3:
                renameStb(which, tvBoxInfo);
                break;
        }
    }

    /**
     * which is final so the anonymous callback can read it. The box must already carry its new
     * name, since getName() is the value sent.
     */
    private void renameStb(final int which, TvboxBindInfo tvBoxInfo) {
        ChannelApi.renameStb(mActivity, tvBoxInfo.getName(), tvBoxInfo.getId(), new GiftCallback() {
            @Override
            public void onSuccessed(String obj) {
                // The listener is told before the response string is logged.
                mListener.requestSuccess(which, obj);
                Log.d("TAG", "renameStb: " + obj.toString());
            }

            @Override
            public void onErrored(int code, String msg) {
                // The error code and message are dropped; the listener only learns which operation
                // failed.
                mListener.requestFailed(which);
            }
        });
    }

    private void deleteStb(final int which, TvboxBindInfo tvBoxInfo) {
        ChannelApi.deleteStb(mActivity, tvBoxInfo.getId(), new GiftCallback() {
            @Override
            public void onSuccessed(String obj) {
                mListener.requestSuccess(which, obj);
                Log.d("TAG", "deleteStb: " + obj.toString());
            }

            @Override
            public void onErrored(int code, String msg) {
                mListener.requestFailed(which);
            }
        });
    }

    private void connectStb(final int which, TvboxBindInfo tvBoxInfo) {
        ChannelApi.connectStb(mActivity, tvBoxInfo.getId(), new GiftCallback() {
            @Override
            public void onSuccessed(String obj) {
                mListener.requestSuccess(which, obj);
                Log.d("TAG", "connectStb: " + obj.toString());
            }

            @Override
            public void onErrored(int code, String msg) {
                mListener.requestFailed(which);
            }
        });
    }

    private void disconnectStb(final int which, TvboxBindInfo tvBoxInfo) {
        ChannelApi.disconnectStb(mActivity, tvBoxInfo.getId(), new GiftCallback() {
            @Override
            public void onSuccessed(String obj) {
                mListener.requestSuccess(which, obj);
                Log.d("TAG", "disconnectStb: " + obj.toString());
            }

            @Override
            public void onErrored(int code, String msg) {
                mListener.requestFailed(which);
            }
        });
    }

}
