/*
 * Adapts the Unity Ads SDK to the app's interstitial and rewarded-video interfaces. Each init path
 * picks its keys, falling back to manifest values when either is empty. It then installs a
 * listener for that format, initializes the SDK with one shared listener that forwards every SDK
 * event to both format listeners, loads the placement and arms an 8-second timeout. Each format
 * has a loading flag that the listener and the timeout both check and clear, so whichever reports
 * the load result first stops the other. Show methods fall back to the manifest placement and
 * report the show right after asking the SDK to display.
 */
package com.jalnoren.plugin.unityads;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IRewardedVideo;
import com.jalnoren.utils.CountryUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.UIUtil;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

/**
 * Description : UnityAds 插件
 */
public class PluginUnityAds extends BasePlugin implements IInterstitial, IRewardedVideo {
    private static final String PLATFORM_NAME = "UnityAds";

    /**
     * Single SDK-level listener, built on the first initialization and reused afterwards; it only
     * logs and forwards events to the two format listeners.
     */
    private IUnityAdsListener unityAdsListener;
    private IInterstitialCallback interstitialCallback;
    /**
     * Replaced on every interstitial load so events are matched against the latest placement id;
     * null until the first load, in which case the shared listener skips it.
     */
    private IUnityAdsListener interstitialListener;
    /**
     * True from init until a ready event, a matching error or the timeout reports the load result.
     */
    private boolean interstitialLoading = false;

    /**
     * Rewarded-video counterpart of interstitialLoading, set in initRv and cleared by the rewarded
     * listener or its timeout.
     */
    private boolean rvLoading = false;
    private IRewardedVideo.Callback rvCallback;
    private IUnityAdsListener rvListener;

    @Override
    public boolean check() {
        //广告key和广告位id为空均不加载广告sdk
        return !TextUtils.isEmpty(getAppKey()) && !TextUtils.isEmpty(getInterstitialKey());
    }

    @Override
    public boolean checkRv() {
        //广告key和广告位id为空均不加载广告sdk
        return !TextUtils.isEmpty(getAppKey()) && !TextUtils.isEmpty(getRewardedVideoKey());
    }

