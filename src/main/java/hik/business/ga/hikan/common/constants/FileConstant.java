package hik.business.ga.hikan.common.constants;

/**
 * 类描述：文件常量类
 */

public class FileConstant {

    /*********************************App图片目录名*********************************/
    // App存储目录名
    public static final String APP_BASE_DIR_NAME = "HikvisionMobile";

    // Log存储目录名
    public static final String APP_LOG_DIR_NAME = "Log";

    // crash存储目录名
    public static final String APP_LOG_CRASH_DIR_NAME = "Crash";

    // 默认的相册存储目录名
    public static final String APP_ALBUM_DIR_NAME_DEFAULT = "Album";

    // 默认存储目录名
    public static final String APP_DIR_NAME_DEFAULT = "Default";

    // Image存储目录名
    public static final String APP_IMAGE_DIR_NAME = "Image";

    // 用户头像存储目录名
    public static final String APP_IMAGE_USER_ICON_NAME = "UserIcon";

    // 直播截屏照片存储目录名
    public static final String APP_IMAGE_LIVE_PHOTO_NAME = "LivePhoto";

    // 预置点配置时图片存储目录名
    public static final String APP_IMAGE_PRESET_PIC_NAME = "PresetPic";

    // 提交照片存储目录名
    public static final String APP_IMAGE_SUBMIT_PHOTO_NAME = "SubmitPhoto";

    // 设备封面存储目录名
    public static final String APP_IMAGE_CAMERA_COVER_NAME = "CameraCover";

    // Volley存储目录名
    public static final String APP_VOLLEY_DIR_NAME = "Volley";

    // ImageVolley存储目录名
    public static final String APP_VOLLEY_IMAGE_DIR_NAME = "Image";

    // NetworkVolley存储目录名
    public static final String APP_VOLLEY_NETWORK_DIR_NAME = "Network";
}
