// Stand-in for the BaiduMobAds domestic interstitial plugin (Baidu ad SDK; outside code).
package com.jalnoren.plugin.baidumobads;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the BaiduMobAds plugin (Baidu ad SDK, outside code): the domestic interstitial of
 * DomesticInterstitialStandIn, blue, under Baidu's name; banners and the splash through
 * BaiduBannerAds.
 */
public class PluginBaiduMobAds extends DomesticInterstitialStandIn implements
        com.jalnoren.plugins.interfaces.IBanner, com.jalnoren.plugins.interfaces.IBannerV2,
        com.jalnoren.plugins.interfaces.IOpenScreen {
    public PluginBaiduMobAds() {
        super("Baidu_Interstitial_Native", "Baidu Ad", Color.rgb(33, 150, 243));
    }

    // Banner, second banner and splash: BaiduBannerAds (filled when the item has a unit id).
    @Override
    public boolean checkBanner(com.jalnoren.bean.AdConfigItemBean item) {
        return BaiduBannerAds.hasUnit(item);
    }

    @Override
    public View createBannerView(com.jalnoren.bean.AdConfigItemBean item, com.jalnoren.interfaces.IBannerCallback callback) {
        return BaiduBannerAds.createBanner(com.jalnoren.app.App.get(), item, callback);
    }

    @Override
    public boolean checkBannerB(com.jalnoren.bean.AdConfigItemBean item) {
        return BaiduBannerAds.hasUnit(item);
    }

    @Override
    public boolean checkOpenScreen(com.jalnoren.bean.AdConfigItemBean item) {
        return BaiduBannerAds.hasUnit(item);
    }

    @Override
    public void loadOpenScreen(com.jalnoren.bean.AdConfigItemBean item, LoadCallback callback) {
        BaiduBannerAds.loadSplash(item, callback);
    }

    @Override
    public boolean isOpenScreenReady() {
        return BaiduBannerAds.isSplashReady();
    }

    @Override
    public void showOpenScreen(ViewGroup container, com.jalnoren.interfaces.IShowOpenScreenCallback callback) {
        BaiduBannerAds.showSplash(container, callback);
    }
}
