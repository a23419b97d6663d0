/*
 * Presenter for a camera recording-playback screen. It keeps one lazily created DXPlayer for the
 * camera given to setData, and an integer status that decides what each toggle does. Each user
 * action goes to both the player and the view interface. Results come back through
 * handlePlaybackSuccess/Error and handleRecordSuccess/Error. A one-second Timer started on
 * playback success posts progress, expires the capture preview and counts recording seconds.
 * Snapshots and recording thumbnails are saved on worker threads that report through a Handler,
 * and the device verify code is cached in SPUtil under the device serial.
 */
package hik.business.ga.hikan.devicevideo.video.presenter.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.api.impl.DXPlayer;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.videogo.exception.InnerException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.MediaScanner;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;

import hik.business.ga.hikan.common.util.AudioPlayUtil;
import hik.business.ga.hikan.common.util.EZUtils;
import hik.business.ga.hikan.common.util.ErrorCodeUtil;
import hik.business.ga.hikan.common.util.FileUtil;
import hik.business.ga.hikan.common.util.SPUtil;
import hik.business.ga.hikan.common.widget.dialog.CustomVerifyCodeDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogOnClickListener;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.video.bean.CloudRecordFilesInOneHour;
import hik.business.ga.hikan.devicevideo.video.bean.DeviceRecordFilesInOneHour;
import hik.business.ga.hikan.devicevideo.video.constant.HandlerConstant;
import hik.business.ga.hikan.devicevideo.video.model.impl.CloudRecordsModel;
import hik.business.ga.hikan.devicevideo.video.model.impl.DeviceRecordsModel;
import hik.business.ga.hikan.devicevideo.video.presenter.ICameraPlaybackPresenter;
import hik.business.ga.hikan.devicevideo.video.view.ICameraPlaybackView;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlaybackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds mutable state shared between the UI thread, capture threads and the Timer thread, without
 * synchronization.
 */
public class CameraPlaybackPresenterImpl implements ICameraPlaybackPresenter {
    private static final String TAG = "CameraPlaybackPresenter";
    /**
     * STATUS_STOP is only the initial value. stopPlayback and handlePlaybackError set
     * STATUS_START, which doPauseOrResume treats as "start again". STATUS_INIT means a start was
     * requested but handlePlaybackSuccess has not yet confirmed it.
     */
    private static final int STATUS_STOP = 0;
    private static final int STATUS_INIT = 1;
    private static final int STATUS_START = 2;
    private static final int STATUS_PLAY = 3;
    private static final int STATUS_PAUSE = 4;

    /**
     * Used both as the preview lifetime in timer ticks and as the "expired" value of
     * captureDisplaySec.
     */
    private static final int TIME_SHOW_CAPTURE_PREVIEW = 5;//截图预览的显示时长

    private Context context;
    private DXPlayer dxPlayer;
    private ICameraPlaybackView view;//回放画面相关的View接口
    private int status = STATUS_STOP;//播放器的状态
    private int previousStatus = STATUS_STOP;//上一次播放器的状态（用于暂停或恢复回放时）

    private boolean isSoundOn = true;// 是否开启回放声音
    private boolean isRecording = false;// 是否正在录像
    private boolean currentCloudRecord = true;// 是否是云录像
    /**
     * Counts up from 0, once per timer tick, after a preview is shown. Resetting it to
     * TIME_SHOW_CAPTURE_PREVIEW marks the preview as expired, so the timer stops counting.
     */
    private int captureDisplaySec = TIME_SHOW_CAPTURE_PREVIEW;// 截图时预览显示的时间

    /**
     * Advanced by the timer only when the player's OSD time string changes, not on every tick.
     */
    private int recordSecond = 0; // 录像时间
    private String recordTime = null; // 时分秒时间
    private Timer updateTimer = null;
    private TimerTask updateTimerTask = null;
    private AudioPlayUtil audioPlayUtil = null;
    private FileOutputStream fos = null;
    private String captureFilePath = null; // 抓拍图片保存的文件路径

