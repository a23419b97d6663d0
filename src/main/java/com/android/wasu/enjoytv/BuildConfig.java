package com.android.wasu.enjoytv;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.android.wasu.enjoytv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hangzhouIjkplayer";
  public static final String INNER_VERSION = "201807131200";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "3.4.0";
  public static final int PLAYER = 4;
  public static final boolean SUPPORT_VR = false;

  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
  public static final String SINA_WEIBO_APP_ID = "YOUR_SINA_WEIBO_APP_ID";
  public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";
  public static final String IFLYTEK_SPEECH_ID = "YOUR_IFLYTEK_SPEECH_ID";
  // Fields from product flavor: hangzhouIjkplayer
  public static final String FLAVOR_channel = "hangzhou";
  public static final String FLAVOR_player = "ijkplayer";
}
