/*
 * Presenter contract for live viewing: set the camera, start or stop real-time play on a passed
 * player, and begin live sharing for a camera id.
 */
package hik.business.ga.hikan.devicevideo.video.presenter;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXPlayer;
import com.hikvision.dxopensdk.model.DX_CameraInfo;

/**
 * 视频播放页接口
 */

public interface ICameraPlayPresenter {

    void setData(DX_CameraInfo dxCameraInfo);

    /**
     * 开始取流播放
     */
    void startPlay(DXPlayer player);

    /**
     * 停止直播
     */
    void stopPlay(DXPlayer player);

    void startShareLive(int cameraId, Context context);

}
