package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IGoogleDownloadSound;

/**
 * Looks up the GoogleDownloadSound plugin by name on each call; without it the path is "".
 */
public class GoogleDownloadSoundPao extends BasePao {
    public static String gameGetSoundPath() {
        IGoogleDownloadSound plugin = BasePao.getPlugin("GoogleDownloadSound");
        return plugin == null ? "" : plugin.gameGetSoundPath();
    }
}