    /**
     * Thumbnail path (".jpeg") saved when recording starts and shown as the preview when recording
     * stops.
     */
    private String recordFilePath = null; // 录像文件对应的图片文件路径（录像成功后显示）
    /**
     * Base path without extension until handleRecordSuccess appends ".mp4". The same base name is
     * used for the thumbnail and the video.
     */
    private String recordPath = null; // 录像文件的路径

    private CustomVerifyCodeDialog verifyDialog = null;
    /**
     * Empty means no code is known. It is filled from SPUtil in setData or from the verify dialog,
     * and passed to the player on every start.
     */
    private String verifyCode = "";
    private CameraPlaybackActivity mCameraPlaybackActivity;
    /**
     * 录像列表数据model层实现
     * */
    private DeviceRecordsModel deviceRecordListModel;
    private CloudRecordsModel cloudRecordListModel;

    /**
     * The same activity serves as view, context and activity. Setting the volume stream to
     * STREAM_MUSIC makes the hardware volume keys control playback and shutter sounds.
     */
    public CameraPlaybackPresenterImpl(CameraPlaybackActivity cameraPlaybackView) {
        view = cameraPlaybackView;
        context = cameraPlaybackView;
        mCameraPlaybackActivity = cameraPlaybackView;
        audioPlayUtil = AudioPlayUtil.getInstance(mCameraPlaybackActivity.getApplication());
        mCameraPlaybackActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        deviceRecordListModel = new DeviceRecordsModel();
        cloudRecordListModel = new CloudRecordsModel();
    }

    /**
     * Must be set through setData before startPlayback, capture or recording, because those
     * methods dereference it.
     */
    private DX_CameraInfo cameraInfo;

    @Override
    public void setData(DX_CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
        // The cached code is keyed by device serial. It replaces verifyCode only when non-empty,
        // so a code already entered is not cleared.
        String deviceVerifyCode = (String) SPUtil.get(mCameraPlaybackActivity, cameraInfo.deviceSerial, "");
        if (!TextUtils.isEmpty(deviceVerifyCode)) {
            Log.e(TAG, "deviceVerifyCode found");
            verifyCode = deviceVerifyCode;
        }
    }

    @Override
    public void startPlayback() {
        Log.e(TAG, "startPlayback......");
        // A restart from INIT or PLAY stops the current stream first. From PAUSE or START no stop
        // is issued.
        if (status == STATUS_INIT || status == STATUS_PLAY) {
            stopPlayback();
        }
        // Checked before status changes, so a failed network check leaves the previous status in
        // place.
        if (!ConnectionDetector.isNetworkAvailable(context)) {
            view.handleLoadingError(context.getString(R.string.play_error_network));
            return;
        }
        status = STATUS_INIT;
        // The player is created once and reused across restarts. A later setData does not replace
        // it.
        if (dxPlayer == null){
            dxPlayer = DXOpenSDK.getInstance().createPlayer(cameraInfo.deviceSerial, cameraInfo.chanNum);
            Log.e(TAG, "createPlayer//////");
        }
        // If creation fails, status stays STATUS_INIT and the view is not asked to start.
        if (dxPlayer == null){
            Log.e(TAG, "dxPlayer is null!!!!!!!!!!!!!");
            return;
        }else {
            Log.e(TAG, "dxPlayer isn`t null!!!!!!!!!!!");
        }
        Log.e(TAG, "startPlayback with verifyCode");
        // Passed on every start, so a code just entered in the verify dialog takes effect on the
        // retry.
        dxPlayer.setPlayVerifyCode(verifyCode);
        view.startPlayback();
    }

    @Override
    public void stopPlayback() {
        Log.e(TAG, "stopPlayback......");
        // An active recording is stopped first, so its thumbnail preview and isRecording reset
        // happen. Status becomes STATUS_START, so the next doPauseOrResume restarts playback.
        if (dxPlayer != null) {
            if (isRecording) {
                stopLocalRecord();
            }
            status = STATUS_START;
            dxPlayer.stopPlayback();
            view.stopPlayback();
        }
    }

