package com.jalnoren.managers;

/**
 * App-wide service settings.
 */
public class BaseServiceManager {
    private static BaseServiceManager instance;

    /** The third-party startup ad switch (thirdad_startup_state) until the ad server stores one. */
    public String mDefaultStartupState = "1";

    public static synchronized BaseServiceManager get() {
        if (instance == null) {
            instance = new BaseServiceManager();
        }
        return instance;
    }
}
