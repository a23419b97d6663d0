/*
 * Declares a video player's contract: live view and playback, sound, two-way voice talk, local
 * recording, frame capture, stream flow and OSD time, leave-message data and the display region.
 * Most methods report their outcome as a boolean.
 */
package com.hikvision.dxopensdk.api;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.exception.InnerException;
import com.videogo.exception.PlaySDKException;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZLeaveMessage;
import com.videogo.widget.CustomRect;

import java.util.Calendar;

public interface IDXPlayer {
    void releasePlayer();

    boolean openSound();

    boolean closeSound();

    boolean startRealPlay();

    boolean stopRealPlay();

    /**
     * The drawing surface and the message Handler are supplied through setters, not at creation.
     * Each setter reports whether it was accepted.
     */
    boolean setSurfaceHolder(SurfaceHolder surfaceHolder);

    boolean setHandler(Handler handler);

    boolean startLocalRecordWithFile(String path);

    boolean stopLocalRecord();

    Bitmap capturePicture();

    /**
     * Playback can start from a cloud record file, a device record file or a Calendar range. Seek,
     * pause, resume and stop take no file, so they act on the current playback.
     */
    boolean startPlayback(EZCloudRecordFile playbackInfo);

    boolean startPlayback(EZDeviceRecordFile playbackInfo);

    boolean startPlayback(Calendar startTime, Calendar endTime);

    boolean seekPlayback(Calendar time);

    boolean pausePlayback();

    boolean resumePlayback();

    boolean stopPlayback();

    boolean startVoiceTalk();

    void setVoiceTalkStatus(boolean isEnable);

    boolean stopVoiceTalk();

    /**
     * 获取码流信息
     */
    long getStreamFlow();

    /**
     * 获取osd信息
     */
    Calendar getOSDTime();

    /**
     * The flow callback can be set on the player or passed with each leave-message request.
     */
    void setLeaveMessageFlowCallback(EZOpenSDKListener.EZLeaveMessageFlowCallback flowCallback);
    void getLeaveMessageData(EZLeaveMessage ezLeaveMessage, EZOpenSDKListener.EZLeaveMessageFlowCallback flowCallback);

    /**
     * 设置视频显示窗口数值
     */
    void setDisplayRegion(boolean isNeedCheck, CustomRect oRegion, CustomRect mRegion) throws InnerException, PlaySDKException;

    /**
     * 设置视频验证码
     */
    void setPlayVerifyCode(String verifyCode);
}
