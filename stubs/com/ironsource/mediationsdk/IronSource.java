// Stand-in for the IronSource SDK's demand-only API (com.ironsource.mediationsdk.IronSource): only the calls PluginIronSource makes.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Demand-only interstitials and rewarded videos by instance id. A load fills when the instance id
 * is non-empty and fails otherwise; a filled instance is ready until it is shown; a show opens
 * and closes (a rewarded one rewards first) or fails when nothing is ready. Every listener call
 * comes on the main looper.
 */
public class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO, INTERSTITIAL
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> readyRewardedVideos = new HashSet<>();
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;

    /**
     * Only logs here and ignores the activity and ad units, while the IronSource SDK starts its
     * own set-up for the app key and units.
     */
    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
        Log.i("IronSource", "initISDemandOnly " + appKey);
    }

    /**
     * Empty here, while the IronSource SDK uses onResume and onPause to follow the app's activity
     * lifecycle.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    /**
     * Decides fill from the instance id alone, with no network request: any non-empty id fills on
     * the next main-looper turn, unlike the SDK, whose fill depends on its ad servers.
     */
    public static void loadISDemandOnlyInterstitial(final String instanceId) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(instanceId)) {
                    interstitialListener.onInterstitialAdLoadFailed(instanceId, new IronSourceError(509, "No ads to show"));
                } else {
                    readyInterstitials.add(instanceId);
                    interstitialListener.onInterstitialAdReady(instanceId);
                }
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(final String instanceId) {
        final boolean ready = readyInterstitials.remove(instanceId);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener == null) {
                    return; // no listener set: no one hears
                }
                if (!ready) {
                    interstitialListener.onInterstitialAdShowFailed(instanceId, new IronSourceError(509, "No ads to show"));
                    return;
                }
                interstitialListener.onInterstitialAdOpened(instanceId);
                interstitialListener.onInterstitialAdClosed(instanceId);
            }
        });
    }

    public static void loadISDemandOnlyRewardedVideo(final String instanceId) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(instanceId)) {
                    rewardedVideoListener.onRewardedVideoAdLoadFailed(instanceId, new IronSourceError(509, "No ads to show"));
                } else {
                    readyRewardedVideos.add(instanceId);
                    rewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
                }
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return readyRewardedVideos.contains(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(final String instanceId) {
        final boolean ready = readyRewardedVideos.remove(instanceId);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoListener == null) {
                    return; // no listener set: no one hears
                }
                if (!ready) {
                    rewardedVideoListener.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(509, "No ads to show"));
                    return;
                }
                rewardedVideoListener.onRewardedVideoAdOpened(instanceId);
                rewardedVideoListener.onRewardedVideoAdRewarded(instanceId);
                rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
            }
        });
    }
}
