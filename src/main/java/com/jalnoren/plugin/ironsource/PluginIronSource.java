/*
 * Adapts the IronSource demand-only SDK to the plugin's interstitial and rewarded-video
 * interfaces. init and initRv store the caller's callback, initialize the SDK for one ad unit
 * type, install an SDK listener bound to the resolved ad unit id and start a load. The listeners
 * then turn SDK events into calls on the stored callbacks. When an app key or unit id arrives
 * empty, values read through ManifestUtil are used instead, and show, showRv, isLoaded and
 * isRvLoaded apply the same fallback to an empty id. Interstitial load results pass through the
 * shared loadCallbackSent flag, so only the first one after each init is forwarded.
 */
package com.jalnoren.plugin.ironsource;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IRewardedVideo;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.UIUtil;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

public class PluginIronSource extends BasePlugin implements IInterstitial, IRewardedVideo {
    private static final String SDK_NAME = "IronSource";
    /**
     * Latch for the interstitial listener: the first ready or load-failed event after init sets
     * it, and later events of either kind are only logged. init clears it only when the type is
     * accepted.
     */
    private boolean loadCallbackSent = false;

    /**
     * Stored by init even when the type is rejected; the listeners and show drop their reports
     * while it is null.
     */
    private IInterstitialCallback interstitialCallback;
    /**
     * Stored by initRv before its type check; every rewarded-video listener event is dropped while
     * it is null.
     */
    private Callback rewardedVideoCallback;

    /**
     * Both manifest values must be non-empty, and TextUtils.isEmpty counts null as empty.
     */
    @Override
    public boolean check() {
        String key = getAppKey();
        String inters = getInterstitialKey();
        return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(inters);
    }

    /**
     * Checked the same way for rewarded video; RewardedVideoLoader skips this plugin when it
     * returns false.
     */
    @Override
    public boolean checkRv() {
        String key = getAppKey();
        String unit = getRewardedVideoKey();
        return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(unit);
    }

    /**
     * Only type "2" proceeds; any other type reports the key status and a load failure tagged
     * SDK_NAME plus "_" plus adUnitId, then returns without calling the SDK.
     */
    @Override
    public void init(IInterstitialCallback cb, String type, String appId, String adUnitId) {
        interstitialCallback = cb;
        if (!TextUtils.equals("2", type)) {
            cb.sendUmAdKey(SDK_NAME, "无对应广告类型:" + type);
            cb.loadFailure(SDK_NAME + "_" + adUnitId, "无对应广告类型:" + type);
            return;
        }
        // Cleared only on the accepted path, so the listener installed below forwards its first
        // load outcome.
        loadCallbackSent = false;
        // If either value is empty, both are replaced from the manifest. appId goes to the SDK
        // as the app key and adUnitId is used as the instance id.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adUnitId)) {
            appId = getAppKey();
            adUnitId = getInterstitialKey();
            // sendUmAdKey tells the callback whether the manifest fallback was taken or the given
            // ids were used.
            cb.sendUmAdKey(SDK_NAME, "key为空");
        } else {
            cb.sendUmAdKey(SDK_NAME, "正常");
        }

        LogUtil.inter("IronSource init:" + appId + "==" + adUnitId);

