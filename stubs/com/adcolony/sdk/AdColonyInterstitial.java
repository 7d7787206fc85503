// Stand-in for the AdColony SDK's filled interstitial (com.adcolony.sdk.AdColonyInterstitial).
package com.adcolony.sdk;

import android.util.Log;

/**
 * A filled ad of one zone. show() plays it once: opened, then closed, on the main looper; unshown,
 * it expires.
 */
public class AdColonyInterstitial {
    static final long EXPIRY_MS = 60 * 60 * 1000L;
    final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean used;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    /** An ad not shown by now expires: the listener hears of it and it can't be shown. */
    void expire() {
        if (!used) {
            used = true;
            listener.onExpiring(this);
        }
    }

    /** False when this ad was already shown or has expired. */
    public boolean show() {
        if (used) {
            return false;
        }
        used = true;
        Log.i("AdColony", "show " + zoneId);
        AdColony.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(AdColonyInterstitial.this);
                listener.onClosed(AdColonyInterstitial.this);
            }
        });
        return true;
    }
}
