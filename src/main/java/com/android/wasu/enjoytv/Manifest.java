package com.android.wasu.enjoytv;

public final class Manifest {
  /**
   * Permission name constants; each string embeds the app package name.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.android.wasu.enjoytv.permission.JPUSH_MESSAGE";
    public static final String enjoytv = "getui.permission.GetuiService.com.android.wasu.enjoytv";
  }
}
