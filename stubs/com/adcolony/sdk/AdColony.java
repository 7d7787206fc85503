// Stand-in for the AdColony SDK (com.adcolony.sdk.AdColony): only the calls PluginAdcolony makes.
package com.adcolony.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * Configures the SDK and requests interstitials. A request fills when its zone id is non-empty and
 * fails otherwise; the listener hears of it on the main looper. A filled ad left unshown for an
 * hour expires.
 */
public class AdColony {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String appId;

    public static boolean configure(Context context, AdColonyAppOptions options, String appId, String... zoneIds) {
        Log.i("AdColony", "options gdpr " + options.gdprRequired + " consent " + options.gdprConsentString);
        return configure(context, appId, zoneIds);
    }

    public static boolean configure(Context context, String appId, String... zoneIds) {
        AdColony.appId = appId;
        Log.i("AdColony", "configure " + appId + " zones " + String.join(",", zoneIds));
        return !TextUtils.isEmpty(appId);
    }

    public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(zoneId)) {
                    listener.onRequestNotFilled(new AdColonyZone());
                } else {
                    AdColonyInterstitial ad = new AdColonyInterstitial(zoneId, listener);
                    listener.onRequestFilled(ad);
                    MAIN.postDelayed(ad::expire, AdColonyInterstitial.EXPIRY_MS);
                }
            }
        });
        return appId != null;
    }
}
