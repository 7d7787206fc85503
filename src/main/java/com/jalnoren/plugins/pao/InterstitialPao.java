package com.jalnoren.plugins.pao;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IInterstitial;

import java.util.List;

/**
 * Each call looks up the Interstitial plugin by name; without it nothing is loaded.
 */
public class InterstitialPao extends BasePao {
    public static void initInterstitialAd(int count, List<AdConfigItemBean> adItems, boolean isBIAP) {
        IInterstitial plugin = BasePao.getPlugin("Interstitial");
        if (plugin == null) {
            return;
        }
        plugin.initInterstitialAd(count, adItems, isBIAP);
    }
}
