package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.ICharacterRest;

/**
 * Looks up the CharacterRest plugin by name on each call; without it no rest page is shown.
 */
public class CharacterRestPao extends BasePao {
    public static void showRest(int time, boolean forceRest, String clientInfo, String accessToken, String appId) {
        ICharacterRest plugin = BasePao.getPlugin("CharacterRest");
        if (plugin != null) {
            plugin.showRest(time, forceRest, clientInfo, accessToken, appId);
        }
    }
}
