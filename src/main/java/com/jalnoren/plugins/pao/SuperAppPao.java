/*
 * Static forwarders to the ISuperApp plugin that BasePao.getPlugin finds. Nothing is kept between
 * calls, so each call sees whether the plugin is present at that moment. Writes pass their
 * arguments on unchanged.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.interfaces.ISuperApp;

/**
 * Looks up the SuperApp plugin by name on each call. When it is absent nothing is kept and the
 * data reads are "".
 */
public class SuperAppPao extends BasePao {
    private static final String PLUGIN_NAME = "SuperApp";

    public static void saveChildPackageData(String appKey, String params) {
        ISuperApp plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.saveChildPackageData(appKey, params);
        }
    }

    public static String getSuperAppDatas() {
        ISuperApp plugin = BasePao.getPlugin(PLUGIN_NAME);
        // A caller can't tell a missing plugin from a plugin that itself returns ""; the same
        // holds for the other two reads below.
        return plugin == null ? "" : plugin.getSuperAppDatas();
    }

    public static String getSuperAppGroupData() {
        ISuperApp plugin = BasePao.getPlugin(PLUGIN_NAME);
        return plugin == null ? "" : plugin.getSuperAppGroupData();
    }

    public static void setSuperAppGroupData(String data) {
        ISuperApp plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.setSuperAppGroupData(data);
        }
    }

    public static String getDefaultSuperAppData() {
        ISuperApp plugin = BasePao.getPlugin(PLUGIN_NAME);
        return plugin == null ? "" : plugin.getDefaultSuperAppData();
    }

    /**
     * The bean goes to the plugin as it is; nothing here checks it.
     */
    public static void downloadSuperApp(OpenAppBean bean) {
        ISuperApp plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.downloadSuperApp(bean);
        }
    }
}
