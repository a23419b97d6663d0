package hik.business.ga.hikan.devicevideo.deviceset.view;

/**
 * 告警设置界面接口
 */

public interface IAlarmSettingsActivity {
}
