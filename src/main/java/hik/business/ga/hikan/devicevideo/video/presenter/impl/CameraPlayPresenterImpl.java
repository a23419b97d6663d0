/*
 * Drives the live view screen: it hands start, stop and share requests to the SDK and reports back
 * through the activity's play, loading dialog and navigation methods. startShareLive asks the SDK
 * for the camera's current share and sends the user either to edit an active share or to start a
 * new one. The PTZ methods run each camera move command on a new thread and post the outcome to a
 * caller's Handler as success or fail messages. The camera info is held as state, but the play
 * methods act on the player passed in.
 */
package hik.business.ga.hikan.devicevideo.video.presenter.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.api.impl.DXPlayer;
import com.hikvision.dxopensdk.http.responseModel.DX_LiveShareRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.util.ErrorCodeUtil;
import hik.business.ga.hikan.devicevideo.video.constant.HandlerConstant;
import hik.business.ga.hikan.devicevideo.video.presenter.ICameraPlayPresenter;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity;

import java.util.Calendar;

public class CameraPlayPresenterImpl implements ICameraPlayPresenter {

    private static final String TAG = "CameraPlayPresenterImpl";

    /**
     * Speed passed to every controlPTZ call, for both start and stop.
     */
    private static final int PTZ_CONTROL_SPEED = 1;

    private CameraPlayActivity view;
    private DXPlayer dxPlayer;
    private DX_CameraInfo cameraInfo;

    /**
     * Starts with an empty camera info so the field is non-null until setData replaces it.
     */
    public CameraPlayPresenterImpl(CameraPlayActivity cameraPlayView) {
        this.view = cameraPlayView;
        cameraInfo = new DX_CameraInfo();

    }

    @Override
    public void setData(DX_CameraInfo dxCameraInfo) {
        // Replaces the held camera info; a null argument is stored as is.
        this.cameraInfo = dxCameraInfo;
    }

    @Override
    public void startPlay(DXPlayer player) {
        // A null player is ignored, and the view is then not told that play started.
        if (player != null) {
            player.startRealPlay();
            view.startPlay();
        }

    }

    @Override
    public void stopPlay(DXPlayer player) {
        // The stream is stopped before the player is handed to the SDK for release, and only then
        // is the view updated; a null player leaves the view untouched.
        if (player != null) {
            player.stopRealPlay();
            DXOpenSDK.getInstance().releasePlayer(player);
            view.stopPlay();
        }
    }

    @Override
    public void startShareLive(int cameraId, Context context) {
        // The dialog shown here is dismissed on every callback path: success, error and the
        // special error.
        view.showLoadingDialog();
        DXOpenSDK.getInstance().getLiveShare(cameraId, 0, new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int code, Object data) {
                view.dismissLoadingDialog();
                DX_LiveShareRspModel liveShareRspModel = (DX_LiveShareRspModel) data;

                // A share counts as active only when data exists and its end time lies after the
                // current time in milliseconds; for example an end time one second in the past
                // sends the user to start a new share.
                if (liveShareRspModel.data != null
                        && liveShareRspModel.data.endTime > Calendar.getInstance().getTimeInMillis()) {
                    view.gotoSetLiveShare(liveShareRspModel.data);
                } else {
                    view.gotoStartLiveShare();
                }
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onSpecialError() {
                view.dismissLoadingDialog();
            }
        });
    }


    /**
     * Not part of ICameraPlayPresenter, so callers must hold this concrete type. The control call
     * runs on a new thread and its result reaches the caller only as a message on the given
     * handler, which must be non-null.
     */
    public void startPTZ(final String deviceSerial, final int cameraNo,
                         final EZConstants.EZPTZCommand command, final Handler handler) {
        Runnable r = new Runnable() {

            @Override
            public void run() {
                try {
                    boolean result = DXOpenSDK.getInstance().controlPTZ(deviceSerial, cameraNo,
                            command, EZConstants.EZPTZAction.EZPTZActionSTART,
                            PTZ_CONTROL_SPEED);
                    // A false result carries no SDK error code, so arg1 is set to -1 to set it
                    // apart from the codes caught below.
                    if (result) {
                        handler.sendEmptyMessage(HandlerConstant.MSG_KEY_PTZ_START_SUCCESS);
                    } else {
                        Message msg = handler.obtainMessage();
                        msg.what = HandlerConstant.MSG_KEY_PTZ_START_FAIL;
                        msg.arg1 = -1;
                        msg.obj = "云台开启失败，请重试";
                        handler.sendMessage(msg);
                    }
                } catch (BaseException e) {
                    // An SDK exception sends the same fail message, but with its error code in
                    // arg1 and the text ErrorCodeUtil maps for that code in obj.
                    e.printStackTrace();
                    Log.e(TAG, "startPTZ errorCode:" + e.getErrorCode());
                    int errorCode = e.getErrorCode();
                    String errorMsg = ErrorCodeUtil.getErrorMsgByCode(errorCode);
                    Message msg = handler.obtainMessage();
                    msg.what = HandlerConstant.MSG_KEY_PTZ_START_FAIL;
                    msg.arg1 = errorCode;
                    msg.obj = errorMsg;
                    handler.sendMessage(msg);
                }
            }
        };
        // A fresh thread is started per call; nothing here limits or waits on them.
        new Thread(r).start();
    }

    /**
     * Same steps as startPTZ but sends the stop action for the given command, reporting through
     * the stop success and fail message keys.
     */
    public void stopPTZ(final String deviceSerial, final int cameraNo,
                        final EZConstants.EZPTZCommand command, final Handler handler) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    boolean result = DXOpenSDK.getInstance().controlPTZ(deviceSerial, cameraNo,
                            command, EZConstants.EZPTZAction.EZPTZActionSTOP,
                            PTZ_CONTROL_SPEED);
                    if (result) {
                        handler.sendEmptyMessage(HandlerConstant.MSG_KEY_PTZ_STOP_SUCCESS);
                    } else {
                        Message msg = handler.obtainMessage();
                        msg.what = HandlerConstant.MSG_KEY_PTZ_STOP_FAIL;
                        // -1 again marks a plain false result rather than an SDK error code.
                        msg.arg1 = -1;
                        msg.obj = "云台关闭失败，请重试";
                        handler.sendMessage(msg);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    Log.e(TAG, "stopPTZ errorCode:" + e.getErrorCode());
                    int errorCode = e.getErrorCode();
                    String errorMsg = ErrorCodeUtil.getErrorMsgByCode(errorCode);
                    Message msg = handler.obtainMessage();
                    msg.what = HandlerConstant.MSG_KEY_PTZ_STOP_FAIL;
                    msg.arg1 = errorCode;
                    msg.obj = errorMsg;
                    handler.sendMessage(msg);
                }
            }
        };
        new Thread(r).start();
    }
}
