/*
 * Holds integer error codes as static constants with no behaviour. They include a few locally
 * defined categories (server, server data, network, common, and an illegal serial of zero) and
 * codes in the 110000 and 120000 ranges for account and device states. Callers compare returned
 * codes against these values.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.constants;

/**
 * 自定义错误码
 */
public class ErrorCode {
	public static final int SERVER_ERROR = 150000;
	public static final int SERVER_DATA_ERROR = 149999;
	public static final int NET_ERROR = 10000;
	public static final int COMMON_ERROR = 111111;

	public static final int ILLEGAL_DEVICE_SERIAL = 0;


	// 对AppKey无权限
	public static final int ACCESSTOKEN_MISMATCH_APPKEY = 110018;
	// 用户不存在
	public static final int USER_NOT_EXIT = 110004;
    // 设备不存在
    public static final int DEVICE_NOT_EXIT = 120002;
    // 无效的设备序列号
    public static final int INVALID_SERIAL_NUMBER = 120014;
   //存在该设备但不属于当前用户
    public static final int USER_NOT_OWN_THIS_DEVICE = 120018;
	public static final int DEVICE_ADD_BY_SELF = 120020;
	public static final int ONLINE_AND_CAN_ADD = 120021;
	public static final int ONLINE_AND_IS_ADDED = 120022;
	public static final int OFFLINE_AND_NOT_ADDED = 120023;
	public static final int OFFLINE_AND_IS_ADDED = 120024;
	public static final int OFFLINE_ADD_BY_SELF = 120029;
	public static final int DEVICE_BIND_STATUS_ON = 120031;
}
