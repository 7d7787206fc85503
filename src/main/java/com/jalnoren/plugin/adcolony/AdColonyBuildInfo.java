package com.jalnoren.plugin.adcolony;

/**
 * Build constants of the AdColony plugin.
 */
public final class AdColonyBuildInfo {

    /**
     * Version name.
     */
    public static final String version = "9.40.00.00";

    /**
     * Whether this is a debug build.
     */
    public static final boolean debugEnabled = false;

    /**
     * Version code.
     */
    public static final int versionCode = 9400000;

    /**
     * Package name.
     */
    @Deprecated
    public static final String legacyPackageName = "com.jalnoren.plugin.adcolony";

    /**
     * Package name.
     */
    public static final String packageName = "com.jalnoren.plugin.adcolony";

    /**
     * Build type.
     */
    public static final String buildType = "release";

    /**
     * Like the other fields, this is a compile-time constant. Code using it inlines the value, so
     * callers must be recompiled after a change.
     */
    public static final String suffix = "";
}
