/*
 * Wraps one EZPlayer from EZOpenSDK and forwards preview, sound, talk, local recording, playback,
 * zoom and leave-message calls to it. Either constructor creates the player, from an ezopen URL or
 * from a device serial and camera number. Every method first tests that the player is non-null.
 * After releasePlayer clears it, each call becomes a no-op that returns false, null or 0 instead
 * of throwing. Boolean methods also reject null or empty arguments before they reach the SDK.
 */
package com.hikvision.dxopensdk.api.impl;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.hikvision.dxopensdk.api.IDXAuthorityCheck;
import com.hikvision.dxopensdk.api.IDXPlayer;
import com.videogo.exception.InnerException;
import com.videogo.exception.PlaySDKException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZLeaveMessage;
import com.videogo.widget.CustomRect;

import java.util.Calendar;

public class DXPlayer implements IDXPlayer {
    private static final String TAG = "DXPlayer";
    /**
     * Set to null by releasePlayer. It is the one reference every forwarding method tests before
     * calling the SDK.
     */
    private EZPlayer ezPlayer = null;
    private IDXAuthorityCheck authorityCheck;

    /**
     * Builds the player from an ezopen URL. The constructor below builds it from a device serial
     * and camera number instead.
     */
    public DXPlayer(String ezopenURL) {
        ezPlayer = EZOpenSDK.getInstance().createPlayerWithUrl(ezopenURL);
    }

    public DXPlayer(String deviceSerial, int cameraNum) {
        ezPlayer = EZOpenSDK.getInstance().createPlayer(deviceSerial, cameraNum);
    }

    /**
     * 设置权限检验
     */
    public void setAuthorityCheck(IDXAuthorityCheck authorityCheck) {
        this.authorityCheck = authorityCheck;
    }

    /**
     * 释放播放实例
     */
    @Override
    public void releasePlayer() {
        if (ezPlayer != null) {
            // The SDK singleton is checked before releasing, but the reference is cleared either
            // way, so a second releasePlayer call does nothing.
            if (EZOpenSDK.getInstance() != null) {
                EZOpenSDK.getInstance().releasePlayer(ezPlayer);
            }
            ezPlayer = null;
        }
    }

    /**
     * SurfaceHolder绑定
     */
    @Override
    public boolean setSurfaceHolder(SurfaceHolder holder) {

        // Short-circuit order keeps a null player or holder from reaching setSurfaceHold. False
        // covers both a rejected binding and a missing argument.
        return ezPlayer != null && holder != null && ezPlayer.setSurfaceHold(holder);
    }

    /**
     * Handler 绑定
     */
    @Override
    public boolean setHandler(Handler handler) {

        return ezPlayer != null && handler != null && ezPlayer.setHandler(handler);
    }

    /**
     * 设置视频加密密码
     *
     * @param code 视频加密密码
     */
    @Override
    public void setPlayVerifyCode(String code) {
        if (ezPlayer != null) {
            // Void forwarders like this one do nothing when the player is gone, and they give the
            // caller no signal that the code was not applied.
            ezPlayer.setPlayVerifyCode(code);
        }
    }

    /**
     * 开启预览
     */
    @Override
    public boolean startRealPlay() {
        // Returns false rather than throwing once the player has been released.
        if (ezPlayer == null) {
            return false;
        }

        return ezPlayer.startRealPlay();
    }

    /**
     * 停止预览
     */
    @Override
    public boolean stopRealPlay() {

        return ezPlayer != null && ezPlayer.stopRealPlay();
    }

    /**
     * 开启监听声音
     *
     * @return 操作是否成功
     */
    @Override
    public boolean openSound() {
        return ezPlayer != null && ezPlayer.openSound();
    }

    /**
     * 获取当前界面的截图
     *
     * @return 返回当前界面的截图，Bitmap类型
     */
    @Override
    public Bitmap capturePicture() {
        // Null after release, so callers must null-check the Bitmap before using it.
        return ezPlayer != null ? ezPlayer.capturePicture() : null;
    }

    /**
     * 关闭监听声音
     *
     * @return 操作是否成功
     */
    @Override
    public boolean closeSound() {
        return ezPlayer != null && ezPlayer.closeSound();
    }

    /**
     * 获取预览或回放时视频图像的当前时间
     *
     * @return 返回图像的当前时间
     */
    @Override
    public Calendar getOSDTime() {
        // Null after release, as with capturePicture.
        return ezPlayer != null ? ezPlayer.getOSDTime() : null;
    }

    /**
     * 启动语音对讲
     *
     * @return 操作是否成功
     */
    @Override
    public boolean startVoiceTalk() {

        return ezPlayer != null && ezPlayer.startVoiceTalk();
    }

    /**
     * 停止语音对讲
     *
     * @return 操作是否成功
     */
    @Override
    public boolean stopVoiceTalk() {

        return ezPlayer != null && ezPlayer.stopVoiceTalk();
    }

