/*
 * Build constants for the Unity Ads plugin library: a release, non-debug build with no flavor,
 * version code 9400000 and name 9.40.00.00.
 */
package com.jalnoren.plugin.unityads;

public final class UnityAdsBuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.jalnoren.plugin.unityads";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 9400000;
  public static final String VERSION_NAME = "9.40.00.00";
  public static final String LIBRARY_PACKAGE_NAME = "com.jalnoren.plugin.unityads";
}
