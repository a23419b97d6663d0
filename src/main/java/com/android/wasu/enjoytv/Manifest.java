package com.android.wasu.enjoytv;

public final class Manifest {
  /**
   * Permission name constants; each string embeds the app package name.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.android.wasu.enjoytv.permission.JPUSH_MESSAGE";
    /** Held by senders of the camera list refresh broadcast: the app itself (signature level). */
    public static final String REFRESH_CAMERA_LIST = "com.android.wasu.enjoytv.permission.REFRESH_CAMERA_LIST";
    public static final String enjoytv = "getui.permission.GetuiService.com.android.wasu.enjoytv";
  }
}
