/*
 * Defines the integer msg.what codes that the video module's Handlers switch on, grouped by range:
 * 1 for the loading delay, 1001–1003 for progress refreshes, 1101–1108 for alarm-file search,
 * capture and record results, and 1201–1204 for PTZ start and stop results. Every value is
 * distinct, so one Handler can receive all of them without clashes.
 */
package hik.business.ga.hikan.devicevideo.video.constant;

/**
 * <p>全局的handler消息集</p>
 */
public class HandlerConstant {

    /**
     * 设置加载界面msg.what
     */
    public static final int MSG_KEY_REFRESH_LOADING_PROGRESS = 1001;
    public static final int MSG_KEY_REFRESH_PLAYBACK_PROGRESS = 1002;

    public static final int MSG_KEY_REFRESH_RECORD_PROGRESS = 1003;
    /**
     * 加载延时msg.what
     */
    public static final int MSG_KEY_LOADING_DELAY = 1;

    /**
     * 抓拍和录像
     */
    public static final int MSG_KEY_SEARCH_ALARM_FILE_SUCCESS = 1101;
    public static final int MSG_KEY_SEARCH_ALARM_FILE_FAIL = 1102;
    public static final int MSG_KEY_SEARCH_ALARM_NO_FILE = 1103;
    public static final int MSG_KEY_CAPTURE_SUCCESS = 1104;
    public static final int MSG_KEY_CAPTURE_FAIL = 1105;
    public static final int MSG_KEY_RECORD_SUCCESS = 1106;
    public static final int MSG_KEY_RECORD_FAIL = 1107;
    public static final int MSG_KEY_HIDE_CAPTURE_PREVIEW = 1108;

    /**
     * 云台控制
     */
    public static final int MSG_KEY_PTZ_START_SUCCESS = 1201;
    public static final int MSG_KEY_PTZ_START_FAIL = 1202;
    public static final int MSG_KEY_PTZ_STOP_SUCCESS = 1203;
    public static final int MSG_KEY_PTZ_STOP_FAIL = 1204;


}