        // Initializes the SDK with the app's main activity for the interstitial unit only;
        // setInterstitialListener then attaches the listener and starts the load.
        IronSource.initISDemandOnly(
                App.get().mainActivity,
                appId,
                IronSource.AD_UNIT.INTERSTITIAL
        );
        setInterstitialListener(adUnitId);
    }

    /**
     * Unlike init, no key-status report is sent, and loading starts here rather than inside the
     * listener setup.
     */
    @Override
    public void initRv(Callback cb, String type, String appId, String adUnitId) {
        rewardedVideoCallback = cb;
        // Only type "4" is handled here. The failure is reported with the caller's adUnitId.
        if (!TextUtils.equals("4", type)) {
            if (rewardedVideoCallback != null) {
                cb.loadFailure(SDK_NAME, adUnitId, "无对应广告类型:" + type);
            }
            return;
        }
        // Both values fall back together, with the unit id taken from the rewarded-video manifest
        // key.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adUnitId)) {
            appId = getAppKey();
            adUnitId = getRewardedVideoKey();
        }

        IronSource.initISDemandOnly(
                App.get().mainActivity,
                appId,
                IronSource.AD_UNIT.REWARDED_VIDEO);
        // The listener is attached before the load call so the load's success or failure is
        // reported with this adUnitId.
        setRewardedVideoListener(adUnitId);
        IronSource.loadISDemandOnlyRewardedVideo(adUnitId);
        LogUtil.biapLog("rv " + SDK_NAME + " init " + appId + " " + adUnitId);
    }


    /**
     * Asks the SDK whether the interstitial for the id, or for the manifest key when the id is
     * empty, is ready; any exception is printed and reported as not ready.
     */
    @Override
    public boolean isLoaded(String id) {
        try {
            String adUnitId = TextUtils.isEmpty(id) ? getInterstitialKey() : id;
            return IronSource.isISDemandOnlyInterstitialReady(adUnitId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same fallback for rewarded video; an exception leaves the result false, and the result is
     * logged either way.
     */
    @Override
    public boolean isRvLoaded(String id) {
        boolean loaded = false;
        try {
            String adUnitId = TextUtils.isEmpty(id) ? getRewardedVideoKey() : id;
            loaded = IronSource.isISDemandOnlyRewardedVideoAvailable(adUnitId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.biapLog("rv " + SDK_NAME + " isLoaded " + loaded);
        return loaded;
    }

    /**
     * Forwards the pause to the SDK with the app's main activity after the base plugin handles it.
     */
    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(App.get().mainActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(App.get().mainActivity);

    }

    /**
     * sendShowCb is reported before the SDK show call and carries the caller's id, which may be
     * empty, rather than the resolved one.
     */
    @Override
    public void show(String id) {
        LogUtil.inter("IronSource show");
        if (interstitialCallback != null) {
            interstitialCallback.sendShowCb(SDK_NAME, id);
        }
        String adUnitId = TextUtils.isEmpty(id) ? getInterstitialKey() : id;
        IronSource.showISDemandOnlyInterstitial(adUnitId);
    }

    @Override
    public void showRv(final String id) {
        String adUnitId = TextUtils.isEmpty(id) ? getRewardedVideoKey() : id;
        // The show call runs as a posted task. sendShow receives the caller's id, which may be
        // empty, not the resolved adUnitId.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                IronSource.showISDemandOnlyRewardedVideo(adUnitId);
                if (rewardedVideoCallback != null) {
                    rewardedVideoCallback.sendShow(SDK_NAME, id);
                }
            }
        });
    }

    private String getRewardedVideoKey() {
        return ManifestUtil.getValueWithSubString("A13_2");
    }

    /**
     * Each call installs a listener bound to this adUnitId. The SDK's instanceId is only logged.
     */
    private void setRewardedVideoListener(String adUnitId) {
        IronSource.setISDemandOnlyRewardedVideoListener(new ISDemandOnlyRewardedVideoListener() {
            /** Set when the SDK grants the reward; the close reports it as the result. */
            private boolean rewarded;

            @Override
            public void onRewardedVideoAdClicked(String instanceId) {
                LogUtil.biapLog("rv " + SDK_NAME + " onRewardedVideoAdClicked " + instanceId);
                if (rewardedVideoCallback != null) {
                    rewardedVideoCallback.sendClick(SDK_NAME, adUnitId);
                }
            }

            // Reports the reward flag gathered since the last close, then clears it. Example:
            // rewarded then closed gives sendClose(..., true); a following close without a reward
            // gives false.
            @Override
            public void onRewardedVideoAdClosed(String instanceId) {
                LogUtil.biapLog("rv " + SDK_NAME + " onRewardedVideoAdClosed " + instanceId);
                if (rewardedVideoCallback != null) {
                    rewardedVideoCallback.sendClose(SDK_NAME, adUnitId, rewarded);
                }
                rewarded = false;
            }

            // Concatenating with an empty string yields the error's toString, or "null" when the
            // error is null.
            @Override
            public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
                LogUtil.biapLog("rv " + SDK_NAME + " onRewardedVideoAdLoadFailed " + ironSourceError);
                if (rewardedVideoCallback != null) {
                    rewardedVideoCallback.loadFailure(SDK_NAME, adUnitId, ironSourceError + "");
                }
            }

            @Override
            public void onRewardedVideoAdLoadSuccess(String instanceId) {
                LogUtil.biapLog("rv " + SDK_NAME + " onRewardedVideoAdLoadSuccess " + instanceId);
                if (rewardedVideoCallback != null) {
                    rewardedVideoCallback.loadSuccess(SDK_NAME, adUnitId);
                }
            }

            // Opening is only logged; the show is reported from showRv instead.
            @Override
            public void onRewardedVideoAdOpened(String instanceId) {
                LogUtil.biapLog("rv " + SDK_NAME + " onRewardedVideoAdOpened " + instanceId);
            }

            // No callback here; the flag is delivered by the next close.
            @Override
            public void onRewardedVideoAdRewarded(String instanceId) {
                LogUtil.biapLog("rv " + SDK_NAME + " onRewardedVideoAdRewarded " + instanceId);
                rewarded = true;
            }

            // A show failure is reported as an unrewarded close, and the rewarded flag is left as
            // it was.
            @Override
            public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
                LogUtil.biapLog("rv " + SDK_NAME + " onRewardedVideoAdShowFailed " + instanceId + " " + error);
                if (rewardedVideoCallback != null) {
                    rewardedVideoCallback.sendClose(SDK_NAME, adUnitId, false);
                }
            }
        });
    }

    /**
     * Installs a listener that reports every event with the captured adUnitId, then starts the
     * interstitial load for that same id.
     */
    private void setInterstitialListener(final String adUnitId) {
        IronSource.setISDemandOnlyInterstitialListener(new ISDemandOnlyInterstitialListener() {
            @Override
            public void onInterstitialAdClicked(String id) {
                LogUtil.inter( "IronSource onInterstitialAdClicked");
                if (interstitialCallback != null) {
                    interstitialCallback.sendClickCb(SDK_NAME, adUnitId);
                }
            }

            @Override
            public void onInterstitialAdClosed(String id) {
                LogUtil.inter( "IronSource onInterstitialAdClosed:" + id);
                if (interstitialCallback != null) {
                    interstitialCallback.sendCloseCb(SDK_NAME, adUnitId);
                }
            }

            // The first of the two load outcomes after init wins: if a ready or failure event
            // already set the latch, this one is dropped.
            @Override
            public void onInterstitialAdLoadFailed(String id, IronSourceError error) {
                LogUtil.inter( "IronSource onInterstitialAdLoadFailed:" + error.toString());
                if (loadCallbackSent) {
                    return;
                } else {
                    loadCallbackSent = true;
                }
                if (interstitialCallback != null) {
                    interstitialCallback.loadFailure(SDK_NAME + "_" + adUnitId, error.toString());
                }
            }

            @Override
            public void onInterstitialAdOpened(String id) {
                LogUtil.inter( "IronSource onInterstitialAdOpened:" + id);
            }

            // Shares the latch with the failure handler; a ready after a forwarded failure is not
            // reported, and the reverse holds too.
            @Override
            public void onInterstitialAdReady(String id) {
                LogUtil.inter( "IronSource onInterstitialAdReady:" + id);
                if (loadCallbackSent) {
                    return;
                } else {
                    loadCallbackSent = true;
                }

                if (interstitialCallback != null) {
                    interstitialCallback.loadSuccess(SDK_NAME, adUnitId);
                }
            }

            // Show failures go through loadFailure with the same tag and ignore the latch, so they
            // are forwarded even after a load result.
            @Override
            public void onInterstitialAdShowFailed(String id, IronSourceError error) {
                LogUtil.inter( "IronSource onInterstitialAdShowFailed:" + error.toString());
                if (interstitialCallback != null) {
                    interstitialCallback.loadFailure(SDK_NAME + "_" + adUnitId, error.toString());
                }
            }
        });
        IronSource.loadISDemandOnlyInterstitial(adUnitId);
    }

    /**
     * Read through ManifestUtil on each call; used by check, isLoaded, show and init's fallback.
     */
    private String getInterstitialKey() {
        return ManifestUtil.getValueWithSubString("A13_1");
    }

    /**
     * App key shared by both ad formats, read the same way.
     */
    private String getAppKey() {
        return ManifestUtil.getValueWithSubString("A13");
    }


}
