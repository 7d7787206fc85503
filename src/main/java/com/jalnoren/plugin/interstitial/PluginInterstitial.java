package com.jalnoren.plugin.interstitial;

import android.text.TextUtils;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.admanager.banner.AdvertiserMapper;
import com.jalnoren.plugins.interfaces.IInterstitial;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.UIUtil;

import java.util.List;

/**
 * 插屏广告插件: walks its list through the ad network plugins (IInterstitial) in order, as
 * RewardedVideoLoader does for rewarded video: an entry without a plugin, or whose load fails,
 * passes to the next; a load that succeeds stops the walk; a close starts it again from the top.
 */
public class PluginInterstitial extends BasePlugin implements IInterstitial, IInterstitialCallback {
    private List<AdConfigItemBean> adList;
    private int currentIndex = 0;

    @Override
    public void initInterstitialAd(int count, List<AdConfigItemBean> adItems, boolean isBIAP) {
        // count is the served list's size, or the fallback reason when negative.
        LogUtil.inter("initInterstitialAd count " + count + " BIAP " + isBIAP);
        UmengAnalytics.get().sendEventWithMap("inters_list", isBIAP ? "BIAP" : "default", String.valueOf(count), true);
        adList = adItems;
        currentIndex = 0;
        loadNext();
    }

    private void loadNext() {
        if (adList == null || currentIndex >= adList.size()) {
            LogUtil.inter("插屏 no more ads, index " + currentIndex);
            return;
        }
        final AdConfigItemBean adInfo = adList.get(currentIndex);
        // Served entries may carry the network's name; built-in ones only their advertiser type.
        String adName = adInfo.getAdvertiserName();
        if (TextUtils.isEmpty(adName)) {
            adName = AdvertiserMapper.getPluginName(adInfo.getAdvertiserType());
        }
        Object plugin = TextUtils.isEmpty(adName) ? null : PluginUtil.INSTANCE.getPlugin(adName);
        if (!(plugin instanceof com.jalnoren.interfaces.IInterstitial)) {
            loadFailure(adName, "插件为空");
            return;
        }
        final com.jalnoren.interfaces.IInterstitial network = (com.jalnoren.interfaces.IInterstitial) plugin;
        LogUtil.inter("插屏 start " + adName + " " + adInfo.getAdUnitId());
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                network.init(PluginInterstitial.this, adInfo.getAdFormat(), adInfo.getAdAppId(), adInfo.getAdUnitId());
            }
        });
    }

    @Override
    public void loadSuccess(String adName, String adUnitId) {
        LogUtil.inter("插屏 loadSuccess " + adName + " " + adUnitId);
    }

    @Override
    public void loadFailure(String adName, String errorMsg) {
        LogUtil.inter("插屏 loadFailure " + adName + " " + errorMsg);
        currentIndex++;
        loadNext();
    }

    @Override
    public void sendShowCb(String adName, String adUnitId) {
        UmengAnalytics.get().sendEvent("inters_show", adName, true);
    }

    @Override
    public void sendClickCb(String adName, String adUnitId) {
        UmengAnalytics.get().sendEvent("inters_click", adName, true);
    }

    @Override
    public void sendCloseCb(String adName, String adUnitId) {
        UmengAnalytics.get().sendEvent("inters_close", adName, true);
        currentIndex = 0;
        loadNext();
    }

    @Override
    public void sendUmAdKey(String adName, String msg) {
        UmengAnalytics.get().sendEventWithMap("inters_key", adName, msg, true);
    }
}
