package hik.business.ga.hikan.devicevideo.video.view;

import com.hikvision.dxopensdk.model.DX_LiveShareInfo;

/**
 * 播放View接口
 */
public interface ICameraPlayView {
    /**
     * 设备被分享会回调该函数，需要跳转到分享成员界面
     */
    void gotoSetLiveShare(final DX_LiveShareInfo dx_liveShareInfo);

    /**
     * 显示加载动画
     *
     * @param progress 当前进度
     */
    void refreshLoadingProgress(int progress);

    /**
     * 跳转到分享界面
     */
    void gotoStartLiveShare();

    /**
     * 开启播放
     */
    void startPlay();

    /**
     * 停止播放
     */
    void stopPlay();

    /**
     * 开启声音
     */
    void openSound();

     /**
      * 关闭声音
     */
     void closeSound();

}
