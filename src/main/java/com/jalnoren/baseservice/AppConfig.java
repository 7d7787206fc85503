package com.jalnoren.baseservice;

public final class AppConfig {
  public static final boolean debug = false;
  @Deprecated
  public static final String libraryPackageName = "com.jalnoren.baseservice";
  public static final String applicationId = "com.jalnoren.baseservice";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 9400000;
  public static final String versionName = "9.40.00.00";
}
