/*
 * Collects the key strings that screens put into and read from Intent extras, plus the int codes
 * sent under some of those keys. Nothing here runs. A sender and a receiver agree only when they
 * use the same constant, because Android matches the string value, not the field name. Several
 * keys are declared without final, so their values are read from the class at run time instead of
 * being copied into callers at compile time, and any code that assigns to one changes that key for
 * every screen at once.
 */
package hik.business.ga.hikan.common.constants;

public class UIConstant {

    /**
     * The encoding is the reverse of a boolean: NO is 1 and YES is 0. Compare against these
     * constants rather than treating the value as true or false.
     */
    public static final int CAMERA_PLAY_SHARE_NO = 1;
    public static final int CAMERA_PLAY_SHARE_YES = 0;

    //传递过来的intent中的键值对
    public static final String INTENT_KEY_CAMERA_INFO = "intent_camera_info";
    public static final String INTENT_KEY_DETECTOR_INFO = "intent_detector_info";
    public static final String INTENT_KEY_MODIFY_USERNAME = "intent_modify_username";
    public static final String INTENT_KEY_CAMERA_ID = "intent_key_camera_id";
    public static final String INTENT_KEY_DEVICE_SERIAL = "intent_key_device_serial";
    public static final String INTENT_KEY_DEFENCE = "intent_key_defence";
    public static final String INTENT_KEY_DEFENCE_SOUND_MODE = "intent_key_defence_sound_mode";
    public static final String INTENT_KEY_DEFENCE_DETECT_SENSITIVITY = "intent_key_defence_detect_sensitivity";
    public static final String INTENT_KEY_PERMISSION = "intent_key_permission";
    public static final int UPGRADE_PROGRESS_KEY = 0;
    public static final int UPGRADE_PROGRESS_FAILER_KEY = 1;
    public static String INTENT_KEY_DEVICE_CURRENT_VERSION = "intent_device_current_version";
    /**
     * The stored string reads current_new_version and does not follow the field name, so any code
     * that reads this extra through a hand-written literal must copy this exact value.
     */
    public static String INTENT_KEY_DEVICE_NEWEST_VERSION = "intent_device_current_new_version";
    public static String INTENT_KEY_DEVICE_CATEGORY_SERIAL = "intent_device_category_serial";
    public static String INTENT_KEY_DEVICE_UPGRADE_DESC = "intent_device_upgrade_desc";
    public static String INTENT_KEY_DEVICE_NEED_UPGRADE = "intent_device_need_upgrade";

    public static String INTENT_KEY_USER_CENTER_LOGOUT = "intent_user_center_logout";
    public static final String INTENT_KEY_CAMERA_PLAY_SHARE = "intent_key_camera_play_share";

    public static String REQUEST_CODE_DEVICE_LISTVIEW_MODE = "request_code_device_listview_mode";

    // 与密码设置相关key
    public static String INTENT_KEY_MODIFY_PASSWORD_OLD_PASSWORD = "intent_key_modify_password_old_password";
    public static String INTENT_KEY_MODIFY_PASSWORD_FROM = "intent_key_modify_password_from";
    public static String INTENT_KEY_VALIDATE_PASSWORD_FROM = "intent_key_validate_password_from";
    public static String INTENT_KEY_REGISTER_PHONENO = "intent_key_register_phoneno";

    // 与分享相关Key
    public static String INTENT_KEY_SHARE_SETTING_FROM = "intent_key_share_setting_from";
    public static String INTENT_KEY_SHARE_DETAIL_FROM = "intent_key_share_detail_from";

    //intent传递分享的服务器返回值
    public static String INTENT_KEY_SHARE_INFO = "intent_key_share_info";

    public static final String INTENT_KEY_LIVE_PHOTO_LIST_POSITION = "intent_key_live_photo_list_position";

    /**
     * The REFRESH_MYSHARE_LIST_OPTION_* codes below and the device-list codes both use 0, 1 and 2.
     * The key an int arrives under is therefore the only thing that tells the two sets apart.
     */
    public static final String INTENT_KEY_REFRESH_MYSHARE_LIST_OPTION = "intent_key_refresh_myshare_list_option";

    public static final String INTENT_KEY_REFRESH_DEVICE_LIST_OPTION = "intent_key_refresh_device_list_option";

    // 刷新服务共享列表   0 刷新
    public static final int REFRESH_MYSHARE_LIST_OPTION_MODIFY = 0;
    // 刷新服务共享列表   1 删除
    public static final int REFRESH_MYSHARE_LIST_OPTION_DELETE = 1;
    // 刷新服务共享列表   2 创建
    public static final int REFRESH_MYSHARE_LIST_OPTION_CREATE = 2;

    // 刷新设备列表   0 修改摄像头
    public static final int REFRESH_DEVICE_LIST_OPTION_MODIFY = 0;
    // 刷新设备列表   1 删除摄像头or解绑设备
    public static final int REFRESH_DEVICE_LIST_OPTION_DELETE = 1;
    // 刷新设备列表   2 添加摄像头or添加设备
    public static final int REFRESH_DEVICE_LIST_OPTION_ADD = 2;

    // 与微信分享相关Key
    public static final String INTENT_KEY_WEIXIN_SHARE = "intent_key_weixin_share";
    // 微信分享发送给 0，分享给好友,1,分享到好友圈
    public static final int WEIXIN_SHARE_OPTION_FRIEND = 0;
    public static final int WEIXIN_SHARE_OPTION_FRIENDHUB = 1;

