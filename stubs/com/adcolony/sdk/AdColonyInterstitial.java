// Stand-in for the AdColony SDK's filled interstitial (com.adcolony.sdk.AdColonyInterstitial).
package com.adcolony.sdk;

import android.util.Log;

/**
 * A filled ad of one zone. show() plays it once: opened, then closed, on the main looper.
 */
public class AdColonyInterstitial {
    final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean shown;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    /** False when this ad was already shown. */
    public boolean show() {
        if (shown) {
            return false;
        }
        shown = true;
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
