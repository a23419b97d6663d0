/*
 * Integer codes for stream-client results, grouped into numeric bands rather than listed in order.
 * Negatives are not stream-library codes, 0 means no error, and 1 to 69 are library errors from
 * sessions, sockets, RTSP, parameters, heartbeats and VTM. The 4000s cover heartbeats and PS
 * streams, the 8000s cover server, device-network and VAG errors, and 9000 stands alone. Each code
 * must stay unique, because callers match on the value itself.
 */
package hik.business.ga.hikan.common.constants;

/**
 * @desc 取流库错误码定义
 */
public class GAStreamErrorCode {

    /**
     * The three negative codes sit outside the stream library's own numbering, so none of them
     * collides with the library's 0 to 69 range.
     */
    public static final int STREAM_CLIENT_ERR_NO_DEF = -1; // 不用取流库错误码定义
    public static final int STREAM_CLIENT_NO_INIT = -2; // 不用取流库错误码定义
    public static final int STREAM_CLIENT_NO_RTSP_SESSION = -3; // 不用取流库错误码定义
    /**
     * Zero is the only success value; every other constant marks a failure.
     */
    public static final int STREAM_CLIENT_NOERROR = 0; // 无错误

    public static final int STREAM_CLIENT_SESSION_INVALID = 1; // Session Id无效
    public static final int STREAM_CLIENT_OVER_MAX_CONN = 2; // 已经达到当前对接设备的最大允许连接数
    public static final int STREAM_CLIENT_NETWORK_FAIL_CONNECT = 3; // 网络连接失败
    public static final int STREAM_CLIENT_DEVICE_OFF_LINE = 4; // 对接设备不在线
    public static final int STREAM_CLIENT_DEVICE_OVER_MAX_CONN = 5; // 对接设备达到最大连接数，网络连接失败
    public static final int STREAM_CLIENT_RECV_ERROR = 6; // 发送或接受错误
    public static final int STREAM_CLIENT_RECV_TIMEOUT = 7; // 接受错误
    public static final int STREAM_CLIENT_SEND_ERROR = 8; // 发送错误
    public static final int STREAM_CLIENT_TRANSMETHOD_INVALID = 9; // 传输方式无效
    public static final int STREAM_CLIENT_CREATESOCKET_ERROR = 10; // 创建Socket失败
    public static final int STREAM_CLIENT_SETSOCKET_ERROR = 11; // 设置Socket失败
    public static final int STREAM_CLIENT_BINDSOCKET_ERROR = 12; // 绑定Socket失败
    public static final int STREAM_CLIENT_LISTENSOCKET_ERROR = 13; // 监听Socket失败
    public static final int STREAM_CLIENT_URL_FORMAT_ERROR = 14; // 解析URL失败
    public static final int STREAM_CLIENT_RTSP_STATE_INVALID = 15; // RTSP状态无效
    public static final int STREAM_CLIENT_RTSP_RSP_ERROR = 16; // RTSP指令返回错误
    public static final int STREAM_CLIENT_RTSP_RSP_STATE_ERROR = 17; // RTSP指令返回状态错误
    public static final int STREAM_CLIENT_PARSE_SDP_FAIL = 18; // 解析SDP消息失败
    public static final int STREAM_CLIENT_PARSE_RTSP_FAIL = 19; // 解析RTSP消息失败
    public static final int STREAM_CLIENT_MEDIACCOUNT_LESS_ZERO = 20; // 媒体通道号小于0
    public static final int STREAM_CLIENT_SEND_DESCRIBE_FAIL = 21; // 发送RTSP DESCRIBE消息失败
    public static final int STREAM_CLIENT_SEND_SETUP_FAIL = 22; // 发送RTSP SETUP消息失败
    public static final int STREAM_CLIENT_SEND_PLAY_FAIL = 23; // 发送RTSP PLAY消息失败
    public static final int STREAM_CLIENT_SEND_PAUSE_FAIL = 24; // 发送RTSP PAUSE消息失败
    public static final int STREAM_CLIENT_SEND_TRERDOWN_FAIL = 25; // 发送RTSP TEARDOWN消息失败
    /**
     * The numbering jumps from 25 to 28, and later from 30 to 50. No constant here is defined for
     * 26, 27 or 31 to 49.
     */
    public static final int STREAM_CLIENT_RECV_PLAY_TIMEOUT = 28; // 接收PLAY回复超时
    public static final int STREAM_CLIENT_RECV_PAUSE_TIMEOUT = 29; // 接收PAUSE回复超时
    public static final int STREAM_CLIENT_RECV_TEARDOWN_TIMEOUT = 30; // 接收TEARDOWN回复超时
    public static final int STREAM_CLIENT_CONFIG_RTSP_SESSION_FAILED = 53; // 配置RTSP会话失败
    public static final int STREAM_CLIENT_FUNC_PARAM_INVALID = 54; // 功能函数参数无效
    /**
     * Declared after 53 and 54 but numbered 52. The order of declarations is not numeric, so look
     * up codes by value, not by position.
     */
    public static final int STREAM_CLIENT_FUNCTION_NO_ACHIEVE = 52; // 底层功能未实现
    public static final int STREAM_CLIENT_ANALYZE_DATA_FAILED = 63; // 内部模块错误：分析数据失败
    public static final int STREAM_CLIENT_SESSION_POINTER_INVALID = 55; // 会话指针无效
    public static final int STREAM_CLIENT_MEMORY_LACK = 56; // 系统内存不足
    public static final int STREAM_CLIENT_RECV_SETVIDEOPARAM_TIMEOUT = 51; // 取流库等待设置视频参数返回超时
    public static final int STREAM_CLIENT_RECV_GETVEDIOPARAM_TIMEOUT = 50; // 取流库等待获取视频参数返回超时
    public static final int STREAM_CLIENT_SEND_SETPARAMETER_FAILED = 57; // 取流库发送SETPARAMETER失败
    public static final int STREAM_CLIENT_RECV_SETPARAMETER_TIMEOUT = 58; // 取流库等待SETPARAMETER超时
    public static final int STREAM_CLIENT_SEND_HEARTBEAT_FAILED = 59; // 取流库发送心跳失败
    public static final int STREAM_CLIENT_RECV_HEARTBEAT_TIMEOUT = 60; // 取流库等待心跳超时
    public static final int STREAM_CLIENT_PUSHDATA_TRANSMETHOD_INVALID = 61; // 设置拉流时的推送码流通道传输方式无效
    public static final int STREAM_CLIENT_VTDU_PERMISSION_LACK = 62; // VTDU回复用户权限不足，请检查账号权限列表中是否允许当前操作，如不允许则联系管理员添加相关权限