    /**
     * 设置已开始的语音对讲状态
     */
    @Override
    public void setVoiceTalkStatus(boolean pressed) {
        if (ezPlayer != null) {
            ezPlayer.setVoiceTalkStatus(pressed);
        }
    }

    /**
     * 开启本地录像(用于预览&播放视频的处理时)
     *
     * @param recordFilePath 视频路径
     * @return 操作是否成功
     */
    @Override
    public boolean startLocalRecordWithFile(String recordFilePath) {

        // TextUtils.isEmpty rejects both a null and an empty path, so either yields false without
        // calling the SDK.
        return ezPlayer != null && !TextUtils.isEmpty(recordFilePath) && ezPlayer.startLocalRecordWithFile(recordFilePath);
    }

    /**
     * 停止本地录像(用于预览&播放视频的处理时)
     *
     * @return 操作是否成功
     */
    @Override
    public boolean stopLocalRecord() {

        return ezPlayer != null && ezPlayer.stopLocalRecord();
    }

    /**
     * 开始云回放
     *
     * @param ezCloudRecordFile 录像文件
     * @return 操作是否成功
     */
    @Override
    public boolean startPlayback(EZCloudRecordFile ezCloudRecordFile) {

        // The three startPlayback overloads choose the source: a cloud record, a device record or
        // a start/end time range. Each returns false on a null argument.
        return ezPlayer != null && ezCloudRecordFile != null
                && ezPlayer.startPlayback(ezCloudRecordFile);
    }

    /**
     * 开始设备存储回放
     *
     * @param ezDevRecordFile 录像文件
     * @return 操作是否成功
     */
    @Override
    public boolean startPlayback(EZDeviceRecordFile ezDevRecordFile) {
        return ezPlayer != null && ezDevRecordFile != null
                && ezPlayer.startPlayback(ezDevRecordFile);
    }

    /**
     * 按时间段开始回放
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 操作是否成功
     */
    @Override
    public boolean startPlayback(Calendar startTime, Calendar endTime) {

        // Both ends must be non-null. Their order is not compared here and is passed to the SDK as
        // given.
        return ezPlayer != null && startTime != null && endTime != null
                && ezPlayer.startPlayback(startTime, endTime);
    }

    /**
     * 停止回放
     *
     * @return 操作是否成功
     */
    @Override
    public boolean stopPlayback() {

        return ezPlayer != null && ezPlayer.stopPlayback();
    }

    /**
     * 暂停回放
     *
     * @return 操作是否成功
     */
    @Override
    public boolean pausePlayback() {

        return ezPlayer != null && ezPlayer.pausePlayback();
    }

    /**
     * 恢复回放
     *
     * @return 操作是否成功
     */
    @Override
    public boolean resumePlayback() {

        return ezPlayer != null && ezPlayer.resumePlayback();
    }

    /**
     * 设置播放偏移时间
     *
     * @param time 时间
     * @return 操作是否成功
     */
    @Override
    public boolean seekPlayback(Calendar time) {

        // A null seek time returns false without touching the SDK.
        return ezPlayer != null && time != null && ezPlayer.seekPlayback(time);

    }

    /**
     * 通过选取屏幕区域放大显示
     *
     * @throws InnerException
     * @throws PlaySDKException
     */
    @Override
    public void setDisplayRegion(boolean enable, CustomRect original, CustomRect current) throws InnerException, PlaySDKException {
        if (ezPlayer != null) {
            // Unlike the boolean methods, the rectangles are passed on even when null.
            // InnerException and PlaySDKException from the SDK propagate to the caller.
            ezPlayer.setDisplayRegion(enable, original, current);
        }
    }

    /**
     * 获取实况留言语音文件的信息
     *
     * @param ezLeaveMessage 留言消息实例
     * @param callBack       监听器
     */
    @Override
    public void getLeaveMessageData(EZLeaveMessage ezLeaveMessage, EZOpenSDKListener.EZLeaveMessageFlowCallback callBack) {
        if (ezPlayer != null) {
            // The message and callback are passed on unchecked. With no player, this method never
            // hands the callback to the SDK.
            ezPlayer.getLeaveMessageData(ezLeaveMessage, callBack);
        }
    }

    /**
     * 实况留言流程监听设置
     *
     * @param callBack 监听器
     */
    @Override
    public void setLeaveMessageFlowCallback(EZOpenSDKListener.EZLeaveMessageFlowCallback callBack) {
        if (ezPlayer != null) {
            ezPlayer.setLeaveMessageFlowCallback(callBack);
        }
    }

    /**
     * @return 返回预览播放的流量
     */
    @Override
    public long getStreamFlow() {
        // Returns 0 after release, which cannot be told apart from a stream that has carried no
        // data yet.
        return ezPlayer != null ? ezPlayer.getStreamFlow() : 0;
    }
}
