/*
 * Stand-in for the camera SDK's com.videogo.openapi.EZPlayer (the camera maker's player and its device streams
 * can't be had): it plays no video. For a device the camera cloud replacement holds, online, with its verify code
 * when encrypted (else the failure gives the SDK's error, see EZOpenSDK.streamError), it reports live view,
 * playback and talk through the handler messages the camera screens wait for (live: 125/126/127 loading, 102
 * playing or 103 failed, the stream connecting over CONNECT_MS; talk: 113 started, 114 failed, 115 stopped; playback: 214/217/218/219 loading, 205
 * playing, 206 failed, 201 clip ended), keeps the play position for the on-screen time, counts stream bytes at
 * the definition's rate, and captures a plain one-colour picture; a local recording is that picture written as
 * JPEG to the path the caller gives.
 */
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.exception.InnerException;
import com.videogo.exception.PlaySDKException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZLeaveMessage;
import com.videogo.widget.CustomRect;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

public class EZPlayer {
    private static final int REALPLAY_SUCCESS = 102;
    private static final int REALPLAY_FAIL = 103;
    private static final int REALPLAY_LOADING_1 = 125;
    private static final int REALPLAY_LOADING_2 = 126;
    private static final int REALPLAY_LOADING_3 = 127;
    private static final int TALK_SUCCESS = 113;
    private static final int TALK_FAIL = 114;
    private static final int TALK_STOPPED = 115;
    private static final int PLAYBACK_FINISH = 201;
    private static final int PLAYBACK_SUCCESS = 205;
    private static final int PLAYBACK_FAIL = 206;
    private static final int PLAYBACK_LOADING_1 = 214;
    private static final int PLAYBACK_LOADING_2 = 217;
    private static final int PLAYBACK_LOADING_3 = 218;
    private static final int PLAYBACK_LOADING_4 = 219;
    /** Time a live stream takes to connect: its loading stages and its start are reported over this span. */
    private static final long CONNECT_MS = 400;
    /** Stream rate per definition (fluent, balanced, HD, super clear), in bytes per second. */
    private static final long[] BYTES_PER_SECOND = {32 * 1024, 64 * 1024, 128 * 1024, 256 * 1024};

    private final EZOpenSDK sdk;
    private final String deviceSerial;
    private final int cameraNo;
    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private String verifyCode;
    private boolean soundOn;
    private boolean talking;
    private boolean talkPressed;
    private CustomRect displayRegion;
    private EZOpenSDKListener.EZLeaveMessageFlowCallback leaveMessageCallback;

    private boolean realPlaying;
    private long streamSince;
    private long streamBytes;

    private boolean playbackOpen;
    private boolean playbackRunning;
    private long playbackPosition;
    private long playbackRunningSince;
    private long playbackEnd;
    private final Runnable playbackFinished = new Runnable() {
        @Override
        public void run() {
            send(PLAYBACK_FINISH, 0);
        }
    };

    private String recordPath;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    private void send(int what, int arg1) {
        Handler h = handler;
        if (h != null) {
            h.obtainMessage(what, arg1, 0).sendToTarget();
        }
    }

    private void sendLater(int what, int arg1, long delayMillis) {
        Handler h = handler;
        if (h != null) {
            h.sendMessageDelayed(h.obtainMessage(what, arg1, 0), delayMillis);
        }
    }

