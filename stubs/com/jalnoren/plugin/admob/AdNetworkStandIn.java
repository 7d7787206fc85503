// Stand-in for an ad network plugin's interstitial and rewarded video (its SDK is outside code),
// shared by the Admob and Vungle stand-in plugins.
package com.jalnoren.plugin.admob;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IRewardedVideo;

import java.util.HashSet;
import java.util.Set;

/**
 * A load fills when the unit id is non-empty and fails otherwise; a filled unit is loaded until
 * it is shown; a show opens and closes (a rewarded one with the reward), or fails when the unit
 * is not loaded. Every callback comes on the main looper; with no callback set no one hears.
 */
public class AdNetworkStandIn extends BasePlugin implements IInterstitial, IRewardedVideo {
    private final String sdkName;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> loaded = new HashSet<>();
    private final Set<String> rvLoaded = new HashSet<>();
    private IInterstitialCallback callback;
    private Callback rvCallback;

    protected AdNetworkStandIn(String sdkName) {
        this.sdkName = sdkName;
    }

    @Override
    public void init(IInterstitialCallback cb, String adFormat, String appId, final String adUnitId) {
        callback = cb;
        handler.post(() -> {
            if (callback == null) return;
            if (TextUtils.isEmpty(adUnitId)) {
                callback.loadFailure(sdkName + "_" + adUnitId, "no ad unit");
            } else {
                loaded.add(adUnitId);
                callback.loadSuccess(sdkName, adUnitId);
            }
        });
    }

    @Override
    public boolean isLoaded(String adUnitId) {
        return loaded.contains(adUnitId);
    }

    @Override
    public void show(final String adUnitId) {
        final boolean ready = loaded.remove(adUnitId);
        handler.post(() -> {
            if (callback == null) return;
            if (!ready) {
                callback.loadFailure(sdkName + "_" + adUnitId, "ShowFail_NoAd");
                return;
            }
            callback.sendShowCb(sdkName, adUnitId);
            callback.sendCloseCb(sdkName, adUnitId);
        });
    }

    @Override
    public boolean checkRv() {
        return true;
    }

    @Override
    public void initRv(Callback cb, String adFormat, String appId, final String adUnitId) {
        rvCallback = cb;
        handler.post(() -> {
            if (rvCallback == null) return;
            if (TextUtils.isEmpty(adUnitId)) {
                rvCallback.loadFailure(sdkName, adUnitId, "no ad unit");
            } else {
                rvLoaded.add(adUnitId);
                rvCallback.loadSuccess(sdkName, adUnitId);
            }
        });
    }

    @Override
    public boolean isRvLoaded(String adUnitId) {
        return rvLoaded.contains(adUnitId);
    }

    @Override
    public void showRv(final String adUnitId) {
        final boolean ready = rvLoaded.remove(adUnitId);
        handler.post(() -> {
            if (rvCallback == null) return;
            if (!ready) {
                // a show failure is a close without the reward
                rvCallback.sendClose(sdkName, adUnitId, false);
                return;
            }
            rvCallback.sendShow(sdkName, adUnitId);
            rvCallback.sendClose(sdkName, adUnitId, true);
        });
    }
}
