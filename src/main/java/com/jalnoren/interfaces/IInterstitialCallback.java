package com.jalnoren.interfaces;

/**
 * What an interstitial network plugin reports back to the one that asked it to load.
 */
public interface IInterstitialCallback {
    void loadSuccess(String adName, String adUnitId);

    void loadFailure(String adName, String errorMsg);

    void sendShowCb(String adName, String adUnitId);

    void sendClickCb(String adName, String adUnitId);

    void sendCloseCb(String adName, String adUnitId);

    /** Tells whether the keys came from the caller ("正常") or the manifest fallback. */
    void sendUmAdKey(String adName, String msg);
}
