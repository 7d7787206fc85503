package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IParentCenter;

/**
 * Looks up the ParentCenter plugin by name on each call; without it the calls do nothing.
 */
public class ParentCenterPao extends BasePao {
    private static final String PLUGIN_NAME = "ParentCenter";

    public static void payToLogin(String from) {
        IParentCenter plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.payToLogin(from);
        }
    }

    public static void showParentCenter() {
        IParentCenter plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.showParentCenter();
        }
    }
}
