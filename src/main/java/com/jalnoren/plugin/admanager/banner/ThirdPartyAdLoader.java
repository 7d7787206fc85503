/*
 * Looks up the IOpenScreen plugin for an advertiser type on every call and drives the startup ad
 * through it. loadStartupAd starts a load and reports its outcome, isStartupReady asks the plugin,
 * and showOpenScreen displays the loaded ad. Nothing is cached here, so readiness is whatever the
 * plugin currently reports.
 */
package com.jalnoren.plugin.admanager.banner;

import android.view.ViewGroup;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.admanager.constant.AdLogReporter;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.utils.PluginUtil;

/**
 * Loads and shows the third-party startup (open-screen) ad through the IOpenScreen plugin of the
 * item's advertiser, reporting each outcome.
 */
public class ThirdPartyAdLoader {

    private static final ThirdPartyAdLoader INSTANCE = new ThirdPartyAdLoader();

    public static ThirdPartyAdLoader getInstance() {
        return INSTANCE;
    }

    private IOpenScreen getPlugin(String advertiserType) {
        try {
            // An unmapped type becomes "", and any exception is turned into null, including a
            // ClassCastException from a plugin that is not an IOpenScreen. Callers therefore treat
            // both cases as no plugin.
            return (IOpenScreen) PluginUtil.INSTANCE.getPluginWithoutCheck(AdvertiserMapper.getPluginName(advertiserType));
        } catch (Exception e) {
            return null;
        }
    }

    public void loadStartupAd(final AdConfigItemBean item) {
        IOpenScreen plugin = getPlugin(item.getAdvertiserType());
        if (plugin == null) {
            AdLogReporter.logStartupSkipped(item, "NoPlugin");
            return;
        }
        plugin.loadOpenScreen(item, new IOpenScreen.LoadCallback() {
            @Override
            public void onLoaded() {
                // Reported as LoadSuccess_ plus the advertiser type, e.g. LoadSuccess_8 for an
                // Admob item.
                AdLogReporter.logStartupResult("LoadSuccess_" + item.getAdvertiserType());
            }

            @Override
            public void onLoadFail(String message) {
                AdLogReporter.logStartupResult("LoadFail_" + message);
            }
        });
    }

    public boolean isStartupReady(String advertiserType) {
        IOpenScreen plugin = getPlugin(advertiserType);
        return plugin != null && plugin.isOpenScreenReady();
    }

    /** Shows the loaded ad in container; with none loaded the callback gets onError. */
    public void showOpenScreen(String advertiserType, ViewGroup container, IShowOpenScreenCallback callback) {
        IOpenScreen plugin = getPlugin(advertiserType);
        // A missing plugin falls into the same NotReady error, so callers cannot tell it apart
        // from an ad that has not loaded.
        if (plugin == null || !plugin.isOpenScreenReady()) {
            callback.onError("NotReady");
            return;
        }
        plugin.showOpenScreen(container, callback);
    }
}