    public static final String INTENT_KEY_WEIXIN_SHARE_TIME_SPAN = "intent_key_weixin_share_time_span";
    public static final String INTENT_KEY_WEIXIN_SHARE_INFO = "intent_key_weixin_share_info";
    /**
     * Start is 0, so a receiver that reads a missing extra under this key with a default of 0 ends
     * up with the start value.
     */
    public static final String INTENT_KEY_WEIXIN_SHARE_OPERATE = "intent_key_weixin_share_operate";

    // 微信操作   0 开始分享
    public static final int WEIXIN_SHARE_OPERATE_START = 0;
    // 微信操作   1 编辑分享
    public static final int WEIXIN_SHARE_OPERATE_EDIT = 1;

    // 微信已分享好友列表
    public static final String INTENT_KEY_CHECKED_FRIEND_INFO_LIST = "intent_key_checked_friend_info_list";

    public static final String INTENT_KEY_CHECK_FRIEND_NUM = "intent_key_check_friend_num";

    public static final String INTENT_KEY_CHECKED_FRIEND_FROM_SHARE_VIEW_DATA = "intent_key_checked_friend_from_share_view_data";

    public static final String INTENT_KEY_MORE_FRIEND_DATA = "intent_key_more_friend_data";

    // 分享界面跳转到已分享详情界面
    public static final String INTENT_KEY_FROM_SHARE_VIEW_TO_FRIEND_CHECKED_VIEW = "intent_key_from_share_view_to_friend_checked_view";
    // 从已分享详情界面跳转到分享界面
    public static final String INTENT_KEY_INFO_FROM_FRIEND_DETAIL = "intent_key_info_from_friend_detail";

    // 已分享界面从分享列表跳转（固定传0）
    public static final int FROM_SHARE_LIST = 0;
    // 已分享界面从分享详情界面跳转（固定传1）
    public static final int FROM_SAHRE_DETAIL = 1;
    // 已分享界面从已分享详情界面跳转（固定传2）
    public static final int FROM_FRIEND_DETAIL = 2;
    // 已分享界面从分享界面跳转（固定传3）
    public static final int FROM_FRIEND_LIST = 3;
    public static final String INTENT_KEY_SHOW_MORE_FRIEND = "intent_key_show_more_friend";

    public static final String INTENT_KEY_DETECTOR_SETTING_OPTION = "intent_key_detector_setting_option";

    public static final String INTENT_KEY_ALARM_INFO = "intent_key_alarm_info";
    /**
     * The field name says NAME but the key string says description, so match on this constant and
     * not on a literal built from the field name.
     */
    public static final String INTENT_KEY_SHARE_NAME = "intent_key_share_description";
    public static final String INTENT_KEY_NOTIFICATION_TYPE = "intent_key_notification_type";
    public static final String INTENT_KEY_SHARE_CAMERA_INFO = "intent_key_share_camera_info";
    public static final String INTENT_KEY_SHARE_CAMERA_LIST_INFO = "intent_key_share_camera_list_info";

    // 报警通知是布防撤防还是分享 0分享，1布防、撤防
    public static final String INTENT_KEY_NOTIFICATION_CONTENT = "intent_key_notification_content";

    /**
     * Both source values below are non-zero (1 for camera, 2 for alarm), so a receiver that reads
     * this extra with a default of 0 can tell a missing source from either real one.
     */
    public static final String INTENT_KEY_MODIFY_DEVICE_NAME_FROM = "intent_key_modify_device_name_from";
    public static final int INTENT_VALUE_MODIFY_DEVICE_NAME_FROM_CAMERA = 1;
    public static final int INTENT_VALUE_MODIFY_DEVICE_NAME_FROM_ALARM = 2;

    // 防劫持
    public static final String INTENT_KEY_ANTI_HIJACK_TEXT = "intent_key_anti_hijack_text";

    public static final String INTENT_KEY_WORK_ORDER_CHANGE_STATUS = "intent_key_work_order_change_status";
    public static final String INTENT_KEY_WORK_ORDER_INFO = "intent_key_work_order_info";

    /**
     * Accept is 1 and refuse is 0, so a receiver that reads a missing status with a default of 0
     * ends up with the refuse value.
     */
    public static final int INTENT_VALUE_WORK_ORDER_CHANGE_ACCEPT = 1;
    public static final int INTENT_VALUE_WORK_ORDER_CHANGE_REFUSE = 0;

    // 布防时间
    public static final String INTENT_KEY_TIMER_PERIOD = "intent_key_timer_period";
    /**
     * Start and end keys come in three numbered sets, and each start key pairs with the end key of
     * the same number. A sender filling the second range must use both TWO keys.
     */
    public static final String INTENT_KEY_TIMER_START_ONE = "intent_key_timer_start_one";
    public static final String INTENT_KEY_TIMER_START_TWO = "intent_key_timer_start_two";
    public static final String INTENT_KEY_TIMER_START_THREE = "intent_key_timer_start_three";
    public static final String INTENT_KEY_TIMER_END_ONE = "intent_key_timer_end_one";
    public static final String INTENT_KEY_TIMER_END_TWO = "intent_key_timer_end_two";
    public static final String INTENT_KEY_TIMER_END_THREE = "intent_key_timer_end_three";
}
