// Stand-in for the Unity Ads 3 SDK (com.unity3d.ads.UnityAds): only the calls PluginUnityAds makes.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Per-placement loading as in Unity Ads 3. A load fills when the placement id is non-empty and
 * fails otherwise (error message: the placement id); a filled placement is ready until shown; a
 * show starts and finishes (COMPLETED), or errs when nothing is ready. The listener of the last
 * initialize hears every event, on the main looper.
 */
public class UnityAds {
    public enum FinishState {
        SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        INVALID_ARGUMENT, SHOW_ERROR
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> readyPlacements = new HashSet<>();
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener,
                                  boolean testMode, boolean enablePerPlacementLoad) {
        UnityAds.listener = listener;
        Log.i("UnityAds", "initialize " + gameId + " test " + testMode + " perPlacement " + enablePerPlacementLoad);
    }

    public static void load(final String placementId) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, placementId);
                } else {
                    readyPlacements.add(placementId);
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        final boolean ready = readyPlacements.remove(placementId);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return; // not initialized: no one hears
                }
                if (!ready) {
                    listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
                    return;
                }
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
