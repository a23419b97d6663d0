package hik.business.ga.hikan.devicevideo.alarmbox.view;

/**
 * 报警器首页 Activty 接口
 */
public interface IAlarmBoxActivity {

}
