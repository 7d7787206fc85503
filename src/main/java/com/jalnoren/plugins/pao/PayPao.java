package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IPay;

/**
 * Looks up the Pay plugin by name on each call; without it nothing is paid.
 */
public class PayPao extends BasePao {
    private static final String PLUGIN_NAME = "Pay";

    public static boolean hasPayPlugin() {
        return BasePao.getPlugin(PLUGIN_NAME) != null;
    }

    public static void toPay(String payPlansId, String payPlansPrice, String paySuccessTip) {
        IPay plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.toPay(payPlansId, payPlansPrice, paySuccessTip);
        }
    }
}