    @Override
    public void doPauseOrResume(Calendar selectTime) {
        // Toggle by status: INIT or PLAY pauses. PAUSE resumes in place when no time is given,
        // otherwise seeks to selectTime, and seekPlayback leaves status unchanged. START restarts.
        // The initial STOP does nothing.
        if (status == STATUS_INIT || status == STATUS_PLAY) {
            pausePlayback();
        } else if (status == STATUS_PAUSE) {
            if (selectTime == null) {
                resumePlayback();
            } else {
                seekPlayback(selectTime);
            }
        } else if (status == STATUS_START) {
            startPlayback();
        }
    }

    private void pausePlayback() {
        Log.e(TAG, "pausePlayback......");
        if (dxPlayer != null) {
            status = STATUS_PAUSE;
            dxPlayer.pausePlayback();
            view.pausePlayback();
        }
    }

    private void resumePlayback() {
        Log.e(TAG, "resumePlayback......");
        if (dxPlayer != null) {
            status = STATUS_PLAY;
            dxPlayer.resumePlayback();
            view.resumePlayback();
        }
    }

    @Override
    public void doSoundOpenOrClose() {
        // isSoundOn only flips when a player exists. Otherwise the toggle has no effect.
        if (isSoundOn) {
            closeSound();
        } else {
            openSound();
        }
    }

    private void openSound() {
        if (dxPlayer != null) {
            isSoundOn = true;
            dxPlayer.openSound();
            view.openSound();
        }
    }

    private void closeSound() {
        if (dxPlayer != null) {
            isSoundOn = false;
            dxPlayer.closeSound();
            view.closeSound();
        }
    }

    @Override
    public void doCapturePicture(final Handler handler) {
        Log.e(TAG, "doCapturePicture......");
        // Requires a player and a handler. The result arrives as MSG_KEY_CAPTURE_SUCCESS with the
        // file path in obj, or as MSG_KEY_CAPTURE_FAIL.
        if (dxPlayer == null || handler == null) {
            return;
        }
        // 判断是否有SD卡
        if (!SDCardUtil.isSDCardUseable()) {
            Utils.showToast(context, R.string.control_error_sdcard_disable);
            return;
        }

        // 检查SD卡是否已满
        if (SDCardUtil.getSDCardRemainSize() < (10 * 1024 * 1024)) {
            Utils.showToast(context, R.string.control_error_sdcard_lack_of_memory);
            return;
        }

        // Also resets captureDisplaySec, so the previous preview's countdown does not carry over.
        hideCapturePreview();// 如果当前正在显示截图预览，先隐藏

        // Capture and file writing run off the calling thread. Only Handler messages return to it.
        Thread thr = new Thread() {
            @Override
            public void run() {
                super.run();
                Bitmap bmp = dxPlayer.capturePicture();
                if (bmp == null) {
                    handler.sendEmptyMessage(HandlerConstant.MSG_KEY_CAPTURE_FAIL);
                    return;
                }

                try {
                    // 播放声音
                    audioPlayUtil.playAudioFile(AudioPlayUtil.CAPTURE_SOUND);
                    // 保存抓拍的图片
                    String path = EZUtils.generateCaptureFilePath(FileUtil.getAlbumDir(context).getAbsolutePath(),
                            cameraInfo.cameraId + "", cameraInfo.deviceSerial);
                    String thumbnailPath = EZUtils.generateThumbnailFilePath(path);
                    if (TextUtils.isEmpty(path) || TextUtils.isEmpty(thumbnailPath)) {
                        if (null != bmp) {
                            bmp.recycle();
                            bmp = null;
                        }
                        return;
                    }
                    // The generated paths carry no extension, so ".jpg" is added to both the image
                    // and its thumbnail.
                    path = path + ".jpg";
                    thumbnailPath = thumbnailPath + ".jpg";
                    // Written on the worker thread and passed to the handler in msg.obj.
                    captureFilePath = path;
                    EZUtils.saveCapturePictrue(path, thumbnailPath, bmp);

                    // Scanning makes the new image visible to the media store and gallery.
                    MediaScanner mMediaScanner = new MediaScanner(context);
                    mMediaScanner.scanFile(path, "jpg");

                    Message msg = handler.obtainMessage();
                    msg.what = HandlerConstant.MSG_KEY_CAPTURE_SUCCESS;
                    msg.obj = captureFilePath;
                    handler.sendMessage(msg);
                } catch (InnerException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(HandlerConstant.MSG_KEY_CAPTURE_FAIL);
                } finally {
                    // The bitmap is only used locally, so it is recycled whether saving succeeded
                    // or threw.
                    if (null != bmp) {
                        bmp.recycle();
                        bmp = null;
                    }
                }
            }
        };
        thr.start();
    }

