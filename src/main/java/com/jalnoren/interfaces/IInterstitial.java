package com.jalnoren.interfaces;

/**
 * An ad network plugin that loads and shows interstitials (AdColony, IronSource, UnityAds).
 */
public interface IInterstitial {
    /** Loads an ad of type adFormat; results go to callback. */
    void init(IInterstitialCallback callback, String adFormat, String appId, String adUnitId);

    boolean isLoaded(String adUnitId);

    void show(String adUnitId);
}
