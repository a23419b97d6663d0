/*
 * Presenter contract for the playback page, covering querying device and cloud recordings for a
 * day, picking a recording by time, playing it on a surface, and the capture, recording, pause,
 * sound and seek controls. The camera, handler and surface arrive through setters rather than as
 * arguments to the playback calls, and several later calls take their own Handler or Calendar.
 */
package hik.business.ga.hikan.devicevideo.video.presenter;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;

/**
 * 视频回放Presenter接口类
 */

public interface ICameraPlaybackPresenter {


    /**
     * Supplies the camera whose recordings the later calls work on.
     */
    void setData(DX_CameraInfo dxCameraInfo);

    void setHandler(Handler handler);

    void setSurfaceHolder(SurfaceHolder surfaceHolder);

    void changeControlViewVisible();

    //////////////////////////////// 查询录像
    void queryDeviceRecordList(String deviceSerial, int cameraNo, Calendar calendar);

    EZDeviceRecordFile getSelDevRecord(Calendar calendar);

    void queryCloudRecordList(String deviceSerial, int cameraNo, Calendar calendar);

    boolean isHasNextCloudFile();

    /**
     * Cloud recordings are tracked both by a selected index and by the file now playing, which are
     * read separately.
     */
    int getSelCloudRecordIndex();
    EZCloudRecordFile getPlayCloudRecord();
    void resetSelCloudRecord();
    EZCloudRecordFile getSelCloudRecord(Calendar calendar);

    //////////////////////////////// 设备录像
    void startDevicePlayback(EZDeviceRecordFile recordFile);

    //////////////////////////////// 云录像
    void startCloudPlayback(EZCloudRecordFile recordFile);

    //////////////////////////////// 回放
    void startPlayback();

    void handlePlaybackProgress();

    void handlePlaybackSuccess(Handler handler);

    void handlePlaybackError(int errorCode);

    void handlePlaybackStop();

    void showCapturePreview(String capPicName, boolean isRecording);

    void hideCapturePreview();

    void doCapturePicture(Handler handler);

    void doRecordStartOrStop(Handler handler);

    void handleRecordSuccess();

    void handleRecordError();

    void changeRecordCloudOrSDCard(boolean cloudOrSDCard);

    void releasePlayer();

    void doOnPause();

    void doOnResume(Calendar calendar);

    void stopPlayback();

    void doPauseOrResume(Calendar calendar);

    void doSoundOpenOrClose();

    void seekPlayback(Calendar calendar);

}
