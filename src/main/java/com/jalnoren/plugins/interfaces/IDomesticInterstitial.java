package com.jalnoren.plugins.interfaces;

import android.view.ViewGroup;

import com.jalnoren.interfaces.IInterstitialCallback;

/**
 * A domestic ad network's self-rendered interstitial (BaiduMobAds, Skydex).
 */
public interface IDomesticInterstitial {
    boolean isDomesticInterstitialReady();

    // puts the ready ad into the container; events go to the callback
    void showDomesticInterstitial(ViewGroup container, IInterstitialCallback callback);

    void preloadDomesticInterstitial(IInterstitialCallback callback);
}