    @Override
    public void init(IInterstitialCallback callback, final String adType, String appKey, String adKey) {
        LogUtil.inter("UnityAds init");
        interstitialCallback = callback;
        // If either passed key is empty, both are replaced by the manifest values, even when one
        // was given; the callback is told which case applied.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(adKey)) {
            appKey = getAppKey();
            adKey = getInterstitialKey();
            callback.sendUmAdKey(PLATFORM_NAME, "key为空");
        } else {
            callback.sendUmAdKey(PLATFORM_NAME, "正常");
        }
        // Set before loading so a ready event that arrives during the load already passes the flag
        // check in the listener.
        interstitialLoading = true;
        loadInterstitialAd(appKey, adKey);
        checkInterstitialLoadTimeout(adKey);
    }

    @Override
    public void initRv(Callback callback, String adType, String appKey, String adKey) {
        rvCallback = callback;
        // Same fallback as the interstitial path, but no key status is reported to the callback.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(adKey)) {
            appKey = getAppKey();
            adKey = getRewardedVideoKey();
        }
        rvLoading = true;
        loadRvAd(appKey, adKey);
        checkRvLoadTimeout(adKey);
        LogUtil.biapLog("rv unityAds init " + appKey + " " + adKey);
    }

    @Override
    public boolean isLoaded(String adKey) {
        boolean isLoaded = false;
        try {
            // Any SDK exception is swallowed and yields false, so callers only ever see a plain
            // not-ready answer.
            isLoaded = UnityAds.isReady(TextUtils.isEmpty(adKey) ? getInterstitialKey() : adKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLoaded;
    }

    @Override
    public boolean isRvLoaded(String adKey) {
        boolean isLoaded = false;
        try {
            isLoaded = UnityAds.isReady(TextUtils.isEmpty(adKey) ? getRewardedVideoKey() : adKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.biapLog("rv unityAds isRvLoaded " + isLoaded);
        return isLoaded;
    }

    @Override
    public void show(String adKey) {
        if (TextUtils.isEmpty(adKey)) {
            adKey = getInterstitialKey();
        }
        // The show callback fires as soon as the SDK is asked to show, not when the ad starts;
        // onUnityAdsStart in the format listener only logs.
        UnityAds.show(App.get().mainActivity, adKey);
        if (interstitialCallback != null) {
            interstitialCallback.sendShowCb(PLATFORM_NAME, adKey);
        }
    }

    @Override
    public void showRv(String adKey) {
        if (TextUtils.isEmpty(adKey)) {
            adKey = getRewardedVideoKey();
        }
        UnityAds.show(App.get().mainActivity, adKey);
        if (rvCallback != null) {
            rvCallback.sendShow(PLATFORM_NAME, adKey);
        }
    }

    /**
     * Runs the check 8000 ms later through UIUtil.postTaskDelay. If no listener event has cleared
     * rvLoading, it asks the SDK for readiness directly and reports success or a timeout failure.
     * Clearing the flag afterwards also stops late ready or error events from reporting a second
     * time.
     */
    private void checkRvLoadTimeout(final String adKey) {
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                if (rvLoading) {
                    if (rvCallback != null) {
                        if (isLoaded(adKey)) {
                            rvCallback.loadSuccess(PLATFORM_NAME, adKey);
                            LogUtil.biapLog("rv unityAds rewardedVideoDetect loadSuccess");
                        } else {
                            rvCallback.loadFailure(PLATFORM_NAME, adKey, "加载超时");
                            LogUtil.biapLog("rv unityAds rewardedVideoDetect loadFailure");
                        }
                    }
                }
                rvLoading = false;
            }
        }, 8000);
    }

    /**
     * 初始化 UnityAds
     */
    private void initUnityAds(String appKey) {
        // Created only once; the format listeners are read on each event rather than captured, so
        // replacing them on a later load takes effect without building a new SDK listener.
        if (unityAdsListener == null) {
            unityAdsListener = new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String placementId) {
                    LogUtil.inter("UnityAds onUnityAdsReady:" + placementId);
                    if (interstitialListener != null) {
                        interstitialListener.onUnityAdsReady(placementId);
                    }
                    if (rvListener != null) {
                        rvListener.onUnityAdsReady(placementId);
                    }
                }

                @Override
                public void onUnityAdsStart(String placementId) {
                    LogUtil.inter("UnityAds onUnityAdsStart:" + placementId);
                    if (interstitialListener != null) {
                        interstitialListener.onUnityAdsStart(placementId);
                    }
                    if (rvListener != null) {
                        rvListener.onUnityAdsStart(placementId);
                    }
                }

                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                    LogUtil.inter("UnityAds onUnityAdsFinish:" + placementId);
                    if (interstitialListener != null) {
                        interstitialListener.onUnityAdsFinish(placementId, finishState);
                    }
                    if (rvListener != null) {
                        rvListener.onUnityAdsFinish(placementId, finishState);
                    }
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String msg) {
                    LogUtil.inter("UnityAds onUnityAdsError:" + msg);
                    if (interstitialListener != null) {
                        interstitialListener.onUnityAdsError(unityAdsError, msg);
                    }
                    if (rvListener != null) {
                        rvListener.onUnityAdsError(unityAdsError, msg);
                    }
                }
            };
        }

        // Consent metadata is committed before initialize is called, and only when CountryUtil
        // reports a Europe or US user.
        if (CountryUtil.isEuropeOrUS()) {
            final MetaData metaData = new MetaData(App.get());
            metaData.set("gdpr.consent", true);
            metaData.commit();
        }
        // Called on every load of either format; the fourth argument turns test mode off and the
        // fifth turns on per-placement loading, which is why each load path follows it with
        // UnityAds.load for its placement.
        UnityAds.initialize(App.get().mainActivity, appKey, unityAdsListener, false, true);
    }

    private String getRewardedVideoKey() {
        // Manifest value used as the rewarded-video placement id whenever initRv or showRv gets an
        // empty key.
        return ManifestUtil.getValueWithSubString("A38_2");
    }

    /**
     * 检查插屏是否加载超时
     */
    private void checkInterstitialLoadTimeout(final String adKey) {
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                if (interstitialLoading) {
                    if (interstitialCallback != null) {
                        if (isLoaded(adKey)) {
                            interstitialCallback.loadSuccess(PLATFORM_NAME, adKey);
                        } else {
                            // Unlike the rewarded path, the platform name and placement are joined
                            // into one string, e.g. "UnityAds_video" for placement "video".
                            interstitialCallback.loadFailure(PLATFORM_NAME + "_" + adKey, "加载超时");
                        }
                    }
                }
                interstitialLoading = false;
            }
        }, 8 * 1000);
    }

    /**
     * 加载激励视频
     */
    private void loadRvAd(String appKey, final String adKey) {
        //用于 unityAds 加载激励视频
        rvListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                LogUtil.biapLog("rv unityAds onUnityAdsReady " + placementId);
                // Ready events for other placements are ignored, as is any that arrives after the
                // result was reported; if rvCallback is null the flag stays set and the timeout
                // clears it.
                if (rvLoading && TextUtils.equals(placementId, adKey)) {
                    if (rvCallback != null) {
                        rvCallback.loadSuccess(PLATFORM_NAME, adKey);
                        rvLoading = false;
                    }
                }
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                LogUtil.biapLog("rv unityAds onUnityAdsStart " + placementId);
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                LogUtil.biapLog("rv unityAds onUnityAdsFinish " + placementId + " " + finishState.toString());
                // Only a video watched to its end earns the reward; a skip or an error does not.
                if (TextUtils.equals(placementId, adKey) && rvCallback != null) {
                    rvCallback.sendClose(PLATFORM_NAME, adKey, finishState == UnityAds.FinishState.COMPLETED);
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String msg) {
                LogUtil.biapLog("rv unityAds onUnityAdsError " + unityAdsError.toString() + " " + msg);
                // An error ends this load only when its message text equals the placement id; any
                // other error is just logged and the timeout decides the result.
                if (rvLoading && TextUtils.equals(msg, adKey) && rvCallback != null) {
                    rvCallback.loadFailure(PLATFORM_NAME, adKey, msg);
                    rvLoading = false;
                }
            }
        };
        // The listener is assigned before initialize so the shared listener can already forward
        // events that fire during initialization or the load.
        initUnityAds(appKey);
        UnityAds.load(adKey);
    }

    private String getInterstitialKey() {
        return ManifestUtil.getValueWithSubString("A38_1");
    }

    /**
     * 加载插屏广告
     */
    private void loadInterstitialAd(String appKey, final String adKey) {
        //用于 unityAds 加载插屏
        interstitialListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                LogUtil.inter("UnityAds onUnityAdsReady:" + placementId);
                // Only the first ready event for this placement while loading reports success.
                if (interstitialLoading && TextUtils.equals(placementId, adKey)) {
                    if (interstitialCallback != null) {
                        interstitialCallback.loadSuccess(PLATFORM_NAME, adKey);
                        interstitialLoading = false;
                    }
                }
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                LogUtil.inter("UnityAds onUnityAdsStart:" + placementId);
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                LogUtil.inter("UnityAds onUnityAdsFinish:" + placementId);
                // Any finish state, including a skip or an error, closes the interstitial; the
                // state itself is not passed on.
                if (TextUtils.equals(placementId, adKey) && interstitialCallback != null) {
                    interstitialCallback.sendCloseCb(PLATFORM_NAME, adKey);
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String msg) {
                LogUtil.inter("UnityAds onUnityAdsError:" + msg);
                // Same message-equals-placement rule as the rewarded listener; unmatched errors
                // leave the result to the timeout.
                if (interstitialLoading && TextUtils.equals(msg, adKey)) {
                    if (interstitialCallback != null) {
                        interstitialCallback.loadFailure(PLATFORM_NAME + "_" + adKey, msg);
                        interstitialLoading = false;
                    }
                }
            }
        };
        initUnityAds(appKey);
        UnityAds.load(adKey);
    }

    private String getAppKey() {
        // Manifest app id shared by both formats and passed to UnityAds.initialize.
        return ManifestUtil.getValueWithSubString("A38");
    }

}
