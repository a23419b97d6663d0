package hik.business.ga.hikan.devicevideo.video.model;

/**
 * <p>设备播放的model</p>
 */
public interface IMainModel {
}
