/*
 * Static gateway to the TopOn plugin's rewarded-video calls, fetching the plugin by name on each
 * call.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.ITopon;

public class ToponPao extends BasePao {
    public static boolean isRvLoaded() {
        ITopon plugin = BasePao.getPlugin("TopOn");
        // A missing plugin reads as no video loaded.
        if (plugin == null) {
            return false;
        }
        return plugin.isRvLoaded();
    }

    public static void rewardedVideoPreload() {
        ITopon plugin = BasePao.getPlugin("TopOn");
        // Without the plugin the preload request is silently skipped, and the same holds for
        // showing and muting below.
        if (plugin == null) {
            return;
        }
        plugin.rewardedVideoPreload();
    }

    public static void showRv() {
        ITopon plugin = BasePao.getPlugin("TopOn");
        if (plugin == null) {
            return;
        }
        plugin.showRv();
    }

    public static void stopRewardedVideoSound() {
        ITopon plugin = BasePao.getPlugin("TopOn");
        if (plugin == null) {
            return;
        }
        plugin.stopRewardedVideoSound();
    }
}
