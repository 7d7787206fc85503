package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * The Interstitial plugin: the interstitial waterfall over the ad network plugins.
 */
public interface IInterstitial {
    /**
     * Takes the list and starts loading through it. count is the list size, or the fallback
     * reason when negative; isBIAP tells a served list from a built-in one.
     */
    void initInterstitialAd(int count, List<AdConfigItemBean> adItems, boolean isBIAP);
}
