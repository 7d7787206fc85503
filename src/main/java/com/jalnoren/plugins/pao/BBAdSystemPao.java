package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IBBAdSystem;

/**
 * Each call looks up the BBAdSystem plugin by name. When it is absent, getADData answers "" and
 * setADData keeps nothing.
 */
public class BBAdSystemPao extends BasePao {
    private static final String PLUGIN_NAME = "BBAdSystem";

    /** The ad data of a type (JSON as the ad server served it), "" when there is none. */
    public static String getADData(String type) {
        IBBAdSystem plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return "";
        }
        return plugin.getADData(type);
    }

    public static void setADData(String type, String data) {
        IBBAdSystem plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.setADData(type, data);
        }
    }
}
