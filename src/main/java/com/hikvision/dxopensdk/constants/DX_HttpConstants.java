/*
 * Collects shared constants for HTTP requests: URL scheme prefixes, request parameter keys with a
 * few fixed values, response status codes and the authority-check success code. Keys are plain
 * field names sent as written. Several constants share one wire name, such as the PTZ speed and
 * command keys, and the two keys that both send "type". Status codes place negative values and 0
 * alongside 200 and 206.
 */
package com.hikvision.dxopensdk.constants;

public class DX_HttpConstants {
    // URL地址
    public final static String DX_REQ_URL_PREFIX_HTTP = "http://";
    public final static String DX_REQ_URL_PREFIX_HTTPS = "https://";

    public final static String DX_REQ_KEY_APPKEY = "appKey";

    public final static String DX_REQ_KEY_APP_TYPE = "appType";
    public final static String DX_REQ_KEY_ACCESS_TOKEN = "accessToken";
    public final static String DX_REQ_KEY_SUB_STREAM = "subStream";
    public final static String DX_REQ_KEY_SESSION_ID = "sessionId";
    public final static String DX_REQ_KEY_FILE = "userIcon";
    public final static String DX_REQ_KEY_VERSION = "version";
    public final static String DX_REQ_KEY_CLIENT_TYPE = "clientType";
    /**
     * Fixed values sent with the clientType, userIcon and version keys above.
     */
    public final static String DX_REQ_VALUE_CLIENT_TYPE = "Android";
    public final static String DX_REQ_VALUE_FILE = "nofile.jpg";
    public final static String DX_REQ_VALUE_VERSION = "2.3";


    public final static String DX_REQ_KEY_APPSECRET = "appSecret";

    // 请求参数KEY
    public final static String DX_REQ_KEY_PHONE_NO = "phoneNo";
    /**
     * Request parameter keys; each string is the exact field name the server receives.
     */
    public final static String DX_REQ_KEY_VALIDATE_CODE = "validateCode";
    public final static String DX_REQ_KEY_NICKNAME = "nickName";
    public final static String DX_REQ_KEY_USERNAME = "username";
    public final static String DX_REQ_KEY_PASSWORD = "password";
    public final static String DX_REQ_KEY_SAFE_MODE = "safeMode";
    public final static String DX_REQ_KEY_DESCRIPTION = "description";
    public final static String DX_REQ_KEY_MAC_ADDRESS = "macAddress";
    public final static String DX_REQ_KEY_OPERATION = "operation";
    public final static String DX_REQ_KEY_COMMAND = "command";
    public final static String DX_REQ_KEY_VALUE = "value";
    public final static String DX_REQ_KEY_OPERATION_FLAG = "operationFlag";
    public final static String DX_REQ_KEY_DETECTOR_SERIAL = "detectorSerial";
    public final static String DX_REQ_KEY_PUSH_MSG = "pushMsg";
    public final static String DX_REQ_KEY_ALARM_STATUS = "alarmStatus";
    public final static String DX_REQ_KEY_NOTICE_ID = "noticeId";
    public final static String DX_REQ_KEY_DIRECTION = "direction";
    public final static String DX_REQ_KEY_SPEED = "speed";
    public final static String DX_REQ_KEY_CHANNEL_NO = "channelNo";
    public final static String DX_REQ_KEY_CAMERA_NAME = "cameraName";
    public final static String DX_REQ_KEY_DEFENCE = "defence";
    public final static String DX_REQ_KEY_GROUP_ID = "groupId";
    public final static String DX_REQ_KEY_INDEX = "index";
    public final static String DX_REQ_KEY_START_TIME = "startTime";
    public final static String DX_REQ_KEY_STOP_TIME = "stopTime";
    public final static String DX_REQ_KEY_CURRENT_TIME = "currTime";
    public final static String DX_REQ_KEY_DEVICE_SERIAL = "deviceSerial";
    public final static String DX_REQ_KEY_PRESET_NAME = "presetName";
    public final static String DX_REQ_KEY_VOICE_ON = "voiceOn";
    public final static String DX_REQ_KEY_MAC = "mac";
    public final static String DX_REQ_KEY_ENABLE = "enable";
    public final static String DX_REQ_KEY_PROTOCOL = "protocol";
    public final static String DX_REQ_KEY_PIC_FILE = "picFile";
    public final static String DX_REQ_KEY_PLAN_TYPE = "planType";
    public final static String DX_REQ_KEY_ORDER_ID = "orderId";

    public final static String DX_REQ_KEY_ALARM_ID_LIST = "alarmIdList";
    public final static String DX_REQ_KEY_ALARM_ID = "alarmId";
    public final static String DX_REQ_KEY_BUY_NUM = "buyNum";
    public final static String DX_REQ_KEY_CHAN_NUM = "chanNum";
    public final static String DX_REQ_KEY_SHARE_ID = "shareId";

    public final static String DX_REQ_KEY_GROUP_NAME = "groupName";
    public final static String DX_REQ_KEY_PARENT_GROUP_ID = "parentGroupId";
    public final static String DX_REQ_KEY_CURRENT_ID = "currId";
    public final static String DX_REQ_KEY_FILE_EXTNAME = "extName";
    public final static String DX_REQ_KEY_SHARE_CAMERA_JSON = "shareCameraJson";
    /**
     * Integer values for the operationFlag key: 1 accepts and 0 refuses.
     */
    public final static int DX_REQ_VALUE_OPERATION_FLAG_ACCEPT = 1;
    public final static int DX_REQ_VALUE_OPERATION_FLAG_REFUSE = 0;
    public final static String DX_REQ_KEY_ORDER_STATUS = "orderStatus";
    public final static String DX_REQ_KEY_PAGE_SIZE = "pageSize";