    /**
     * Values from 8000 up are server-side and device results, kept far above the library's 0 to 69
     * band.
     */
    public static final int STREAM_CLIENT_ERR_FROM_SERVER = 8000; //返回码含义: 服务器上的错误
    public static final int STREAM_CLIENT_CLICK = 8001; //点播失败
    public static final int STREAM_CLIENT_LOCATION_FAILED = 8002; //定位注册失败,一般出现该错误码是由于用户权限不足
    /**
     * 4001 to 4005 form a small separate band: two heartbeat codes, then three codes about PS
     * streams.
     */
    public static final int STREAM_CLIENT_HEARTBEAT_TIMEOUT = 4002; //心跳发送失败
    public static final int STREAM_CLIENT_NOT_SUPPORT_PS_STREAM = 4003; //不支持ps流
    public static final int STREAM_CLIENT_NO_TRANSFORM_PS_STREAM = 4004; //ps流没有被转流
    public static final int STREAM_CLIENT_TRANSFORM_PS_OPEN_ERROR = 4005; //发送给转流器消息失败
    public static final int STREAM_CLIENT_SEND_HEARTBEAT_FAIL = 4001; // 发送心跳包超时
    /**
     * 8500 to 8503 report device connection, parameter and password problems, separate from the
     * 8000 to 8002 server band.
     */
    public static final int STREAM_CLIENT_DEVICE_NET_ERROR = 8500; // 设备连接超时
    public static final int STREAM_CLIENT_DEVICE_NET_ERROR_PARAM = 8501; // 设备参数错误
    public static final int STREAM_CLIENT_DEVICE_NET_ERROR_PASSWD = 8502; // 设备密码错误
    public static final int STREAM_CLIENT_DEVICE_NET_ERROR_CONNECT = 8503; // 设备连接失败

    /**
     * 64 to 69 continue the library band with VTM-related failures, declared out of numeric order
     * (65 after 66).
     */
    public static final int STREAM_CLIENT_VTM_PARSE_ERROR = 64; // 解析VTM url error
    public static final int STREAM_CLIENT_VTM_OVERLOAD_ERROR = 66; // VTM，VTDU连接一方或双方VTDU超出负载
    public static final int STREAM_CLIENT_VTM_EMPTY_CLUSTER = 65; // VTM下无VTDU
    public static final int STREAM_CLIENT_VTM_LACK_PERMISSION = 67; // VTM权限不足
    public static final int STREAM_CLIENT_VTM_SERVER_INTERNAL = 68; // VTM server internal error
    public static final int STREAM_CLIENT_VTM_REROUTER_INTERNAL = 69; // VTM rerouter internal error
    /**
     * 9000 is alone in its band, with no descriptive comment beside it.
     */
    public static final int STREAM_CLIENT_VTM_ERR = 9000;

    // vag错误码段
    public static final int STREAM_CLIENT_VAG_STREAM_TIMEOUT = 8601; //stream 超时
    /**
     * 8601 to 8609 form the VAG band in steady steps of one.
     */
    public static final int STREAM_CLIENT_VAG_STREAM_HEADER_NULL = 8602; //streamHeader 为空
    public static final int STREAM_CLIENT_VAG_START_STREAM_ERROR = 8603; //vag取流错误
    public static final int STREAM_CLIENT_VAG_PARSE_URL = 8604; //解析云端url错误
    public static final int STREAM_CLIENT_VAG_LOGIN_VAG = 8605; //登录vag错误
    public static final int STREAM_CLIENT_VAG_QUERY_RES = 8606; //rag 获取到资源转状态错误
    public static final int STREAM_CLIENT_VAG_HIK_START_STREAM = 8607; //vag进行海康流取流错误
    public static final int STREAM_CLIENT_VAG_DAHUA_START_STREAM = 8608; //vag进行大华流取流错误
    public static final int STREAM_CLIENT_VAG_INIT_DEV_CONNECTION = 8609; // vag 初始化设备失败
}
