package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IShutdown;

/**
 * Looks up the Shutdown plugin by name on each call; without it the calls do nothing.
 */
public class ShutdownPao extends BasePao {
    private static final String PLUGIN_NAME = "Shutdown";

    public static void setExitGameAnalysis(int type, String value1, String value2, String value3) {
        IShutdown plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.setExitGameAnalysis(type, value1, value2, value3);
        }
    }

    public static void exitGameForSuperApp() {
        IShutdown plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.exitGameForSuperApp();
        }
    }
}