    @Override
    public void doRecordStartOrStop(Handler handler) {
        // Starting is two-phase: startLocalRecord saves a thumbnail and sends
        // MSG_KEY_RECORD_SUCCESS, then handleRecordSuccess starts the actual video recording.
        if (isRecording) {
            stopLocalRecord();
        } else {
            startLocalRecord(handler);
        }
    }

    private void startLocalRecord(final Handler handler) {
        Log.e(TAG, "startLocalRecord......");
        if (dxPlayer == null || handler == null) {
            return;
        }
        // 判断是否有SD卡
        if (!SDCardUtil.isSDCardUseable()) {
            Utils.showToast(context, R.string.control_error_sdcard_disable);
            return;
        }
        // 检查SD卡是否已满
        if (SDCardUtil.getSDCardRemainSize() < (10 * 1024 * 1024)) {
            Utils.showToast(context, R.string.control_error_sdcard_lack_of_memory);
            return;
        }
        // 如果当前正在显示截图预览，先隐藏
        hideCapturePreview();
        // Shown before the worker thread starts, while the thumbnail is being produced.
        view.showRecordDialog();
        Thread thr = new Thread() {
            @Override
            public void run() {
                super.run();
                Bitmap bmp = dxPlayer.capturePicture();
                if (bmp == null) {
                    handler.sendEmptyMessage(HandlerConstant.MSG_KEY_RECORD_FAIL);
                    return;
                }
                try {
                    // 保存录像文件的图片
                    recordPath = EZUtils.generateCaptureFilePath(FileUtil.getAlbumDir(context).getAbsolutePath(),
                            cameraInfo.cameraId + "", cameraInfo.deviceSerial);
                    String thumbnailPath = EZUtils.generateThumbnailFilePath(recordPath);
                    // On an empty path the bitmap is recycled here and again in finally.
                    if (TextUtils.isEmpty(recordPath) || TextUtils.isEmpty(thumbnailPath)) {
                        bmp.recycle();
                        handler.sendEmptyMessage(HandlerConstant.MSG_KEY_RECORD_FAIL);
                        return;
                    }
                    String path = recordPath + ".jpeg";
                    thumbnailPath = thumbnailPath + ".jpeg";
                    recordFilePath = thumbnailPath;
                    // Only the thumbnail is written, with null as the second path.
                    EZUtils.saveCapturePictrue(thumbnailPath, null, bmp);

                    MediaScanner mMediaScanner = new MediaScanner(context);
                    mMediaScanner.scanFile(thumbnailPath, "jpeg");
                    mMediaScanner.scanFile(path, "jpg");

                    handler.sendEmptyMessage(HandlerConstant.MSG_KEY_RECORD_SUCCESS);
                } catch (InnerException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(HandlerConstant.MSG_KEY_RECORD_FAIL);
                } finally {
                    bmp.recycle();
                    bmp = null;
                }
            }
        };
        thr.start();
    }

    private void stopLocalRecord() {
        Log.e(TAG, "stopLocalRecord......");
        if (dxPlayer != null) {
            // Plays the record sound, stops the SDK recording, scans the ".mp4" so the gallery
            // sees it, then shows the thumbnail for the normal preview lifetime. isCapture false
            // marks the preview as a recording.
            audioPlayUtil.playAudioFile(AudioPlayUtil.RECORD_SOUND);
            dxPlayer.stopLocalRecord();
            new MediaScanner(context).scanFile(recordPath, "mp4");
            isRecording = false;
            // Set to 0 even when showCapturePreview skips a missing thumbnail. In that case the
            // next ticks count up without anything shown.
            captureDisplaySec = 0;
            showCapturePreview(recordFilePath, false);
            view.stopLocalRecord();
        }
    }

