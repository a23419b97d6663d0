package hik.business.ga.hikan.devicevideo.video.view;

import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import hik.business.ga.hikan.devicevideo.video.bean.CloudRecordFilesInOneHour;
import hik.business.ga.hikan.devicevideo.video.bean.DeviceRecordFilesInOneHour;

import java.util.Calendar;
import java.util.List;

/**
 * View side of video playback. It covers the loading state, the control bar, sound, the capture
 * preview, playback progress and results, and the start, pause, resume, stop and seek actions. It
 * also covers device and cloud record queries, choosing between cloud and SD card records, and
 * local recording. Query results come as two lists: records grouped per hour and the SDK record
 * files. Error handlers take the error code as a String.
 */
public interface ICameraPlaybackView {
     /**
      * 更新加载进度
      *
      * @param progress 进度
      */
     void updateLoadingProgress(int progress);

     /**
      * 显示加载对话框
      */
     void showLoadingDialog();

     /**
      * 消失加载对话框
      */
     void dismissLoadingDialog();

     /**
      * 处理视频文件加载错误，需要显示加载错误界面
      *
      * @param errorCode 错误码
      */
     void handleLoadingError(String errorCode);

     /**
      * 控制台界面（暂停、停止、录制、拍照）显示
      */
     void changeControlViewVisible();

     /**
      * 开启声音
      */
     void openSound();

     /**
      * 关闭声音
      */
     void closeSound();

     /**
      * 展示捕获异常
      *
      * @param text 文本
      * @param isError 是否是异常
      */
     void showCapturePreview(String text, boolean isError);

     /**
      * 隐藏捕获异常
      */
     void hideCapturePreview();

     /**
      * 捕获异常是否显示
      */
     boolean isCapturePreviewVisible();

     /**
      * 更新播放时间进度
      *
      * @param seekTime 时间进度
      */
     void updatePlaybackProgress(Calendar seekTime);

     /**
      * 播放失败
      *
      * @param errorCode 错误码
      */
     void handlePlaybackError(String errorCode);

     /**
      * 播放成功
      */
     void handlePlaybackSuccess();

     /**
      * 播放暂停
      */
     void handlePlaybackStop();

     /**
      * 播放录像
      */
     void startPlayback();

     /**
      * 暂停播放
      */
     void pausePlayback();

     /**
      * 恢复播放
      */
     void resumePlayback();

     /**
      * 停止播放
      */
     void stopPlayback();

     /**
      * seek播放
      */
     void seekPlayback();

     /**
      * 查询到录像文件
      *
      * @param recordList 录像文件列表
      * @param ezRecordFileList 设备录像文件列表
      */
     void onQueryDeviceRecordSuccess(List<DeviceRecordFilesInOneHour> recordList, List<EZDeviceRecordFile> ezRecordFileList);

     /**
      * 查询到云录像文件
      * @param recordList 录像文件列表
      * @param cloudRecordFileList 云录像文件列表
      */
     void onQueryCloudRecordSuccess(List<CloudRecordFilesInOneHour> recordList, List<EZCloudRecordFile> cloudRecordFileList);

     /**
      * 选择云录像
      */
     void chooseCloudRecord();

     /**
      * 选择sd卡录像
      */
     void chooseSDCardRecord();

     /**
      * 停止本地录制
      */
     void stopLocalRecord();

     /**
      * 录制成功
      */
     void handleRecordSuccess();

     /**
      * 录制失败
      */
     void handleRecordError();

     /**
      * 显示录制对话框
      */
     void showRecordDialog();

     /**
      * 隐藏录制对话框
      */
     void dismissRecordDialog();

}
