package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IHotFix;

/**
 * Looks up the HotFix plugin by name on each call; without it nothing is requested and the patch
 * path is "".
 */
public class HotFixPao extends BasePao {
    private static final String PLUGIN_NAME = "HotFix";

    public static void startRequestServiceHotFixInfo() {
        IHotFix plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.startRequestServiceHotFixInfo();
        }
    }

    public static String getGamePatchPath() {
        IHotFix plugin = BasePao.getPlugin(PLUGIN_NAME);
        return plugin == null ? "" : plugin.getGamePatchPath();
    }
}
