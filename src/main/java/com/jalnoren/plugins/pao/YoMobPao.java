/*
 * Static forwarders to the IYoMob plugin, looked up through BasePao on every call, so no handle is
 * kept between calls. Scene ids pass unchanged to the check, the two reports and the show.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IYoMob;

/**
 * Looks up the YoMob plugin by name on each call. When it is absent no ad can be shown and the
 * other calls do nothing.
 */
public class YoMobPao extends BasePao {
    private static final String PLUGIN_NAME = "YoMob";

    public static void incentiveVideoPreload() {
        IYoMob plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.incentiveVideoPreload();
        }
    }

    public static boolean yomobCouldShowAd(String sceneId) {
        IYoMob plugin = BasePao.getPlugin(PLUGIN_NAME);
        // The && short-circuits, so without the plugin this is false and the plugin is never
        // asked; a caller that gates yomobShowAd on it then shows nothing.
        return plugin != null && plugin.yomobCouldShowAd(sceneId);
    }

    public static void yomobReportAdAllow(String sceneId) {
        IYoMob plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.yomobReportAdAllow(sceneId);
        }
    }

    public static void yomobReportAdRejected(String sceneId) {
        IYoMob plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.yomobReportAdRejected(sceneId);
        }
    }

    /**
     * yomobCouldShowAd is not checked here; calling it first is up to the caller.
     */
    public static void yomobShowAd(String sceneId) {
        IYoMob plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.yomobShowAd(sceneId);
        }
    }

    public static void stopIncentiveVideoSound() {
        IYoMob plugin = BasePao.getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.stopIncentiveVideoSound();
        }
    }
}