    /**
     * Same wire name as DX_REQ_KEY_SPEED, and the command key two lines down matches
     * DX_REQ_KEY_COMMAND. Either constant sends the same field.
     */
    public final static String DX_REQ_KEY_APIGATE_PTZ_SPEED = "speed";
    public final static String DX_REQ_KEY_APIGATE_PTZ_ACTION = "action";
    public final static String DX_REQ_KEY_APIGATE_PTZ_COMMAND = "command";
    public final static String DX_REQ_KEY_SHARE_PERIOD = "sharePeriod";
    public final static String DX_REQ_KEY_CAMERA_ID = "cameraId";
    public final static String DX_REQ_KEY_CAMERA_ID_LIST = "cameraIdList";
    public final static String DX_REQ_KEY_EXPIRE_TIME = "expireTime";
    public final static String DX_REQ_KEY_PERMISSION = "permission";
    public final static String DX_REQ_KEY_REMARK = "remark";
    public final static String DX_REQ_KEY_IS_TRUST = "isTrust";
    public final static String DX_REQ_KEY_SHARE_TYPE = "shareType";
    public final static String DX_REQ_KEY_LIVE_ID = "liveId";
    public final static String DX_REQ_KEY_FEEDBACK = "feedback";
    public final static String DX_REQ_KEY_IPC_SERIAL = "ipcSerial";
    public final static String DX_REQ_KEY_LIVE_NAME = "liveName";
    /**
     * The field sent is "mode", not a camera-specific name.
     */
    public final static String DX_REQ_KEY_CAMERA_MODE = "mode";
    public final static String DX_REQ_KEY_PUSH_RING = "pushRing";
    public final static String DX_REQ_KEY_ENABLE_CLOUD_STORE = "enableCloudStore";
    public final static String DX_REQ_KEY_TOP_ON = "topOn";
    public final static String DX_REQ_KEY_SOUND_TYPE = "type";
    public final static String DX_REQ_KEY_INDEX_CODE = "cameraIndexCode";

    public final static String DX_REQ_KEY_FRIEND_ID = "friendId";
    public final static String DX_REQ_KEY_FRIEND_ID_LIST = "friendIdList";
    public final static String DX_REQ_KEY_CLASS_ID = "classId";
    public final static String DX_REQ_KEY_IMAGES = "images";
    public final static String DX_REQ_KEY_MEMO = "memo";
    public final static String DX_REQ_KEY_FINISH_DESC = "finishDesc";

    /**
     * Sends "type", the same field as DX_REQ_KEY_SOUND_TYPE. The constant chosen changes only
     * readability, not the request.
     */
    public final static String DX_REQ_KEY_ALGORITHM_TYPE = "type";

    public final static String DX_REQ_KEY_NEW_NAME = "newName";
    /**
     * Dotted names address fields nested under deviceMapBo. The prefix must stay identical across
     * all six map keys.
     */
    public final static String DX_REQ_KEY_MAP_CAMERA_ID = "deviceMapBo.cameraId";
    /**
     * The wire names are latitude_x for the latitude constant and latitude_y for the longitude
     * constant. Keep them as written when changing map requests.
     */
    public final static String DX_REQ_KEY_LANTITUDE = "deviceMapBo.latitude_x";
    public final static String DX_REQ_KEY_LONGITUDE = "deviceMapBo.latitude_y";
    public final static String DX_REQ_KEY_MAP_CAMERA_DIRECTION = "deviceMapBo.direction";
    public final static String DX_REQ_KEY_MAP_CAMERA_RADIUS = "deviceMapBo.radius";
    public final static String DX_REQ_KEY_MAP_CAMERA_ANGLE = "deviceMapBo.angle";


    // 响应监听者错误码定义
    public final static int DX_RSP_STATUS_DEFAULT = -1;
    /**
     * The timeout code is 0 and the default is -1, so neither zero nor a negative value means
     * success. Only 200 does.
     */
    public final static int DX_RSP_STATUS_ERROR_NETWORK_TIMEOUT = 0;
    public final static int DX_RSP_STATUS_ERROR_NETWORK = -2;
    public final static int DX_RSP_STATUS_ERROR_SESSION_ID = -3;
    public final static int DX_RSP_STATUS_ERROR_LOGIN = -4;
    public final static int DX_RSP_STATUS_ERROR_PARAMS = -5;
    public final static int DX_RSP_STATUS_ERROR_INIT_SDK = -6;
    public final static int DX_RSP_STATUS_SUCCESS = 200;
    /**
     * 206 sits next to 200 in the positive range, so a test such as status >= 200 would also
     * accept it. Compare for equality with DX_RSP_STATUS_SUCCESS instead.
     */
    public final static int DX_RSP_STATUS_ERROR_SESSION_ID_TIMEOUT = 206;
    public final static String DX_RSP_DESCRIPTION_SUCCESS = "success";

    // 权限检验成功
    public final static int DX_SUCCESS_AUTHORITY_CHECK = 1000000;
}
