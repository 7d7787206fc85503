package com.jalnoren.plugin.adcolony;

/**
 * Build constants of the AdColony plugin.
 */
public final class AdColonyBuildInfo {

    /**
     * Version name.
     */
    public static final String VERSION_NAME = "9.40.00.00";

    /**
     * Whether this is a debug build.
     */
    public static final boolean DEBUG = false;

    /**
     * Version code.
     */
    public static final int VERSION_CODE = 9400000;

    /**
     * Package name.
     */
    @Deprecated
    public static final String APPLICATION_ID = "com.jalnoren.plugin.adcolony";

    /**
     * Package name.
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.jalnoren.plugin.adcolony";

    /**
     * Build type.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * Like the other fields, this is a compile-time constant. Code using it inlines the value, so
     * callers must be recompiled after a change.
     */
    public static final String FLAVOR = "";
}