    @Override
    public void handlePlaybackProgress() {
        // Progress is only pushed while PLAY. A null OSD time from the player skips that tick.
        if (dxPlayer != null && status == STATUS_PLAY) {
            Calendar osdTime = dxPlayer.getOSDTime();

            if (osdTime != null) {
                view.updatePlaybackProgress(osdTime);
            }
        }
    }

    @Override
    public void handlePlaybackSuccess(Handler handler) {
        // Confirms the start. The remembered sound choice is applied to the new stream and the
        // progress timer is (re)started.
        status = STATUS_PLAY;
        if (isSoundOn) {
            openSound();
        } else {
            closeSound();
        }
        startUpdateTimer(handler);
        view.handlePlaybackSuccess();
        //把设备验证码缓存起来
        if (!TextUtils.isEmpty(verifyCode)) {
            Object oldCode = SPUtil.get(mCameraPlaybackActivity, cameraInfo.deviceSerial, "");
            if (!verifyCode.equals(oldCode)) {
                SPUtil.put(mCameraPlaybackActivity, cameraInfo.deviceSerial, verifyCode);
            }
        }
    }

    @Override
    public void handlePlaybackError(int errorCode) {
        // Status becomes START, so a later toggle restarts, and any recording is stopped before
        // the error is shown.
        status = STATUS_START;
        if (isRecording) {
            stopLocalRecord();
        }
        String errorMsg = ErrorCodeUtil.getErrorMsgByCode(errorCode);
        // Error 400036 with no code entered is shown with 400035's message. For example, a first
        // start with no cached code that fails with 400036 shows 400035's text and opens the
        // dialog.
        if (errorCode == 400036 && TextUtils.isEmpty(verifyCode)) {
            errorMsg = ErrorCodeUtil.getErrorMsgByCode(400035);
        }
        view.handlePlaybackError(errorMsg);
        if (errorCode == 400035 || errorCode == 400036) {
            // The dialog is created once and reused with its text cleared. Confirming stores the
            // code and calls startPlayback again. Cancel does nothing.
            if (verifyDialog == null) {
                verifyDialog = new CustomVerifyCodeDialog(context, null);
                verifyDialog.setListener(new DialogOnClickListener() {
                    @Override
                    public void onConfirm() {
                        verifyCode = verifyDialog.getVerifyCode();
                        startPlayback();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                verifyDialog.clearEditText();
            }
            verifyDialog.show();
        }
    }

    @Override
    public void handleRecordSuccess() {
        // Second phase of recording start, after the thumbnail was saved. ".mp4" is appended to
        // the base path and recordSecond restarts at 0 only if the SDK accepts the file.
        audioPlayUtil.playAudioFile(AudioPlayUtil.RECORD_SOUND);
        recordPath = recordPath + ".mp4";
        Log.e(TAG, "recordPath:" + recordPath);
        boolean bFlag = dxPlayer.startLocalRecordWithFile(recordPath);
        if (bFlag) {
            isRecording = true;
            recordSecond = 0;
            view.handleRecordSuccess();
        } else {
            view.handleRecordError();
        }
    }

    @Override
    public void handleRecordError() {
        // The SDK recording is only stopped if one was running. The preview counter is reset to
        // expired either way.
        if (isRecording && dxPlayer != null) {
            dxPlayer.stopLocalRecord();
            captureDisplaySec = TIME_SHOW_CAPTURE_PREVIEW;
            isRecording = false;
        }
        view.handleRecordError();
    }

    @Override
    public void changeControlViewVisible() {
        // Control visibility only toggles in PLAY, PAUSE or START, not while INIT or in the
        // initial STOP.
        if (status == STATUS_PLAY || status == STATUS_PAUSE || status == STATUS_START) {
            view.changeControlViewVisible();
        }
    }

    @Override
    public void showCapturePreview(String filePath, boolean isCapture) {
        // Nothing is shown for an empty path or a file that does not exist. Otherwise the counter
        // restarts at 0, so the timer hides the preview after TIME_SHOW_CAPTURE_PREVIEW ticks.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                view.showCapturePreview(filePath, isCapture);
                captureDisplaySec = 0;
            }
        }
    }

    @Override
    public void hideCapturePreview() {
        if (view.isCapturePreviewVisible()) {
            view.hideCapturePreview();
        }
        // Setting the counter to the maximum stops the timer from counting this preview.
        captureDisplaySec = TIME_SHOW_CAPTURE_PREVIEW;
    }

    @Override
    public void changeRecordCloudOrSDCard(boolean isCloudRecord) {
        // Choosing the already active source is a no-op, so the view is only notified on an actual
        // change.
        if (currentCloudRecord != isCloudRecord) {
            if (isCloudRecord) {
                chooseCloudRecord();
            } else {
                chooseSDCardRecord();
            }
        }
    }

    @Override
    public void seekPlayback(Calendar time) {
        Log.e(TAG, "seekPlayback......");
        // Does not touch status, so a seek from PAUSE leaves status at PAUSE.
        if (dxPlayer != null) {
            dxPlayer.seekPlayback(time);
            view.seekPlayback();
        }
    }

    private void chooseCloudRecord() {
        currentCloudRecord = true;
        view.chooseCloudRecord();
    }

    private void chooseSDCardRecord() {
        currentCloudRecord = false;
        view.chooseSDCardRecord();
    }

    private void startUpdateTimer(final Handler handler) {
        // Cancelling first guarantees only one timer from this presenter. Ticks run every 1000 ms
        // on the Timer thread, starting immediately.
        stopUpdateTimer();
        updateTimer = new Timer();
        updateTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(HandlerConstant.MSG_KEY_REFRESH_PLAYBACK_PROGRESS);
                }
                // Preview lifetime: after the counter is set to 0, ticks raise it 0→5. The next
                // tick sees 5 and, if the preview is still visible, posts
                // MSG_KEY_HIDE_CAPTURE_PREVIEW, so a preview lasts about five to six seconds.
                if (captureDisplaySec < TIME_SHOW_CAPTURE_PREVIEW) {
                    captureDisplaySec++;
                } else {
                    if (view.isCapturePreviewVisible()) {
                        handler.sendEmptyMessage(HandlerConstant.MSG_KEY_HIDE_CAPTURE_PREVIEW);
                    }
                }
                // The seconds counter advances only when the formatted OSD time differs from the
                // last one seen, so ticks with an unchanged player time add nothing.
                if (dxPlayer != null && isRecording) {
                    Calendar osdTime = dxPlayer.getOSDTime();
                    if (osdTime != null) {
                        String playbackTime = Utils.OSD2Time(osdTime);
                        if (!TextUtils.equals(playbackTime, recordTime)) {
                            recordSecond++;
                            recordTime = playbackTime;
                            updateRecordTime(handler);
                        }
                    }
                }
            }
        };
        updateTimer.schedule(updateTimerTask, 0, 1000);
    }
    private void updateRecordTime(Handler handler) {
        if (handler == null){
            return;
        }
        // Formats as mm:ss with hours dropped. For example, 3725 s gives leftTime 125, so "02:05".
        // The local recordTime shadows the field, which keeps the last OSD string.
        int leftTime = recordSecond % 3600;
        int second = leftTime % 60;
        int minute = leftTime / 60;
        String recordTime = String.format("%02d:%02d", minute, second);
        Message msg = handler.obtainMessage();
        msg.what = HandlerConstant.MSG_KEY_REFRESH_RECORD_PROGRESS;
        msg.obj = recordTime;
        handler.sendMessage(msg);
    }

    private void stopUpdateTimer() {
        // Also resets the preview counter to expired, so a restarted timer does not resume an old
        // countdown.
        captureDisplaySec = TIME_SHOW_CAPTURE_PREVIEW;
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
        if (updateTimerTask != null) {
            updateTimerTask.cancel();
            updateTimerTask = null;
        }
    }

    @Override
    public void queryDeviceRecordList(final String devSn, final int chanNo, final Calendar current) {
        // The model runs the query. showLoading opens the loading dialog, and success closes it
        // and passes both the per-hour grouped lists and the raw SDK file lists to the view.
        deviceRecordListModel.queryRecordList(devSn, chanNo, current, new DeviceRecordsModel.QueryPlayBackListTaskCallback() {
            @Override
            public void queryDeviceRecordSuccess(List<DeviceRecordFilesInOneHour> files, List<EZDeviceRecordFile> originalFiles) {
                view.dismissLoadingDialog();
                view.onQueryDeviceRecordSuccess(files, originalFiles);
            }

            @Override
            public void showLoading() {
                view.showLoadingDialog();
            }
        });
    }

    @Override
    public void queryCloudRecordList(String devSn, int chanNo, Calendar current) {
        // Same flow as the device query, using the cloud model and cloud record types.
        cloudRecordListModel.queryRecordList(devSn, chanNo, current, new CloudRecordsModel.QueryPlayBackListTaskCallback() {
            @Override
            public void queryDeviceRecordSuccess(List<CloudRecordFilesInOneHour> files, List<EZCloudRecordFile> originalFiles) {
                view.dismissLoadingDialog();
                view.onQueryCloudRecordSuccess(files, originalFiles);
            }

            @Override
            public void showLoading() {
                view.showLoadingDialog();
            }
        });
    }

    @Override
    public void doOnPause() {
        // Remembers the status before pausing, so doOnResume knows whether playback was running.
        // Only INIT or PLAY is paused.
        previousStatus = status;
        if (status == STATUS_INIT || status == STATUS_PLAY) {
            pausePlayback();
        }
    }

    @Override
    public void doOnResume(Calendar selectTime) {
        // Playback that was running continues by seeking to selectTime rather than calling resume.
        // Status stays PAUSE afterwards.
        if (previousStatus == STATUS_INIT || previousStatus == STATUS_PLAY) {
            seekPlayback(selectTime);
        }
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        // Has an effect only after startPlayback created the player. Earlier calls are ignored.
        if (dxPlayer != null){
            Log.e(TAG, "setSurfaceHolder//////");
            dxPlayer.setSurfaceHolder(surfaceHolder);
        }
    }

    @Override
    public void setHandler(Handler handler) {
        if (dxPlayer != null){
            Log.e(TAG, "setHandler//////");
           dxPlayer.setHandler(handler);
        }
    }

    @Override
    public void startCloudPlayback(EZCloudRecordFile cloudRecorder) {
        // A null record or a missing player leaves playback unstarted, with no message to the
        // view.
        if (dxPlayer != null && cloudRecorder != null) {
            dxPlayer.startPlayback(cloudRecorder);
        }
    }

    @Override
    public void startDevicePlayback(EZDeviceRecordFile deviceRecord) {
        if (dxPlayer != null && deviceRecord != null) {
            dxPlayer.startPlayback(deviceRecord);
        }
    }

    @Override
    public void releasePlayer() {
        // The timer is cancelled before releasing, so no tick queries the released player
        // afterwards.
        stopUpdateTimer();
        if (dxPlayer != null){
            dxPlayer.releasePlayer();
            Log.e(TAG, "dxPlayer releasePlayer//////");
        }
    }

    @Override
    public EZDeviceRecordFile getSelDevRecord(Calendar time) {
       // Selection and lookup state live in the models. These methods only forward to them.
       return deviceRecordListModel.getSelDevRecord(time);
    }

    @Override
    public EZCloudRecordFile getSelCloudRecord(Calendar time) {
        return cloudRecordListModel.getSelCloudRecord(time);
    }

    @Override
    public boolean isHasNextCloudFile() {
        return cloudRecordListModel.isHasNextFile();
    }

    @Override
    public EZCloudRecordFile getPlayCloudRecord() {
        return cloudRecordListModel.getPlayCloudRecord();
    }

    @Override
    public int getSelCloudRecordIndex() {
        return cloudRecordListModel.getSelRecordIndex();
    }

    @Override
    public void resetSelCloudRecord() {
        cloudRecordListModel.resetSelRecord();
    }

    @Override
    public void handlePlaybackStop() {
        // Forwards to the view only. status is not changed here.
        view.handlePlaybackStop();
    }
}
