/*
 * Holds fixed build constants for the rewarded-video library: version name and numeric code, debug
 * flag, package identifiers, build type and an empty flavor, all static finals.
 */
package com.jalnoren.plugin.rewardedvideo;

public final class RewardedVideoBuildInfo {

    /** 版本名称 */
    public static final String VERSION_NAME = "9.40.00.00";
    public static final boolean DEBUG = false;
    @Deprecated
    public static final String APPLICATION_ID = "com.jalnoren.plugin.rewardedvideo";
    /** 包名 */
    public static final String LIBRARY_PACKAGE_NAME = "com.jalnoren.plugin.rewardedvideo";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    /** 版本号 */
    public static final int VERSION_CODE = 9400000;
}
