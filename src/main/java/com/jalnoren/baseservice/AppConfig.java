/*
 * Holds fixed build constants for the base service: debugging off, a release build type, an empty
 * flavor, the application id, and the numeric and display versions.
 */
package com.jalnoren.baseservice;

public final class AppConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.jalnoren.baseservice";
  public static final String APPLICATION_ID = "com.jalnoren.baseservice";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 9400000;
  public static final String VERSION_NAME = "9.40.00.00";
}
