package com.jalnoren.base;

/**
 * A plugin loaded by name (PluginUtil). App runs onCreate/onResume/onPause with the main
 * activity; check() says whether the plugin can serve on this device.
 */
public class BasePlugin {
    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public boolean check() {
        return true;
    }
}
