/*
 * Turns an option code and a TvboxBindInfo into one of four box requests through ActionHelp: 0
 * connect, 1 disconnect, 2 delete and 3 rename. Each request gets the stored Activity and the box
 * id. Its callback reports back to the StbMgrListener with the same option code, so one listener
 * can tell which request finished.
 */
package com.android.wasu.enjoytv.data.user.bean;

import android.app.Activity;
import android.util.Log;

import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.TextCallback;

public class StbManager {

    private Activity mActivity;
    private StbMgrListener mListener;

    public StbManager(Activity activity, StbMgrListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Options other than 0 to 3 match no case, so nothing is sent and the listener is never
     * called. A null tvboxBindInfo fails inside the chosen method when its id is read.
     */
    public void doManage(final int option, TvboxBindInfo tvboxBindInfo) {
        switch (option) {
            case 0:
                //连接
                connectStb(option, tvboxBindInfo);
                break;
            case 1:
                disconnectStb(option, tvboxBindInfo);
                break;
            case 2:
                deleteStb(option, tvboxBindInfo);
                break;
            case 3:
                renameStb(option, tvboxBindInfo);
                break;
        }
    }

    /**
     * 重命名STB
     */
    private void renameStb(final int option, TvboxBindInfo tvboxBindInfo) {
        // Sends the name currently stored in tvboxBindInfo, so the caller must set the new name on
        // that object before calling doManage with 3.
        ActionHelp.stbRename(mActivity, tvboxBindInfo.getName(), tvboxBindInfo.getId(), new TextCallback() {
            @Override
            public void onSuccessed(String data) {
                mListener.requestSuccess(option, data);
                Log.d("TAG", "renameStb: " + data.toString());
            }

            @Override
            public void onErrored(int code, String msg) {
                // Only the option is forwarded, and the error code and message are dropped here
                // and in the other three requests, so the listener cannot show them.
                mListener.requestFailed(option);
            }
        });
    }

    /**
     * 删除STB
     */
    private void deleteStb(final int option, TvboxBindInfo tvboxBindInfo) {
        ActionHelp.stbDelete(mActivity, tvboxBindInfo.getId(), new TextCallback() {
            @Override
            public void onSuccessed(String data) {
                mListener.requestSuccess(option, data);
                Log.d("TAG", "deleteStb: " + data.toString());
            }

            @Override
            public void onErrored(int code, String msg) {
                mListener.requestFailed(option);
            }
        });
    }

    /**
     * 连接STB
     */
    private void connectStb(final int option, TvboxBindInfo tvboxBindInfo) {
        ActionHelp.stbConnect(mActivity, tvboxBindInfo.getId(), new TextCallback() {
            @Override
            public void onSuccessed(String data) {
                // The raw reply text is passed on unparsed, and reading it is up to the listener.
                mListener.requestSuccess(option, data);
                Log.d("TAG", "connectStb: " + data.toString());
            }

            @Override
            public void onErrored(int code, String msg) {
                mListener.requestFailed(option);
            }
        });
    }

    /**
     * 断开STB连接
     */
    private void disconnectStb(final int option, TvboxBindInfo tvboxBindInfo) {
        ActionHelp.stbDisconnect(mActivity, tvboxBindInfo.getId(), new TextCallback() {
            @Override
            public void onSuccessed(String data) {
                mListener.requestSuccess(option, data);
                Log.d("TAG", "disconnectStb: " + data.toString());
            }

            @Override
            public void onErrored(int code, String msg) {
                mListener.requestFailed(option);
            }
        });
    }

}