    private void cancel(int... whats) {
        Handler h = handler;
        for (int what : whats) {
            if (h != null) {
                h.removeMessages(what);
            }
        }
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    public boolean setHandler(Handler handler) {
        this.handler = handler;
        return true;
    }

    public boolean setSurfaceHold(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        return true;
    }

    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public synchronized boolean startRealPlay() {
        int error = EZOpenSDK.streamError(deviceSerial, verifyCode);
        sendLater(REALPLAY_LOADING_1, 0, CONNECT_MS / 4);
        sendLater(REALPLAY_LOADING_2, 0, CONNECT_MS / 2);
        sendLater(REALPLAY_LOADING_3, 0, CONNECT_MS * 3 / 4);
        if (error != 0) {
            sendLater(REALPLAY_FAIL, error, CONNECT_MS);
            return true;
        }
        realPlaying = true;
        streamSince = now();
        sendLater(REALPLAY_SUCCESS, 0, CONNECT_MS);
        return true;
    }

    public synchronized boolean stopRealPlay() {
        cancel(REALPLAY_LOADING_1, REALPLAY_LOADING_2, REALPLAY_LOADING_3, REALPLAY_SUCCESS, REALPLAY_FAIL);
        if (realPlaying) {
            streamBytes = getStreamFlow();
            realPlaying = false;
        }
        talking = false;
        return true;
    }

    public boolean openSound() {
        soundOn = true;
        return true;
    }

    public boolean closeSound() {
        soundOn = false;
        return true;
    }

    /** A frame of the open stream: a plain dark picture of 640×360, or null with no stream open. */
    public synchronized Bitmap capturePicture() {
        if (!realPlaying && !playbackOpen) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        return bitmap;
    }

    public synchronized boolean startLocalRecordWithFile(String path) {
        if (recordPath != null) {
            return false;
        }
        Bitmap frame = capturePicture();
        if (frame == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            frame.recycle();
        }
        recordPath = path;
        return true;
    }

    public synchronized boolean stopLocalRecord() {
        if (recordPath == null) {
            return false;
        }
        recordPath = null;
        return true;
    }

    public synchronized boolean startVoiceTalk() {
        if (!EZOpenSDK.isHeld(deviceSerial) || !realPlaying) {
            send(TALK_FAIL, EZOpenSDK.ERROR_DEVICE_NOT_EXIST);
            return true;
        }
        talking = true;
        send(TALK_SUCCESS, 0);
        return true;
    }

    public synchronized boolean stopVoiceTalk() {
        talking = false;
        talkPressed = false;
        send(TALK_STOPPED, 0);
        return true;
    }

    public void setVoiceTalkStatus(boolean pressed) {
        talkPressed = pressed;
    }

    /** Bytes received so far: streams run at the rate of the device's current definition. */
    public synchronized long getStreamFlow() {
        if (!realPlaying) {
            return streamBytes;
        }
        int level = sdk.videoLevel(deviceSerial, cameraNo).getVideoLevel();
        return streamBytes + (now() - streamSince) * BYTES_PER_SECOND[level] / 1000;
    }

    /** Live view: the device clock (now); playback: the position in the recording; null with no stream open. */
    public synchronized Calendar getOSDTime() {
        Calendar time = Calendar.getInstance();
        if (realPlaying) {
            return time;
        }
        if (!playbackOpen) {
            return null;
        }
        time.setTimeInMillis(position());
        return time;
    }

    public boolean startPlayback(EZCloudRecordFile file) {
        return startPlayback(file.getStartTime(), file.getStopTime());
    }

    public boolean startPlayback(EZDeviceRecordFile file) {
        return startPlayback(file.getStartTime(), file.getStopTime());
    }

    public synchronized boolean startPlayback(Calendar startTime, Calendar endTime) {
        stopPlayback();
        int error = EZOpenSDK.streamError(deviceSerial, verifyCode);
        if (error != 0) {
            send(PLAYBACK_FAIL, error);
            return true;
        }
        playbackOpen = true;
        playbackPosition = startTime.getTimeInMillis();
        playbackEnd = endTime.getTimeInMillis();
        runPlayback();
        return true;
    }

    public synchronized boolean seekPlayback(Calendar time) {
        if (!playbackOpen) {
            return false;
        }
        pausePlayback();
        playbackPosition = Math.min(time.getTimeInMillis(), playbackEnd);
        runPlayback();
        return true;
    }

    public synchronized boolean pausePlayback() {
        if (!playbackRunning) {
            return false;
        }
        playbackPosition = position();
        playbackRunning = false;
        cancelFinish();
        return true;
    }

    public synchronized boolean resumePlayback() {
        if (!playbackOpen || playbackRunning) {
            return false;
        }
        playbackRunning = true;
        playbackRunningSince = now();
        scheduleFinish();
        return true;
    }

    public synchronized boolean stopPlayback() {
        boolean wasOpen = playbackOpen;
        cancelFinish();
        playbackOpen = false;
        playbackRunning = false;
        return wasOpen;
    }

    private void runPlayback() {
        send(PLAYBACK_LOADING_1, 0);
        send(PLAYBACK_LOADING_2, 0);
        send(PLAYBACK_LOADING_3, 0);
        send(PLAYBACK_LOADING_4, 0);
        playbackRunning = true;
        playbackRunningSince = now();
        send(PLAYBACK_SUCCESS, 0);
        scheduleFinish();
    }

    private long position() {
        long position = playbackRunning ? playbackPosition + now() - playbackRunningSince : playbackPosition;
        return Math.min(position, playbackEnd);
    }

    private void scheduleFinish() {
        Handler h = handler;
        if (h != null) {
            h.postDelayed(playbackFinished, Math.max(0, playbackEnd - position()));
        }
    }

    private void cancelFinish() {
        Handler h = handler;
        if (h != null) {
            h.removeCallbacks(playbackFinished);
        }
    }

    public void setDisplayRegion(boolean enable, CustomRect original, CustomRect current) throws InnerException, PlaySDKException {
        displayRegion = enable ? current : null;
    }

    public void setLeaveMessageFlowCallback(EZOpenSDKListener.EZLeaveMessageFlowCallback callback) {
        leaveMessageCallback = callback;
    }

    /** The stand-in devices hold no voice messages, so there is no data to deliver. */
    public void getLeaveMessageData(EZLeaveMessage message, EZOpenSDKListener.EZLeaveMessageFlowCallback callback) {
    }

    synchronized void release() {
        stopLocalRecord();
        stopPlayback();
        stopRealPlay();
        handler = null;
        surfaceHolder = null;
    }
}
