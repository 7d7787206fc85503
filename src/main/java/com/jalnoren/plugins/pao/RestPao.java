package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IRest;

/**
 * Looks up the Rest plugin by name on each call; without it no rest page is shown.
 */
public class RestPao extends BasePao {
    public static void showRest() {
        IRest plugin = BasePao.getPlugin("Rest");
        if (plugin != null) {
            plugin.showRest();
        }
    }
}
