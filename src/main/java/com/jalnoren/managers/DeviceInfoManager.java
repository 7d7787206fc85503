package com.jalnoren.managers;

import android.content.pm.ApplicationInfo;

import com.jalnoren.app.App;

/**
 * Facts about the device's installed apps.
 */
public class DeviceInfoManager {
    private static final String COMPANY_PREFIX = "com.jalnoren.";
    private static DeviceInfoManager instance;

    public static synchronized DeviceInfoManager get() {
        if (instance == null) {
            instance = new DeviceInfoManager();
        }
        return instance;
    }

    /** Whether this app is the only one of the company's apps on the device. */
    public boolean isOnlyOneJalnorenApp() {
        int count = 0;
        for (ApplicationInfo info : App.get().getPackageManager().getInstalledApplications(0)) {
            if (info.packageName.startsWith(COMPANY_PREFIX)) {
                count++;
            }
        }
        return count <= 1;
    }

    /** "1" when this is the only company app, "0" otherwise. */
    public String isOnlyOneJalnorenAppStr() {
        return isOnlyOneJalnorenApp() ? "1" : "0";
    }
}
