package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IVerify;

/**
 * Looks up the Verify plugin by name on each call; without it no verification is shown.
 */
public class VerifyPao extends BasePao {
    private static final String PLUGIN_NAME = "Verify";

    public static void showVerify(int kind, int place, String title, int orientation) {
        IVerify plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.showVerify(kind, String.valueOf(place), title, orientation);
        }
    }

    /**
     * The game's call: no title, and -1 keeps the current orientation.
     */
    public static void showVerify(int kind, String place) {
        IVerify plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.showVerify(kind, place, "", -1);
        }
    }
}
