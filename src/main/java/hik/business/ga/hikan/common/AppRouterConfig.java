package hik.business.ga.hikan.common;

/**
 * router路径
 */

public class AppRouterConfig {

    // LoginActivity
    public static final String LoginActivity = "hik.business.ga.hikan.login.login.view.impl.DemoLoginActivity";

    // MainActivity
    public static final String MainActivity = "hik.business.ga.hikan.login.PortalActivity";

    // WX
    public static final String CameraWXShareActivity = "com.hikvision.mobile.view.impl.CameraWXShareActivity";

    // About
    public static final String AboutActivity = "hik.business.ga.hikan.usercenter.about.view.impl.AboutActivity";

    // HelpActivity
    public static final String HelpActivity = "hik.business.ga.hikan.usercenter.about.view.impl.HelpActivity";

    // ShareSettingActivity
    public static final String ShareSettingActivity = "hik.business.ga.hikan.usercenter.devshare.view.impl.ShareSettingActivity";

    // ShareListActivity
    public static final String ShareListActivity = "hik.business.ga.hikan.usercenter.devshare.view.impl.ShareListActivity";

    // AddFriendActivity
    public static final String AddFriendActivity = "hik.business.ga.hikan.usercenter.friend.view.impl.AddFriendActivity";

    // FriendListActivity
    public static final String FriendListActivity = "hik.business.ga.hikan.usercenter.friend.view.impl.FriendListActivity";

    // 基础模块登录activity路径
    public static final String BaseLoginActivity = "hik.business.ga.hikan.login.login.view.impl.DemoLoginActivity";

    // 基础模块取景回放路径
    public static final String CameraPlaybackGaActivity = "com.hikvision.mobile.realplay.view.CameraPlaybackGaActivity";
    // 基础模块预览路径
    public static final String CameraPlayGaActivity = "com.hikvision.mobile.realplay.view.CameraPlayGaActivity";
    // 详情模块AlbumActivity
    public static final String AlbumActivity = "hik.business.ga.hikan.devicevideo.album.view.impl.AlbumActivity";
    // 详情模块CameraPlayActivity
    public static final String CameraPlayActivity = "hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity";
    // 详情模块CameraPlaybackActivity
    public static final String CameraPlaybackActivity = "hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlaybackActivity";
}
